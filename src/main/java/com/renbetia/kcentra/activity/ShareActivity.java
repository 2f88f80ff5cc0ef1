/*
 * Share screen that sets its header and back-button style, then on a click builds an email with an
 * HTML body and lets the user choose a mail app. Failure to start the chooser shows a message
 * instead of crashing.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlImageButton;
import com.renbetia.kcentra.util.Util;

public class ShareActivity   extends  Activity{

    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.act_ui_share);
       
        
        TextView mTextView = (TextView) findViewById(R.id.textViewHeaderTitle);
        // The header title is set directly rather than through a shared header helper.
        mTextView.setText("Share" );
        
        CtrlImageButton imageButton = (CtrlImageButton) findViewById(R.id.imgBackButton);
        imageButton.setTextStyleResource(R.style.button_text_white);
        
        
    }
    
    public void onBack(View v) {
    	super.onBackPressed();
    }
    
    public void onShareClick( View v) {
        // The body is HTML so the line break and the link survive once Html.fromHtml converts it
        // at the putExtra below.
        String bodyText = "I would like to share the Kcentra Quick Guide application by CSL Behring with you.<br/>" +
        		String.format("Please visit <a href='%s'>%s</a>",
        		"https://play.google.com/store/apps/details?id=com.renbetia.kcentra",
        		"https://play.google.com/store/apps/details?id=com.renbetia.kcentra");

        // A mailto URI with an empty address keeps ACTION_SENDTO limited to apps that handle email
        // and leaves the recipient for the user to enter.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","", null));

        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Kcentra Quick Guide");
        mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText));

        try {
            startActivity(Intent.createChooser(mailIntent, "Send email..."));
        } catch (Exception ex) {
            Util.showMessage(this, "Sorry. No email client was found.");
            Log.e("KcentraApp", "ShareActivity, Unable to send email", ex);
        }
    }
   
}
