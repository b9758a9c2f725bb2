/*
 * Dialog fragment that lists credits. onCreateDialog inflates opensource_layout into an
 * AlertDialog and applies MainActivity's header and body typefaces to three credit groups, plus a
 * dialog title and a notice body. Each view is looked up by id and skipped when absent.
 * onActivityCreated then sets the window animation, which needs the dialog that onCreateDialog has
 * already built. The structure matches DisclaimerDialog; only the layout and the styled views
 * differ.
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

public class OpenSourceDialog extends DialogFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog() or its window can be null here. The failure is printed, and the dialog then
        // opens without the custom animation instead of crashing.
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
        // With a null root, the inflated view gets no parent layout params, and builder.setView
        // then places it inside the dialog.
        View dialogView =  inflater.inflate(R.layout.opensource_layout, null);
        builder.setView(dialogView);

        // First credit group: the header uses headerFont, while the author, body and link use
        // bodyFont. The second group below follows the same split.
        TextView pickerHeader = dialogView.findViewById(R.id.colorPickerHeader);
        TextView pickerAuthor = dialogView.findViewById(R.id.colorPickerAuthor);
        TextView pickerBody = dialogView.findViewById(R.id.colorPickerBody);
        TextView pickerLink = dialogView.findViewById(R.id.colorPickerLink);

        TextView hPickerHeader = dialogView.findViewById(R.id.horizPickerHeader);
        TextView hPickerAuthor = dialogView.findViewById(R.id.horizPickerAuthor);
        TextView hPickerBody = dialogView.findViewById(R.id.horizPickerBody);
        TextView hPickerLink = dialogView.findViewById(R.id.horizPickerLink);

        // The third group has no author view, so only its header, body and link are looked up.
        TextView gfHeader = dialogView.findViewById(R.id.gFontsPickerHeader);
        TextView gfBody = dialogView.findViewById(R.id.gFontsPickerBody);
        TextView gfLink = dialogView.findViewById(R.id.gFontsPickerLink);

        // The title and notice body are styled like the groups, with the title in headerFont and
        // the body in bodyFont.
        TextView dialogTv = dialogView.findViewById(R.id.aboutDialogTitleTextView);
        TextView aboutBodyTv = dialogView.findViewById(R.id.noticeBodyTv);

        // findViewById returns null for an id the layout lacks, so each setTypeface call is
        // guarded and styling skips that view.
        if (pickerHeader != null) {
            pickerHeader.setTypeface(MainActivity.headerFont);
        }
        if (pickerAuthor != null) {
            pickerAuthor.setTypeface(MainActivity.bodyFont);
        }
        if (pickerBody != null) {
            pickerBody.setTypeface(MainActivity.bodyFont);
        }
        if (pickerLink != null) {
            pickerLink.setTypeface(MainActivity.bodyFont);
        }

        if (hPickerHeader != null) {
            hPickerHeader.setTypeface(MainActivity.headerFont);
        }
        if (hPickerAuthor != null) {
            hPickerAuthor.setTypeface(MainActivity.bodyFont);
        }
        if (hPickerBody != null) {
            hPickerBody.setTypeface(MainActivity.bodyFont);
        }
        if (hPickerLink != null) {
            hPickerLink.setTypeface(MainActivity.bodyFont);
        }

        if (gfHeader != null) {
            gfHeader.setTypeface(MainActivity.headerFont);
        }
        if (gfBody != null) {
            gfBody.setTypeface(MainActivity.bodyFont);
        }
        if (gfLink != null) {
            gfLink.setTypeface(MainActivity.bodyFont);
        }

        if (dialogTv != null) {
            dialogTv.setTypeface(MainActivity.headerFont);
        }
        if (aboutBodyTv != null) {
            aboutBodyTv.setTypeface(MainActivity.bodyFont);
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
