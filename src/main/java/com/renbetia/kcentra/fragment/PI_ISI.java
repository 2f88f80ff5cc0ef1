/*
 * Builds a screen that pairs a one-row link list with a WebView showing a bundled HTML page.
 * onCreateView inflates the layout and finds the list and the tab bar. It marks the fourth tab
 * pressed, runs the base-class tab setup and fills the list through setup. It then sets the header
 * text and loads the asset page.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.activity.PIActivity;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LIIconStartDescIconActivityController;
import com.renbetia.kcentra.ui.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class PI_ISI extends BaseFragment
{
    private LinearListView listView = null;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process death.
     */
    public PI_ISI() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_ui_pi_isi, container, false);

        listView = (LinearListView) rootView.findViewById(R.id.listView);

        tabView = (CtrlTabView) rootView.findViewById(R.id.tabNavView);
        // Index 3 maps to isiItem in CtrlTabView. Pressing it before setupTabControl matters if
        // that call attaches listeners, because CtrlTabItemView.setOnClickListener skips wiring a
        // tab that is already pressed, so the current tab ignores taps.
        tabView.setTabPressed(3, true);
        setupTabControl();

        // setup reads listView, so it has to run after the findViewById above.
        setup();

        TextView textView = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
        textView.setText("Kcentra PI/ISI");

        WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);

        String content = "file:///android_asset/ISI.html";
        webView.loadUrl(content);

        return rootView;
    }

    private void setup()
    {
        List<LIIconStartDescIconActivityController> list = new ArrayList<LIIconStartDescIconActivityController>();

        LIIconStartDescIconActivityController objPI = new LIIconStartDescIconActivityController("Kcentra Prescribing Information",
                                                                                               "8-page PDF",
                                                                                               R.drawable.img_pi_info,
                                                                                               R.drawable.icon_guide,
                                                                                               this,
                                                                                               PIActivity.class);
        list.add(objPI);

        // getActivity() is available here because onCreateView runs only while the fragment is
        // attached.
        GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), list);

        // The check lets a layout without this id still inflate; the list then simply has no
        // adapter.
        if (listView != null)
            listView.setAdapter(adapter);
    }
}
