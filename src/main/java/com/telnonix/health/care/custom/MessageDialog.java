/*
 * Keeps the four texts in the fragment's arguments, which newInstance fills and onCreateDialog
 * reads back, while the listener is a plain field set separately through setListener. The title
 * and the negative button are added only when their text is non-empty, so one factory serves both
 * one-button and two-button dialogs.
 */
package com.telnonix.health.care.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A message with a positive button and, when its text is not empty, a negative button; the title
 * shows only when given. Each button tells the listener, if one is set, and closes the dialog.
 */
public class MessageDialog extends DialogFragment {
    private MessageDialogListener listener;

    /**
     * Title or negative text may be null or "" to leave that part out; the message and positive
     * text are passed on as given.
     */
    public static MessageDialog newInstance(String title, String message, String positiveText, String negativeText) {
        MessageDialog dialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positive", positiveText);
        bundle.putString("negative", negativeText);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(bundle.getString("message"))
                .setPositiveButton(bundle.getString("positive"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after this handler runs, and the null check
                        // lets the dialog be shown with no listener set.
                        if (listener != null) listener.onPositiveClick();
                    }
                });
        String title = bundle.getString("title");
        // An empty title counts as absent, so newInstance("", ...) gives a dialog with no title.
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        String negative = bundle.getString("negative");
        // The negative button follows the same rule: null or "" leaves only the positive button.
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onNegativeClick();
                }
            });
        }
        return builder.create();
    }

    public interface MessageDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
