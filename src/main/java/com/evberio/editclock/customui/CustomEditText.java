package com.evberio.editclock.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.evberio.editclock.R;
import com.evberio.editclock.font.FontRegistry;
import com.evberio.editclock.settings.TextStyle;
import com.evberio.editclock.shader.PatternShaders;

/**
 * Edit text that draws its own text with the gradients, stroke, shadow and
 * textures of a {@link TextStyle}.
 */
public class CustomEditText extends AppCompatEditText {

    private Rect clipRect;

    private Paint borderPaint;

    private Paint textPaint;

    private Paint strokePaint;

    private Paint fillPaint;

    private TextStyle properties;

    private CharSequence hintText;

    private CharSequence textValue;

    private int accentColor;

    private Context context;

    /**
     * Set once the gradients have been rebuilt during a draw, when the view
     * width is known.
     */
    private boolean gradientsReady = false;

    /**
     * Built from the text colour gradient and set on textPaint in onDraw.
     */
    LinearGradient textGradient;

    /**
     * Built from the stroke colours and set on strokePaint in onDraw.
     */
    LinearGradient strokeGradient;

    /**
     * Built from the background colours and used to fill the whole view.
     */
    LinearGradient backGradient;

    /**
     * Create a new styled edit text.
     * 
     * @param context
     */
    public CustomEditText(Context context) {
	super(context);
	this.context = context;
	TypedArray ta = context.obtainStyledAttributes(new int[] { R.attr.colorAccent });
	accentColor = ta.getColor(0, 0);
	ta.recycle();
	setWillNotDraw(false);
	initPaints();
    }

    /**
     * Create a new styled edit text.
     * 
     * @param context
     * @param attrs
     */
    public CustomEditText(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.context = context;
	TypedValue typedValue = new TypedValue();
	int[] attrsArray = { R.attr.colorAccent };
	TypedArray ta = context.obtainStyledAttributes(typedValue.data, attrsArray);
	// Falls back to 0 when colorAccent does not resolve.
	accentColor = ta.getColor(0, 0);
	hintText = getHint();
	textValue = getText();
	ta.recycle();
	setWillNotDraw(false);
	gradientsReady = false;
	initPaints();
    }

