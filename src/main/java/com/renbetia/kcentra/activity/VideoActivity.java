/*
 * Plays a video bundled as a raw resource, full screen and with standard playback controls,
 * starting as soon as the screen is created.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renbetia.kcentra.R;

public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		
		final VideoView videoView = (VideoView) findViewById(R.id.hiz_video_view);
		
		// Builds an android.resource URI from the package name and the raw resource id, so the
		// file is read from the app package.
		String path = "android.resource://" + getPackageName() + "/" + R.raw.test1;
		
	    videoView.setVideoURI(Uri.parse(path));
	        
	    //Creating MediaController
	    MediaController mediaController= new MediaController(this);
	      
	    //Setting MediaController, then starting the videoView
	    videoView.setMediaController(mediaController);
	    videoView.requestFocus();
	    
	    // Hides the status bar for full-screen playback.
	    this.getWindow().addFlags ( LayoutParams.FLAG_FULLSCREEN );
	    videoView.start();
	}
	

}
