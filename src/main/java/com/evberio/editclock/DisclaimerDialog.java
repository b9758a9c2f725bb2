/*
 * Dialog fragment for the disclaimer. onCreateDialog inflates disclaimer_layout into an
 * AlertDialog and sets the MainActivity typefaces on its title and body. onActivityCreated, which
 * runs after the dialog exists, then sets the window animation style.
 */
package com.evberio.editclock;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DisclaimerDialog extends DialogFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Failures while reaching the dialog's window are caught and printed, so a missing dialog
        // or window only costs the custom animation and does not crash the activity.
        try {
            // for animation
            getDialog().getWindow().getAttributes().windowAnimations = R.style.
                    MyTextureLinesAnimation_Window;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because the view has no container until the AlertDialog is built. As
        // a result, layout params on the layout's root tag are not applied.
        View dialogView =  inflater.inflate(R.layout.disclaimer_layout, null);
        builder.setView(dialogView);

        TextView aboutTitle = dialogView.findViewById(R.id.aboutDialogTitleTextView);
        TextView aboutBody = dialogView.findViewById(R.id.noticeBodyTv);

        if (aboutTitle != null) {
            aboutTitle.setTypeface(MainActivity.headerFont);
        }

        if (aboutBody != null) {
        aboutBody.setTypeface(MainActivity.bodyFont);}

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