    private void initPaints() {
	borderPaint = new Paint();
	borderPaint.setColor(accentColor);
	borderPaint.setStyle(Style.STROKE);
	borderPaint.setStrokeWidth(4.0f);
	textPaint = new Paint();
	strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	clipRect = new Rect();
	// properties may not be set yet
	try {
	    // Until setPropertiesSansText runs, properties is null and the exception is swallowed, so
	    // the gradients stay null. getWidth() is also 0 before layout.
	    textGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getTextColorGradientStart(), properties
		    .getTextColorGradientEnd(), TileMode.CLAMP);
	    strokeGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getStrokeColorStart(), properties
		    .getStrokeColorEnd(), TileMode.CLAMP);
	    backGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getBackColorStart(), properties
		    .getBackColorEnd(), TileMode.CLAMP);
	} catch (Exception x) {
	}
    }

    /**
     * @return the style properties used in this editor.
     */
    public TextStyle getProperties() {
	return properties;
    }

    @Override
    protected void onDraw(Canvas canvas) {
	// Requires properties to be set before the first draw, because nothing below checks it for
	// null.
	fillPaint.setDither(true);
	fillPaint.setShader(backGradient);
	fillPaint.setAlpha(properties.getBackgroundAlpha());
	clipRect.set(0, 0, getWidth(), getHeight());
	canvas.drawRect(clipRect, fillPaint);
	if (properties.getBackTextureType() != 0) {
	    // The texture is sized to the whole view and drawn over the gradient background with the
	    // same alpha.
	    BitmapShader texture = PatternShaders.createShaderByType(properties.getBackTextureType(), getWidth(), getHeight(), properties
		    .getBackTextureThickness(), properties.getBackTextureSpread(), 0, properties.getBackTextureColor());
	    fillPaint.setShader(texture);
	    fillPaint.setAlpha(properties.getBackgroundAlpha());
	    canvas.drawRect(clipRect, fillPaint);
	}
	// Runs after the background so the editor's own drawing, such as the cursor, sits on top of
	// it.
	super.onDraw(canvas);
	//border when edited (draw as corners)
	if (hasFocus()) {
	    // Each corner arm is a quarter of the shorter side. For example, 400x100 gives arms of 25
	    // px.
	    final int w = canvas.getWidth();
	    final int h = canvas.getHeight();
	    int line = w / 4;
	    if (line >= h / 4) {
		line = h / 4;
	    }
	    //top left
	    canvas.drawLine(0, 0, line, 0, borderPaint);
	    canvas.drawLine(0, 0, 0, line, borderPaint);
	    //top right
	    canvas.drawLine(w, 0, w - line, 0, borderPaint);
	    canvas.drawLine(w, 0, w, line, borderPaint);
	    //bottom left
	    canvas.drawLine(0, h, 0, h - line, borderPaint);
	    canvas.drawLine(0, h, line, h, borderPaint);
	    //bottom right
	    canvas.drawLine(w, h, w, h - line, borderPaint);
	    canvas.drawLine(w, h, w - line, h, borderPaint);
	}
	//draw the text ourself once we have our own strokes/fills/colors in pen 
	//(don't draw the default)
	setTextColor(Color.argb(0, 0, 0, 0));
	textPaint.setAntiAlias(true);
	textPaint.setColor(Color.WHITE);
	Typeface tf = Typeface.create(getTypeface(), properties.getFontEmphasis());
	textPaint.setTypeface(tf);
	textPaint.setTypeface(getTypeface());
	textPaint.setTextSize(getTextSize());
	strokePaint.setTypeface(tf);
	strokePaint.setTypeface(getTypeface());
	strokePaint.setTextSize(getTextSize());
	strokePaint.setStrokeWidth(properties.getStrokeSize());
	strokePaint.setColor(properties.getStrokeColorStart());
	strokePaint.setStyle(Style.STROKE);
	// The text starts at the left padding. The baseline y centres the glyphs and shifts them by
	// half the difference between top and bottom padding. For example, height 100, ascent -30,
	// descent 10 gives 50 + 10 = 60; padding of 20 top and 10 bottom then makes it 65.
	final int x = properties.getPaddingLeft();
	// vertically centered, shifted by half the top/bottom padding difference
	final int y = (int) (getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2) + (properties.getPaddingTop() - properties
		.getPaddingBottom()) / 2;
	textPaint.setShader(textGradient);
	textPaint.setAlpha(properties.getTextAlpha());
	strokePaint.setShader(strokeGradient);
	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	strokePaint.setAlpha(properties.getTextAlpha());
	// The shadow goes on only one pass so it is drawn once. With a stroke it sits behind the
	// stroke and the fill covers it; without a stroke it goes on the fill itself.
	if (properties.getStrokeSize() > 0) {
	    strokePaint.setShadowLayer(properties.getShadowRadius(), properties.getShadowDx(), properties.getShadowDy(),
		    Color.argb(properties.getShadowAlpha(), 0, 0, 0));
	    canvas.drawText(getText().toString(), x, y, strokePaint);
	} else {
	    //still must add shadow if no strokes - but then no "doubling"
	    textPaint.setShadowLayer(properties.getShadowRadius(), properties.getShadowDx(), properties.getShadowDy(),
		    Color.argb(properties.getShadowAlpha(), 0, 0, 0));
	}
	canvas.drawText(getText().toString(), x, y, textPaint);
	// The shadow stays on the fill pass alone: neither the texture pass nor a later stroked draw
	// repeats it.
	textPaint.clearShadowLayer();
	// The texture is drawn as a third pass, clipped to the glyph shapes.
	if (properties.getTextTextureType() != 0) {
	    BitmapShader texture = PatternShaders.createShaderByType(properties.getTextTextureType(), getWidth(), getHeight(), properties
		    .getTextTextureThickness(), properties.getTextTextureSpread(), 0, properties.getTextTextureColor());
	    textPaint.setShader(texture);
	    textPaint.setAlpha(properties.getTextAlpha());
	    canvas.drawText(getText().toString(), x, y, textPaint);
	}
	// This rebuild happens on the first draw that succeeds and again after each size change. The
	// new gradients apply from the next frame, which is asked for here.
	if(!gradientsReady) {
	    try {
		// rebuild the gradients now that the width is known
		textGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getTextColorGradientStart(), properties.getTextColorGradientEnd(), TileMode.CLAMP);
		strokeGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getStrokeColorStart(), properties.getStrokeColorEnd(), TileMode.CLAMP);
		backGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getBackColorStart(), properties.getBackColorEnd(), TileMode.CLAMP);
		gradientsReady = true;
		invalidate();
	    } catch (Exception x1) {	
	    }
	}
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	super.onSizeChanged(w, h, oldw, oldh);
	// The gradients span the width, so onDraw rebuilds them for the new one.
	gradientsReady = false;
    }

    /**
     * Sets the overall style and text, including font, color, spacing,
     * padding, etc.
     * 
     * @param properties
     */
    public void setProperties(TextStyle properties) {
	// The text is set before the new style is stored.
	setText(properties.getText());
	setPropertiesSansText(properties);
    }

    /**
     * Sets the style without changing the shown text.
     * 
     * @param properties
     */
    public void setPropertiesSansText(TextStyle properties) {
	this.properties = properties;
	setTextSize(TypedValue.COMPLEX_UNIT_PX, properties.getTextSize());
	setTypeface(FontRegistry.loadTypeface(context, this.properties.getFontPath()), this.properties.getFontEmphasis());
	// Needs layout params from a parent that uses margins. Otherwise the cast or the null params
	// throws.
	ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
	marginParams.setMargins(0, 0, 0, properties.getMarginBottom());
	this.setLayoutParams(marginParams);
	setPadding(properties.getPaddingLeft() , properties.getPaddingTop(), properties.getPaddingRight(), properties.getPaddingBottom());
	// Uses the current width, which is 0 before layout; the one-time rebuild in onDraw covers that
	// case.
	textGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getTextColorGradientStart(), properties.getTextColorGradientEnd(), TileMode.CLAMP);
	strokeGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getStrokeColorStart(), properties.getStrokeColorEnd(), TileMode.CLAMP);
	backGradient = new LinearGradient(0, 0, getWidth(), 0, properties.getBackColorStart(), properties.getBackColorEnd(), TileMode.CLAMP);
    }
}
