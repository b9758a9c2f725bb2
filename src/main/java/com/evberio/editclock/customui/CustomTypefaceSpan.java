package com.evberio.editclock.customui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Typeface span that applies a given typeface and fakes the bold and italic
 * styles of the previous typeface that the new one lacks.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    /**
     * Load a new typeface span.
     * 
     * @param family
     * @param typeface
     */
    public CustomTypefaceSpan(String family, Typeface typeface) {
	// The family goes to the superclass, but the overrides below apply the stored typeface
	// directly.
	super(family);
	this.typeface = typeface;
    }

    /**
     * Apply the font, faking bold and italic where the paint's old typeface
     * had those styles and the new one does not.
     * 
     * @param paint
     * @param tf
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
	Typeface old = paint.getTypeface();
	int oldStyle = old == null ? 0 : old.getStyle();
	int actualStyle = oldStyle;
	paint.setAntiAlias(true);
	// Keeps only the old styles the new typeface lacks. For example, old BOLD_ITALIC (3) with new
	// BOLD (1) gives 3 & ~1 = 2, so only italic is faked.
	actualStyle &= ~tf.getStyle();
	if ((actualStyle & Typeface.BOLD) != 0) {
	    paint.setFakeBoldText(true);
	}
	if ((actualStyle & Typeface.ITALIC) != 0) {
	    // A negative skew leans the glyphs right, imitating italic.
	    paint.setTextSkewX(-0.25f);
	}
	paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
	applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
	// Measuring with the same adjustments keeps text widths in line with what is drawn.
	applyTypeface(paint, typeface);
    }
}
