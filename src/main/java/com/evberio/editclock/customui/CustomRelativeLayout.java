/*
 * Container that draws press feedback and an optional highlight on itself. Touch events set a
 * pressed flag, and onDraw turns it into a scale about the center. setHighlight sets a flag that
 * onDraw turns into a tinted fill with a bar across the top.
 */
package com.evberio.editclock.customui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.evberio.editclock.R;

public class CustomRelativeLayout
extends RelativeLayout {

    private Context context = null;

    private Rect borderRect;
    private Paint borderPaint;
    int saveCount;
    private final float pressedScale = 0.75f;

    boolean pressed = false, highlighted = false;

    public CustomRelativeLayout(Context context) {
	super(context);
	setWillNotDraw(false);
	this.context = context;
	initPaints();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	setWillNotDraw(false);
	pressed = false;
	highlighted = false;
	this.context = context;
	initPaints();
    }

    /**
     * getDimension returns a float in pixels, and the caller truncates it, so 2.75 becomes 2.
     */
    private float thicknessPx(Context context) {
	Resources r = context.getResources();
	// TODO: getDimensionPixelSize would be better...
	return r.getDimension(R.dimen.cstHighlightThickness);
    }

    private void initPaints() {
	borderRect = new Rect();
	borderPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	saveCount = canvas.save();

	// shrink while pressed
	if(pressed) {
	    // The view shrinks to 75% about its center. This comes after super.onDraw, so it affects
	    // only what is drawn after this point.
	    canvas.scale(pressedScale, pressedScale, getWidth() / 2, getHeight() / 2);
	} else {
	    canvas.restoreToCount(saveCount);
	}
	
	if(highlighted) {
	    int thickness = (int)thicknessPx(context);
	    final int borderColor = context.getResources().getColor(R.color.cstHighlightColor);
	    canvas.drawColor(context.getResources().getColor(R.color.cstBorderHighlight));
	    borderRect.set(0, 0, canvas.getWidth(), thickness);
	    borderPaint.setColor(borderColor);
	    canvas.drawRect(borderRect, borderPaint);
	} else {
	    canvas.drawColor(context.getResources().getColor(R.color.colorTransparent));
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	super.onTouchEvent(event);
	// Only ACTION_DOWN sets pressed; any other action, including move, up and cancel, clears it
	// and redraws at once.
	if(event.getAction() == MotionEvent.ACTION_DOWN) {
	    pressed = true;
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
		@Override
		public void run() {
		    invalidate();
		}
	    }, 1);
	} else {
	    pressed = false;
	    invalidate();
	}
	// Returning true claims the gesture, so this view keeps receiving its later events.
	return true;
    }

    /**
     * Stores the flag only. It shows on the next draw, which this method does not request.
     */
    public void setHighlight(boolean highlight) {
	highlighted = highlight;
    }
}
