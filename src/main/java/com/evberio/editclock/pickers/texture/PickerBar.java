package com.evberio.editclock.pickers.texture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar the user drags along. The thumb's place, from 0 at the left end to 1 at the right, goes to
 * the subclass, which hands it on to the TexturePicker that the bar was added to.
 */
abstract class PickerBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;
    TexturePicker picker;

    PickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * The track's colours from its left end to its right.
     */
    abstract int[] trackColors();

    /**
     * The user moved the thumb to position.
     */
    abstract void onMoved(float position);

    /**
     * Moves the thumb without telling anyone.
     */
    void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picker == null) {
            return;
        }
        float radius = getHeight() / 2f;
        float left = radius;
        float right = getWidth() - radius;
        trackPaint.setShader(new LinearGradient(left, 0, right, 0, trackColors(), null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, radius / 2, right, radius * 1.5f, trackPaint);
        canvas.drawCircle(left + position * (right - left), radius, radius - 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picker == null) {
            return false;
        }
        float radius = getHeight() / 2f;
        setPosition((event.getX() - radius) / (getWidth() - 2 * radius));
        onMoved(position);
        return true;
    }
}
