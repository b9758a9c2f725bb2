/*
 * Shows a dialog for picking a texture's colour, thickness, spread and type, and reports the
 * choice to a caller-supplied listener. onCreateDialog inflates the layout, attaches the
 * saturation, value, thickness and spread bars to the central picker, and seeds the picker from
 * the fragment arguments. It keeps a hex text field in step with the picker's colour. Pressing the
 * keyboard action in that field pushes the typed colour back into the picker, and the button sends
 * the picker's four values to the selected listener before dismissing. Both listeners are
 * optional; a null one is skipped.
 */
package com.evberio.editclock.pickers.texture;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.editclock.MainActivity;
import com.evberio.editclock.R;

public class TexturePickerDialog extends DialogFragment
{
    /**
     * Last colour read from the picker by the colour and saturation listeners; the value-bar
     * listener writes the text field without touching it.
     */
    int currentColor=0;

    /**
     * Adds a missing leading '#', upper-cases the string and hands it to Color.parseColor, e.g.
     * "ff8800" becomes "#FF8800" and returns 0xFFFF8800. Any exception, including one from null
     * input or from text Color.parseColor rejects, leaves the result as opaque black 0xFF000000.
     */
    public static int parseHexColor(String hexColor)
    {
        int newColor = 0xff000000;

        try {
            if (hexColor.charAt(0) != '#') {
                hexColor = "#" + hexColor;
            }
            newColor = Color.parseColor(hexColor.toUpperCase());
        }catch (Exception e) {
            // Invalid input falls back to black
        }
        return newColor;
    }

