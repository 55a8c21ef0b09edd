/*
 * Builds an AlertDialog from fixed resource texts. The positive handler builds the store address
 * from the running app's package name and tries the market scheme first.
 */
package com.telnonix.health.care.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.telnonix.health.care.R;

/**
 * Invites a rating: rate opens this app's store page, falling back to the web store page when no
 * app handles the market scheme; later only closes the dialog.
 */
public class RateInviteDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_rate)
                .setMessage(R.string.message_rate)
                .setPositiveButton(R.string.title_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pkg = getActivity().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                        } catch (ActivityNotFoundException e) {
                            // The fallback uses the same id on the web store page, which a browser
                            // can open.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
                        }
                    }
                })
                .setNegativeButton(R.string.title_later, null)
                .create();
    }
}
