package com.evberio.editclock.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evberio.editclock.R;

/**
 * Layout that draws a graph-paper grid behind its children.
 */
public class GraphLinearLayout extends LinearLayout {

    /**
     * Used when the spacing attribute is absent.
     */
    private static int defaultSpacing = 100;

    Paint minorPaint; //non-highlighted smaller lines

    Paint majorPaint;//highlighted major lines

    int minorColor;

    int majorColor;

    int gridSpacing;

    public GraphLinearLayout(Context context) {
	super(context);
	gridSpacing = defaultSpacing;
	setWillNotDraw(false);
	initPaints();
    }

    public GraphLinearLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GraphLinearLayout, 0, 0);
	try {
	    minorColor = arr.getColor(R.styleable.GraphLinearLayout_gridMinorColor, Color.WHITE);
	    majorColor = arr.getColor(R.styleable.GraphLinearLayout_gridMajorColor, Color.BLACK);
	    gridSpacing = arr.getInteger(R.styleable.GraphLinearLayout_gridSpacing, defaultSpacing);
	} finally {
	    arr.recycle();
	}
	setWillNotDraw(false);
	initPaints();
    }

    private void initPaints() {
	majorPaint = new Paint();
	majorPaint.setColor(majorColor);
	majorPaint.setStyle(Style.STROKE);
	majorPaint.setStrokeWidth(2);
	minorPaint = new Paint();
	minorPaint.setColor(minorColor);
	minorPaint.setStyle(Style.STROKE);
	minorPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	int w = canvas.getWidth();
	int h = canvas.getHeight();

	// gridSpacing is the number of divisions across the width, not a pixel size. For example,
	// w=1000 and gridSpacing 100 give 10 px. A width below gridSpacing still gets 1 px, so the
	// loops below always advance.
	int spacing = Math.max(1, w / gridSpacing);
	for (int i = spacing; i <= h; i += spacing) {
	    canvas.drawLine(0, i, w, i, minorPaint);
	}
	// Vertical lines run outward from the centre column in both directions. Horizontal lines start
	// at the top edge.
	for (int i = w / 2; i < w; i += spacing) {
	    canvas.drawLine(i, 0, i, h, minorPaint);
	}
	for (int i = w / 2 - spacing; i > 0; i -= spacing) {
	    canvas.drawLine(i, 0, i, h, minorPaint);
	}
	// major = 10 times that ^^ spacing!
	for (int i = spacing * 10; i <= h; i += spacing * 10) {
	    canvas.drawLine(0, i, w, i, majorPaint);
	}
	for (int i = w / 2; i < w; i += spacing * 10) {
	    canvas.drawLine(i, 0, i, h, majorPaint);
	}
	for (int i = w / 2 - spacing * 10; i > 0; i -= spacing * 10) {
	    canvas.drawLine(i, 0, i, h, majorPaint);
	}
    }

}
