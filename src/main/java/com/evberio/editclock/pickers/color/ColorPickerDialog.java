/*
 * Builds an alert dialog from a layout holding the texture picker and its saturation and value
 * bars, sets the starting colour from the arguments, and wires the single button to report
 * picker.getColor() and close. The colour comes in by the argument bundle and goes out only
 * through the listener.
 */
package com.evberio.editclock.pickers.color;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.evberio.editclock.MainActivity;
import com.evberio.editclock.R;
import com.evberio.editclock.pickers.texture.SaturationBar;
import com.evberio.editclock.pickers.texture.TexturePicker;
import com.evberio.editclock.pickers.texture.ValueBar;

/**
 * Custom colour dialog: the texture picker's wheel with its saturation and value bars, no texture.
 * It opens on the colour given as its argument, and the button hands the chosen colour on.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorChosenListener {
        void onColorChosen(int color);
    }

    private OnColorChosenListener listener;

    public void setOnColorChosenListener(OnColorChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_color_picker, null);
        builder.setView(dialogView);

        final TexturePicker picker = dialogView.findViewById(R.id.colorPicker);
        // The bars are attached before setColor so that it can move their thumbs; a bar not yet
        // attached draws nothing and ignores touches.
        picker.addSaturationBar(dialogView.findViewById(R.id.colorSaturationBar));
        picker.addValueBar(dialogView.findViewById(R.id.colorValueBar));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must store the colour under this exact key. Without arguments the picker
            // keeps its default, full red.
            picker.setColor(bundle.getInt("com.evberio.editclock.colors.picker.ColorPickerFragment.CurrentColor"));
        }

        Button button = dialogView.findViewById(R.id.colorPickerButton);
        button.setTypeface(MainActivity.labelTypeface);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not a listener is set; without one the choice is
                // simply lost.
                if (listener != null) {
                    listener.onColorChosen(picker.getColor());
                }
                dismiss();
            }
        });
        return builder.create();
    }
}
