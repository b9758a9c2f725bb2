/*
 * Ties a PickerBar to the picker's saturation: a drag writes the thumb's place into the picker's
 * colour and reports the new colour.
 */
package com.evberio.editclock.pickers.texture;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sets the saturation of the picker's colour, from grey at the left to full colour at the right.
 */
public class SaturationBar extends PickerBar {

    public interface OnSaturationChangedListener {
        void onSaturationChanged(int color);
    }

    private OnSaturationChangedListener listener;

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSaturationChangedListener(OnSaturationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    int[] trackColors() {
        // Both ends keep the current hue and value, with saturation 0 and 1, so the track shows
        // the range a drag covers.
        return new int[]{picker.colorWith(TexturePicker.SATURATION, 0f), picker.colorWith(TexturePicker.SATURATION, 1f)};
    }

    @Override
    void onMoved(float position) {
        // setComponent redraws the picker and both colour bars before the listener hears of the
        // change.
        picker.setComponent(TexturePicker.SATURATION, position);
        if (listener != null) {
            listener.onSaturationChanged(picker.getColor());
        }
    }
}
