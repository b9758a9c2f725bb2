package com.evberio.editclock.pickers.texture;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sets the value (brightness) of the picker's colour, from black at the left to full brightness at
 * the right.
 */
public class ValueBar extends PickerBar {

    public interface OnValueChangedListener {
        void onValueChanged(int color);
    }

    private OnValueChangedListener listener;

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    int[] trackColors() {
        return new int[]{picker.colorWith(TexturePicker.VALUE, 0f), picker.colorWith(TexturePicker.VALUE, 1f)};
    }

    @Override
    void onMoved(float position) {
        picker.setComponent(TexturePicker.VALUE, position);
        if (listener != null) {
            listener.onValueChanged(picker.getColor());
        }
    }
}
