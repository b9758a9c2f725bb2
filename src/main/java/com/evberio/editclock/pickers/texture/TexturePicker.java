/*
 * Holds one colour as hue, saturation and value in a float array that up to four attached bars
 * read and write. Touches on the ring change the hue, the saturation and value bars write their
 * components through setComponent, and the thickness and spread bars set the texture values; each
 * change redraws the picker, and colour changes also redraw the two colour bars. Attaching a bar
 * gives it the back-reference it needs to draw and take touches, and moves its thumb to the
 * current value. Only hue changes from the wheel reach OnColorChangedListener.
 */
package com.evberio.editclock.pickers.texture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evberio.editclock.shader.PatternShaders;

/**
 * A colour wheel: touching the ring picks the hue, and the bars added to it set saturation, value,
 * texture thickness and spread. The centre shows the colour as the texture of the current type
 * over the gradient from the start to the end colour; type 0 shows the plain colour.
 */
public class TexturePicker extends View {
    /**
     * Indices into hsv, which Color.colorToHSV lays out as hue (0), saturation (1) and value (2).
     */
    static final int SATURATION = 1;
    static final int VALUE = 2;
    /**
     * Red sits at both ends so the sweep closes without a seam where 360° meets 0°.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Starts at hue 0 with full saturation and value, which is pure red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private int textureType;
    /**
     * The defaults lie inside the bars' ranges: thickness 1 is ThicknessBar.MIN, and spread 8 is a
     * quarter of the way along SpreadBar.
     */
    private int textureThickness = 1;
    private int textureSpread = 8;
    private int gradientStart = Color.TRANSPARENT;
    private int gradientEnd = Color.TRANSPARENT;
    private int oldCenterColor;
    private boolean showOldCenterColor;
    private SaturationBar saturationBar;
    private ValueBar valueBar;
    private ThicknessBar thicknessBar;
    private SpreadBar spreadBar;
    private OnColorChangedListener listener;
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TexturePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
        thumbPaint.setColor(Color.WHITE);
    }

    public void addSaturationBar(SaturationBar bar) {
        saturationBar = bar;
        bar.picker = this;
        bar.setPosition(hsv[SATURATION]);
    }

    public void addValueBar(ValueBar bar) {
        valueBar = bar;
        bar.picker = this;
        bar.setPosition(hsv[VALUE]);
    }

    public void addThicknessBar(ThicknessBar bar) {
        thicknessBar = bar;
        bar.picker = this;
        bar.setThickness(textureThickness);
    }

    public void addSpreadBar(SpreadBar bar) {
        spreadBar = bar;
        bar.picker = this;
        bar.setSpread(textureSpread);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Moves the wheel and the saturation and value bars to color, without telling the listener.
     */
    public void setColor(int color) {
        // colorToHSV overwrites hsv in place, so each bar that reads from the array sees the new
        // colour.
        Color.colorToHSV(color, hsv);
        if (saturationBar != null) {
            saturationBar.setPosition(hsv[SATURATION]);
        }
        if (valueBar != null) {
            valueBar.setPosition(hsv[VALUE]);
        }
        colorChanged();
    }

    /**
     * The current colour with its saturation or value replaced by amount.
     */
    int colorWith(int component, float amount) {
        // Works on a copy, so the bars can compute their track ends without touching the live
        // colour.
        float[] other = hsv.clone();
        other[component] = amount;
        return Color.HSVToColor(other);
    }

    void setComponent(int component, float amount) {
        // No clamping happens here; the bars clamp their position to 0 to 1 before calling.
        hsv[component] = amount;
        colorChanged();
    }

    /**
     * Redraws the picker and the bars whose tracks follow its colour.
     */
    private void colorChanged() {
        // The thickness and spread tracks have fixed colours, so only the saturation and value
        // bars need redrawing.
        invalidate();
        if (saturationBar != null) {
            saturationBar.invalidate();
        }
        if (valueBar != null) {
            valueBar.invalidate();
        }
    }

    public void setGradientColors(int start, int end) {
        gradientStart = start;
        gradientEnd = end;
        invalidate();
    }

    public int getTextureType() {
        return textureType;
    }

    public void setTextureType(int type) {
        textureType = type;
        invalidate();
    }

    public int getTextureThickness() {
        return textureThickness;
    }

    /**
     * Updates the bar as well, so a value set from code, or rounded by the bar, moves the thumb to
     * match.
     */
    public void setTextureThickness(int thickness) {
        textureThickness = thickness;
        if (thicknessBar != null) {
            thicknessBar.setThickness(thickness);
        }
        invalidate();
    }

    public int getTextureSpread() {
        return textureSpread;
    }

    public void setTextureSpread(int spread) {
        textureSpread = spread;
        if (spreadBar != null) {
            spreadBar.setSpread(spread);
        }
        invalidate();
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    /**
     * When shown, the left half of the centre keeps the old colour.
     */
    public void setShowOldCenterColor(boolean show) {
        showOldCenterColor = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 400 by 400 view the ring is 50 wide and centred on radius 175, so it covers 150 to
        // 200 from the centre; the inner disc has radius 125 inside a 250-pixel square.
        float size = Math.min(getWidth(), getHeight());
        float ring = size / 8;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float wheelRadius = (size - ring) / 2;
        wheelPaint.setStrokeWidth(ring);
        wheelPaint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, wheelRadius, wheelPaint);
        double hue = Math.toRadians(hsv[0]);
        // The hue in degrees becomes an angle measured clockwise from the right. This matches the
        // sweep gradient's start and the atan2 angle in onTouchEvent, so the thumb sits where the
        // finger was.
        canvas.drawCircle(cx + (float) Math.cos(hue) * wheelRadius, cy + (float) Math.sin(hue) * wheelRadius, ring / 2, thumbPaint);

        float radius = wheelRadius - ring;
        int side = (int) (radius * 2);
        // Before layout the width or height is 0, which makes side 0, and there is nothing to
        // fill.
        if (side <= 0) {
            return;
        }
        canvas.save();
        // Drawing in a local square from (0, 0) to (side, side) lets the gradient and the texture
        // shader share the same coordinates.
        canvas.translate(cx - radius, cy - radius);
        // The paint's alpha still applies when a shader is set, so opaque black lets the gradient
        // show at its own alpha.
        centerPaint.setColor(Color.BLACK);
        centerPaint.setShader(new LinearGradient(0, 0, side, 0, gradientStart, gradientEnd, Shader.TileMode.CLAMP));
        canvas.drawCircle(radius, radius, radius, centerPaint);
        // The texture is drawn second, over the gradient disc, in the current colour; it is
        // rebuilt on every draw from the current type, thickness and spread.
        Shader texture = PatternShaders.createShaderByType(textureType, side, side, textureThickness, textureSpread, 0, getColor());
        centerPaint.setShader(texture);
        centerPaint.setColor(getColor());
        canvas.drawCircle(radius, radius, radius, centerPaint);
        if (showOldCenterColor) {
            centerPaint.setShader(null);
            centerPaint.setColor(oldCenterColor);
            // Angles start at the right and run clockwise, so 90 is the bottom and a 180° sweep
            // ends at the top, filling the left half as a wedge.
            canvas.drawArc(0, 0, side, side, 90, 180, true, centerPaint);
        }
        canvas.restore();
    }

    /**
     * A touch that starts on the ring turns the hue to the touched angle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        // A down press closer to the centre than a quarter of the smaller side (100 in a 400-wide
        // view) is declined, and returning false means the view gets none of that gesture's later
        // events. Once a gesture is accepted, each move sets the hue from its angle wherever the
        // finger goes.
        if (event.getAction() == MotionEvent.ACTION_DOWN && Math.hypot(dx, dy) < size / 4) {
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // atan2 returns -180 to 180, so a touch straight above the centre gives -90, which is
        // stored as 270.
        hsv[0] = (angle < 0) ? angle + 360 : angle;
        colorChanged();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
