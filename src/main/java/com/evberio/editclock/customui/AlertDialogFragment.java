/*
 * Shows a confirm dialog from a custom layout, with a title, two message lines, a positive button
 * and an optional negative one. Callers set the content and listener on the instance before it is
 * shown, and onCreateDialog copies those fields into the views. Each button tap goes to the
 * listener. A back press or outside tap counts as a negative answer. Without a listener, the
 * fragment closes itself once its activity is ready.
 */
package com.evberio.editclock.customui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evberio.editclock.ClockEditorFragment;
import com.evberio.editclock.MainActivity;
import com.evberio.editclock.R;

public class AlertDialogFragment
extends DialogFragment {

    /**
     * These values live only in fields, not in arguments. A fragment recreated by the system comes
     * back with these defaults and no listener, so it closes itself (see onActivityCreated).
     */
    private String title = "Alert";

    private String message = "";

    private String message2 = "";

    private boolean showNegative = false;

    /**
     * Null means button taps do nothing, and onActivityCreated dismisses the dialog.
     */
    private AlertListener listener;

    public interface AlertListener {

	public void onPositiveClick();

	public void onNegativeClick();
    }

    public AlertDialogFragment() {
	super();
    }

    public void setListener(AlertListener listener) {
	this.listener = listener;
    }

    /**
     * Must run before the dialog is created, because onCreateDialog reads these values into the
     * views only once.
     */
    public void setContent(String title, String message, String message2, boolean showNegative) {
	this.title = title;
	this.message = message;
	this.message2 = message2;
	this.showNegative = showNegative;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	Window window = getDialog().getWindow();
	WindowManager.LayoutParams windowParams = window.getAttributes();
	windowParams.windowAnimations = R.style.MyTextureLinesAnimation_Window;
	if (listener == null) {
	    dismiss();
	}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	LayoutInflater inflater = getActivity().getLayoutInflater();
	View dialogView = inflater.inflate(R.layout.dialog_exit_alert, null);
	builder.setView(dialogView);
	TextView titleTextView = dialogView.findViewById(R.id.titleTextView);
	TextView messageTextView = dialogView.findViewById(R.id.messageView);
	TextView message2TextView = dialogView.findViewById(R.id.messageView2);
	TextView positiveTextView = dialogView.findViewById(R.id.positiveTv);
	TextView negativeTextView = dialogView.findViewById(R.id.negativeTv);
	// Uses whatever typefaces MainActivity's static fields hold when the dialog is built.
	titleTextView.setTypeface(MainActivity.titleTypeface);
	messageTextView.setTypeface(MainActivity.bodyTypeface);
	message2TextView.setTypeface(MainActivity.bodyTypeface);
	positiveTextView.setTypeface(MainActivity.bodyTypeface);
	negativeTextView.setTypeface(MainActivity.bodyTypeface);
	titleTextView.setText(this.title);
	messageTextView.setText(this.message);
	message2TextView.setText(this.message2);
	// GONE rather than INVISIBLE, so a hidden negative button takes no space in the layout.
	if (showNegative) {
	    negativeTextView.setVisibility(View.VISIBLE);
	} else {
	    negativeTextView.setVisibility(View.GONE);
	}
	positiveTextView.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Taps only notify the listener; nothing here dismisses the dialog, so closing it is left
		// to the listener.
		if(listener != null) {
		    listener.onPositiveClick(); 
		}  
	    }

	});
	negativeTextView.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if(listener != null) {
		    listener.onNegativeClick(); 
		} 
	    }

	});
	return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
	super.onCancel(dialog);
	// Back or a tap outside the dialog closes it without a button: that clears the unsaved-changes
	// flag and reports a negative click, as the negative button does.
	ClockEditorFragment.hasUnsavedChanges = false;
	// The check covers a recreated fragment, which comes back with no listener.
	if(listener != null) {
	    listener.onNegativeClick(); 
	}  
    }
}
