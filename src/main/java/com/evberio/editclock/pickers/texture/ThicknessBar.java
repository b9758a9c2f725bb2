/*
 * Turns the thumb's place into a whole thickness from MIN to MAX, sends each dragged value to the
 * picker and then to any listener, and moves the thumb back from a thickness without telling
 * either.
 */
package com.evberio.editclock.pickers.texture;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Sets the width of the texture's lines or dots, from MIN at the left to MAX at the right.
 */
public class ThicknessBar extends PickerBar {
    static final int MIN = 1;
    static final int MAX = 16;

    public interface OnThicknessChangedListener {
        void onThicknessChanged(int thickness);
    }

    private OnThicknessChangedListener listener;

    public ThicknessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnThicknessChangedListener(OnThicknessChangedListener listener) {
        this.listener = listener;
    }

    void setThickness(int thickness) {
        // Thickness 4 gives 3/15 = 0.2; values outside MIN to MAX pin the thumb at an end.
        setPosition((thickness - MIN) / (float) (MAX - MIN));
    }

    @Override
    int[] trackColors() {
        return new int[]{Color.DKGRAY, Color.WHITE};
    }

    @Override
    void onMoved(float position) {
        // Rounds to the nearest whole value: position 0.5 gives 1 + 7.5 = 8.5, which becomes 9.
        int thickness = Math.round(MIN + position * (MAX - MIN));
        picker.setTextureThickness(thickness);
        if (listener != null) {
            listener.onThicknessChanged(thickness);
        }
    }
}
