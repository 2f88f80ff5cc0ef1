/*
 * Shows an email screen with a header and tab bar, and offers onShareClick to compose a share
 * message. The message is built as HTML, turned into styled text and placed in a mailto intent
 * that is shown through a chooser. If launching fails, the user gets a short message and the error
 * is logged.
 */
package com.renbetia.kcentra.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.util.Util;

public class Share extends BaseFragment
{
    public Share()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.act_ui_share, container, false);

        tabView = (CtrlTabView) rootView.findViewById(R.id.tabNavView);

        setupTabControl();

        TextView textView = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
        textView.setText("Email");

        return rootView;
    }

    @SuppressWarnings("deprecation")
    public void onShareClick(View v)
    {
        // Both format arguments are the same string, so the visible link text equals its target
        // address.
        String text = "I would like to share the Hemotrax Infusion Manager application by CSL Behring with you.<br/>" +
                String.format("Please visit <a href='%s'>%s</a>", "https://play.google.com/store/apps/details?id=com.renbetia.kcentra",
                        "https://play.google.com/store/apps/details?id=com.renbetia.kcentra");

        // ACTION_SENDTO with a mailto URI and an empty address limits handlers to email apps and
        // leaves the recipient for the user to fill in.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto","", null));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hemotrax Infusion Manager");
        // Html.fromHtml returns a Spanned, so the anchor stays a clickable link in clients that
        // accept styled text.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text));

        // Any exception from launching is caught here, not only a missing handler.
        try
        {
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }
        catch(Exception e)
        {
            Util.showMessage(getActivity(), "Sorry. No email client was found.");

            Log.e("KcentraApp", "Share, Unable to send email", e);
        }
    }
}