    public static String formatHexColor(int newColor)
    {
        // Masks off the alpha byte and pads to six upper-case hex digits without a '#', e.g.
        // 0x80FF8800 gives "FF8800". Parsing that text back with parseHexColor yields a fully
        // opaque colour, so alpha does not survive the round trip.
        return String.format("%06X", (0xFFFFFF & newColor));
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Called from onDismiss with a null argument rather than the dismissed dialog.
     */
    public interface DismissListener {
        void onDismissed(DialogInterface dialog);
    }
    private TexturePickerDialog.DismissListener dismissListener;

    public void setSelectedListener(TexturePickerDialog.TextureSelectedListener listener) {
        selectedListener = listener;
    }

    public interface TextureSelectedListener {
        void onTextureSelected(int textureColor, int textureThickness, int textureSpread,int textureType);
    }
    private TexturePickerDialog.TextureSelectedListener selectedListener;

    /**
     * Picks the window animation from the texture type argument: 1 selects the lines animation and
     * any other value the dots animation. Without that key the dialog keeps its default animation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle!=null &&
                bundle.containsKey("currentTextureType")) {
            if (bundle.getInt("currentTextureType") == 1)
                getDialog().getWindow().getAttributes().windowAnimations = R.style.MyTextureLinesAnimation_Window;
            else
                getDialog().getWindow().getAttributes().windowAnimations = R.style.MyTextureDotsAnimation_Window;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_texture_picker, null);
        builder.setView(dialogView);

        //Font Helper
        TextView textView = dialogView.findViewById(R.id.texturePickerHashSymbol);
        textView.setTypeface(MainActivity.valueTypeface);

        textView = dialogView.findViewById(R.id.texturePickerTextView);
        textView.setTypeface(MainActivity.labelTypeface);

        final EditText editText = dialogView.findViewById(R.id.texturePickerEditText);
        editText.setTypeface(MainActivity.valueTypeface);

        Button button = dialogView.findViewById(R.id.texturePickerButton);
        button.setTypeface(MainActivity.labelTypeface);

        final TexturePicker picker = dialogView.findViewById(R.id.picker);
        SaturationBar saturationBar = dialogView.findViewById(R.id.saturationbar);
        ValueBar valueBar = dialogView.findViewById(R.id.valuebar);
        ThicknessBar thicknessBar = dialogView.findViewById(R.id.thicknessbar);
        SpreadBar spreadBar = dialogView.findViewById(R.id.spreadbar);

        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        picker.addThicknessBar(thicknessBar);
        picker.addSpreadBar(spreadBar);

        //Grab initial setup info
        Bundle bundle = getArguments();
        // Every argument is optional and applied only when present; the gradient is set only when
        // both its start and end keys exist.
        if (bundle!=null) {
            if (bundle.containsKey("currentTextureColor"))
                picker.setColor(bundle.getInt("currentTextureColor"));

            if (bundle.containsKey("currentTextureGradientColorStart") && bundle.containsKey("currentTextureGradientColorEnd"))
                picker.setGradientColors(
                        bundle.getInt("currentTextureGradientColorStart"),
                        bundle.getInt("currentTextureGradientColorEnd"));

            if (bundle.containsKey("currentTextureType"))
                picker.setTextureType(bundle.getInt("currentTextureType"));

            if (bundle.containsKey("currentTextureThickness"))
                picker.setTextureThickness(bundle.getInt("currentTextureThickness"));

            if (bundle.containsKey("currentTextureSpread"))
                picker.setTextureSpread(bundle.getInt("currentTextureSpread"));

        }

        // Reads the colour back from the picker instead of the argument, so the text field shows a
        // value even when no colour argument was given.
        currentColor = picker.getColor();
        editText.setText(formatHexColor(currentColor));

        // Formats the value passed in directly rather than re-reading the picker, and leaves
        // currentColor unchanged.
        ValueBar.OnValueChangedListener valueListener = new  ValueBar.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                editText.setText(formatHexColor(value));
            }
        };

        // The color argument is ignored; the picker is queried again and its result is stored in
        // currentColor and shown.
        TexturePicker.OnColorChangedListener colorListener = new TexturePicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                currentColor = picker.getColor();
                editText.setText(formatHexColor(currentColor));
            }
        };

        SaturationBar.OnSaturationChangedListener saturationListener = new SaturationBar.OnSaturationChangedListener()
        {
            @Override
            public void onSaturationChanged(int value) {
                currentColor = picker.getColor();
                editText.setText(formatHexColor(currentColor));
            }
        };

        // Both of these listeners are registered but do nothing, because neither thickness nor
        // spread is part of the hex text.
        ThicknessBar.OnThicknessChangedListener thicknessListener = new ThicknessBar.OnThicknessChangedListener()
        {
            @Override
            public void onThicknessChanged(int value) {
                // Thickness does not affect the hex text
            }
        };

        SpreadBar.OnSpreadChangedListener spreadListener = new SpreadBar.OnSpreadChangedListener()
        {
            @Override
            public void onSpreadChanged(int value) {
                // Spread does not affect the hex text
            }
        };

        // Handles every editor action, whatever its actionId. It returns true to consume the
        // action, and input that cannot be parsed sets the picker to black.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                picker.setColor(parseHexColor(editText.getText().toString()));
                return true;
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (selectedListener != null) {
                    // Reports the picker's current values at click time instead of currentColor,
                    // so colour changes made only through the value bar are included.
                    selectedListener.onTextureSelected(picker.getColor(), picker.getTextureThickness(),picker.getTextureSpread(),picker.getTextureType());
                }
                dismiss();
            }
        });

        // The initial colour is recorded as the old centre colour, but showing it is switched off
        // on the line after the colour listener is set.
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(colorListener);
        picker.setShowOldCenterColor(false);

        valueBar.setOnValueChangedListener( valueListener );
        saturationBar.setOnSaturationChangedListener(saturationListener);
        thicknessBar.setOnThicknessChangedListener(thicknessListener);
        spreadBar.setOnSpreadChangedListener(spreadListener);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The listener always receives null, so callers cannot use the argument to tell which
            // dialog closed.
            dismissListener.onDismissed(null);
        }
    }
}
