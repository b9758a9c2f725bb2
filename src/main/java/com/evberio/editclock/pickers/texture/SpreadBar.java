/*
 * Maps the thumb's place linearly onto whole spreads from MIN to MAX and passes each one to the
 * picker.
 */
package com.evberio.editclock.pickers.texture;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Sets the gap between the texture's lines or dots, from MIN at the left to MAX at the right.
 */
public class SpreadBar extends PickerBar {
    static final int MIN = 0;
    static final int MAX = 32;

    public interface OnSpreadChangedListener {
        void onSpreadChanged(int spread);
    }

    private OnSpreadChangedListener listener;

    public SpreadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSpreadChangedListener(OnSpreadChangedListener listener) {
        this.listener = listener;
    }

    void setSpread(int spread) {
        // A spread of 8 puts the thumb at 8 / 32 = 0.25.
        setPosition((spread - MIN) / (float) (MAX - MIN));
    }

    @Override
    int[] trackColors() {
        return new int[]{Color.WHITE, Color.DKGRAY};
    }

    @Override
    void onMoved(float position) {
        // Rounds to the nearest step, so position 0.1 gives 3.2 and then 3. The picker calls
        // setSpread back, so the thumb snaps to that step at 3 / 32.
        int spread = Math.round(MIN + position * (MAX - MIN));
        picker.setTextureSpread(spread);
        if (listener != null) {
            listener.onSpreadChanged(spread);
        }
    }
}
