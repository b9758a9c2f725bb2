/*
 * Holds the full look of one piece of text (content, size, fill colors, texture, font, stroke,
 * shadow, background and padding), stores it as one string under a name in a private shared
 * preferences file, and draws text with it into a bitmap. The constructor sets defaults and then
 * loads the stored string over them. Setters change memory only, until save writes it back. Many
 * setters turn a UI level, step or list index into the stored value, and the matching level and
 * step getters undo that conversion.
 */
package com.evberio.editclock.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;

import com.evberio.editclock.R;
import com.evberio.editclock.font.FontRegistry;
import com.evberio.editclock.shader.ColorFill;
import com.evberio.editclock.shader.ColorOption;
import com.evberio.editclock.shader.PatternShaders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextStyle {

    /**
     * load reads fields only from a stored string whose version equals 1; any other version keeps
     * the defaults.
     */
    private final int CURRENT_VERSION = 1;
    /**
     * Key of this style's string in the preference file. The owner-copy constructor replaces it,
     * so that a save writes over another style.
     */
    private String prefName;
    /**
     * Used to open preferences, load fonts and build color option lists. Copies share the same
     * instance.
     */
    Context context;
    private final String versionKey = "version";
    private int version;

    private final String textKey = "text";
    private String text;

    private final String textSizeKey = "textSize";
    private int textSize;

    private final String textColorIndexKey = "textColorIndex";
    private int textColorIndex;

    private final String textColorTypeKey = "textColorType";
    private int textColorType;

    private final String textColorKey = "textColor";
    private int textColor;


    private final String textColorGradientStartKey = "textColorGradientStart";
    private int textColorGradientStart;

    private final String textColorGradientEndKey = "textColorGradientEnd";
    private int textColorGradientEnd;

    private final String textTextureTypeKey = "textTextureType";
    private int textTextureType;

    private final String textTextureThicknessKey = "textTextureThickness";
    private int textTextureThickness;

    private final String textTextureSpreadKey = "textTextureSpread";
    private int textTextureSpread;

    private final String textTextureColorKey = "textTextureColor";
    private int textTextureColor;

    private final String textAlphaKey = "textAlpha";
    private int textAlpha;

    private final String fontPathKey = "fontPath";
    private String fontPath;


    private final String fontEmphasisKey = "fontEmphasis";
    private int fontEmphasis;

    private final String marginTopKey = "marginTop";
    private int marginTop;

    private final String marginBottomKey = "marginBottom";
    private int marginBottom;

    private final String strokeSizeKey = "strokeSize";
    private int strokeSize;

    private final String strokeColorStartKey = "strokeColorStart";
    private int strokeColorStart;

    private final String strokeColorEndKey = "strokeColorEnd";
    private int strokeColorEnd;

    private final String strokeColorIndexKey = "strokeColorIndex";
    private int strokeColorIndex;

    private final String shadowAlphaKey = "shadowAlpha";
    private int shadowAlpha;

    private final String shadowDxKey = "shadowDx";
    private float shadowDx;

    private final String shadowDyKey = "shadowDy";
    private float shadowDy;

    private final String shadowRadiusKey = "shadowRadius";
    private float shadowRadius;

    private final String backColorStartKey = "backColorStart";
    private int backColorStart;

    private final String backColorEndKey = "backColorEnd";
    private int backColorEnd;

    private final String backColorIndexKey = "backColorIndex";
    private int backColorIndex;

    private final String backTextureTypeKey = "backTextureType";
    private int backTextureType;

    private final String backTextureThicknessKey = "backTextureThickness";
    private int backTextureThickness;

    private final String backTextureSpreadKey = "backTextureSpread";
    private int backTextureSpread;

    private final String backTextureColorKey = "backTextureColor";
    private int backTextureColor;

    private final String backgroundAlphaKey = "backgroundAlpha";
    private int backgroundAlpha;

    private final String paddingTopKey = "paddingTop";
    private int paddingTop;

    private final String paddingBottomKey = "paddingBottom";
    private int paddingBottom;

    private final String paddingLeftKey = "paddingLeft";
    private int paddingLeft;

    private final String paddingRightKey = "paddingRight";
    private int paddingRight;


    /**
     * Used when nothing is stored. Its version 0 fails the check in load, so a new style keeps the
     * values from resetDefaults.
     */
    private final String DEFAULT_VALUE = versionKey + ":" + 0;

    /**
     * resetDefaults must run before load, because load only overwrites the fields it reaches.
     */
    public TextStyle(Context context, String fileName) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        this.context = context;
        this.prefName = fileName;
        resetDefaults();
        load(preferences.getString(fileName, DEFAULT_VALUE));
    }

    /**
     * Copies every style field except version. When includeText is false, text stays null, so
     * renderCurrent on the copy returns null until setText is called.
     */
    public TextStyle(TextStyle other, boolean includeText) {
        this.context = other.context;
        this.prefName = other.prefName;
        if (includeText) {
            this.text = other.text;
        }

        this.textSize = other.textSize;
        this.textColorIndex = other.textColorIndex;
        this.textColorType = other.textColorType;
        this.textColor = other.textColor;
        this.textColorGradientStart = other.textColorGradientStart;
        this.textColorGradientEnd = other.textColorGradientEnd;
        this.textTextureType = other.textTextureType;
        this.textTextureThickness = other.textTextureThickness;
        this.textTextureSpread = other.textTextureSpread;
        this.textTextureColor = other.textTextureColor;
        this.textAlpha = other.textAlpha;
        this.fontPath = other.fontPath;
        this.fontEmphasis = other.fontEmphasis;
        this.marginTop = other.marginTop;
        this.marginBottom = other.marginBottom;
        this.strokeColorStart = other.strokeColorStart;
        this.strokeColorEnd = other.strokeColorEnd;
        this.strokeColorIndex = other.strokeColorIndex;
        this.strokeSize = other.strokeSize;
        this.shadowAlpha = other.shadowAlpha;
        this.shadowDx = other.shadowDx;
        this.shadowDy = other.shadowDy;
        this.shadowRadius = other.shadowRadius;
        this.backColorStart = other.backColorStart;
        this.backColorEnd = other.backColorEnd;
        this.backColorIndex = other.backColorIndex;
        this.backTextureType = other.backTextureType;
        this.backTextureThickness = other.backTextureThickness;
        this.backTextureSpread = other.backTextureSpread;
        this.backTextureColor = other.backTextureColor;
        this.backgroundAlpha = other.backgroundAlpha;
        this.paddingTop = other.paddingTop;
        this.paddingBottom = other.paddingBottom;
        this.paddingLeft = other.paddingLeft;
        this.paddingRight = other.paddingRight;
    }

    /**
     * Copies other's style without its text under owner's preference name, so that a save stores
     * it as owner's style.
     */
    public TextStyle(TextStyle other, TextStyle owner) {
        this(other, false);
        this.prefName = owner.prefName;
    }

    /**
     * Gives "version:1" followed by ",key:value" for each field, e.g. the defaults start
     * "version:1,text:,textSize:96". Nothing is escaped, so text and fontPath must not contain ','
     * or ':', or load splits them into extra pieces. Float fields are written in the usual Java
     * form, such as "1.5" or "-0.5".
     */
    private String serialize() {
        String data = versionKey + ":" + CURRENT_VERSION;
        data += encodeEntry(textKey, text + "");
        data += encodeEntry(textSizeKey, textSize + "");
        data += encodeEntry(textColorIndexKey, textColorIndex + "");
        data += encodeEntry(textColorTypeKey, textColorType + "");
        data += encodeEntry(textColorKey, textColor + "");
        data += encodeEntry(textColorGradientStartKey, textColorGradientStart + "");
        data += encodeEntry(textColorGradientEndKey, textColorGradientEnd + "");
        data += encodeEntry(textTextureTypeKey, textTextureType + "");
        data += encodeEntry(textTextureThicknessKey, textTextureThickness + "");
        data += encodeEntry(textTextureSpreadKey, textTextureSpread + "");
        data += encodeEntry(textTextureColorKey, textTextureColor + "");
        data += encodeEntry(textAlphaKey, textAlpha + "");
        data += encodeEntry(fontPathKey, fontPath + "");
        data += encodeEntry(fontEmphasisKey, fontEmphasis + "");
        data += encodeEntry(marginTopKey, marginTop + "");
        data += encodeEntry(marginBottomKey, marginBottom + "");
        data += encodeEntry(strokeColorStartKey, strokeColorStart + "");
        data += encodeEntry(strokeColorEndKey, strokeColorEnd + "");
        data += encodeEntry(strokeColorIndexKey, strokeColorIndex + "");
        data += encodeEntry(strokeSizeKey, strokeSize + "");
        data += encodeEntry(shadowAlphaKey, shadowAlpha + "");
        data += encodeEntry(shadowDxKey, shadowDx + "");
        data += encodeEntry(shadowDyKey, shadowDy + "");
        data += encodeEntry(shadowRadiusKey, shadowRadius + "");
        data += encodeEntry(backColorStartKey, backColorStart + "");
        data += encodeEntry(backColorEndKey, backColorEnd + "");
        data += encodeEntry(backColorIndexKey, backColorIndex + "");
        data += encodeEntry(backTextureTypeKey, backTextureType + "");
        data += encodeEntry(backTextureThicknessKey, backTextureThickness + "");
        data += encodeEntry(backTextureSpreadKey, backTextureSpread + "");
        data += encodeEntry(backTextureColorKey, backTextureColor + "");
        data += encodeEntry(backgroundAlphaKey, backgroundAlpha + "");
        data += encodeEntry(paddingTopKey, paddingTop + "");
        data += encodeEntry(paddingBottomKey, paddingBottom + "");
        data += encodeEntry(paddingLeftKey, paddingLeft + "");
        data += encodeEntry(paddingRightKey, paddingRight + "");
        return data;
    }

    private String encodeEntry(String key, String value) {
        return "," + key + ":" + value;
    }

    /**
     * Splits on ',' into entries and each entry on ':' into key and value, skipping any piece that
     * does not give exactly two parts. An empty value such as "text:" splits into one part, so
     * text loads as null. Fields are read in order. The first missing or non-numeric integer or
     * float throws, so fields before it keep the loaded values and the rest keep their defaults.
     * The error is logged and not passed on.
     */
    private void load(String data) {
        String[] entriesArr = data.split(",");
        Map<String, String> entries = new HashMap<String, String>();

        for (int i = 0; i < entriesArr.length; i++) {
            String[] entryArr = entriesArr[i].split(":");
            if (entryArr.length != 2) {
                continue;
            }

            entries.put(entryArr[0], entryArr[1]);
        }

        try {
            this.version = Integer.parseInt(entries.get(versionKey));
            if (this.version == 1) {
                this.text = entries.get(textKey);
                this.textSize = Integer.parseInt(entries.get(textSizeKey));
                this.textColorIndex = Integer.parseInt(entries.get(textColorIndexKey));
                this.textColorType = Integer.parseInt(entries.get(textColorTypeKey));
                this.textColor = Integer.parseInt(entries.get(textColorKey));
                this.textColorGradientStart = Integer.parseInt(entries.get(textColorGradientStartKey));
                this.textColorGradientEnd = Integer.parseInt(entries.get(textColorGradientEndKey));
                this.textTextureType = Integer.parseInt(entries.get(textTextureTypeKey));
                this.textTextureThickness = Integer.parseInt(entries.get(textTextureThicknessKey));
                this.textTextureSpread = Integer.parseInt(entries.get(textTextureSpreadKey));
                this.textTextureColor = Integer.parseInt(entries.get(textTextureColorKey));
                this.textAlpha = Integer.parseInt(entries.get(textAlphaKey));
                this.fontPath = entries.get(fontPathKey);
                this.fontEmphasis = Integer.parseInt(entries.get(fontEmphasisKey));
                this.marginTop = Integer.parseInt(entries.get(marginTopKey));
                this.marginBottom = Integer.parseInt(entries.get(marginBottomKey));
                this.strokeColorStart = Integer.parseInt(entries.get(strokeColorStartKey));
                this.strokeColorEnd = Integer.parseInt(entries.get(strokeColorEndKey));
                this.strokeColorIndex = Integer.parseInt(entries.get(strokeColorIndexKey));
                this.strokeSize = Integer.parseInt(entries.get(strokeSizeKey));
                this.shadowAlpha = Integer.parseInt(entries.get(shadowAlphaKey));
                this.shadowDx = Float.parseFloat(entries.get(shadowDxKey));
                this.shadowDy = Float.parseFloat(entries.get(shadowDyKey));
                this.shadowRadius = Float.parseFloat(entries.get(shadowRadiusKey));
                this.backColorStart = Integer.parseInt(entries.get(backColorStartKey));
                this.backColorEnd = Integer.parseInt(entries.get(backColorEndKey));
                this.backColorIndex = Integer.parseInt(entries.get(backColorIndexKey));
                this.backTextureType = Integer.parseInt(entries.get(backTextureTypeKey));
                this.backTextureThickness = Integer.parseInt(entries.get(backTextureThicknessKey));
                this.backTextureSpread = Integer.parseInt(entries.get(backTextureSpreadKey));
                this.backTextureColor = Integer.parseInt(entries.get(backTextureColorKey));
                this.backgroundAlpha = Integer.parseInt(entries.get(backgroundAlphaKey));
                this.paddingTop = Integer.parseInt(entries.get(paddingTopKey));
                this.paddingBottom = Integer.parseInt(entries.get(paddingBottomKey));
                this.paddingLeft = Integer.parseInt(entries.get(paddingLeftKey));
                this.paddingRight = Integer.parseInt(entries.get(paddingRightKey));
            }

        } catch (Exception e) {
            Log.e("Parsing", "Error");
        }
    }

    /**
     * Reached only through setTextSizeLevel, which puts the size on the 8-step grid.
     */
    private void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * Undoes setShadowDy, which stores half the step: step 3 is stored as 1.5, and 1.5 / 0.5 gives
     * 3 again. The cast truncates toward zero, so -3 comes back as -3 as well.
     */
    public int getShadowDyStep() {
        return (int) (shadowDy / 0.5f);
    }


    public float getShadowDx() {
        return shadowDx;
    }

    /**
     * Same halving as the dy step: dx -2.5 gives step -5.
     */
    public int getShadowDxStep() {
        return (int) (shadowDx/0.5f);
    }


    public int getShadowAlpha() {
        return shadowAlpha;
    }

    /**
     * Undoes setShadowAlphaLevel: the default 200 gives 20. Integer division drops remainders, so
     * 205 also gives 20.
     */
    public int getShadowAlphaStep() {
        return shadowAlpha/10;
    }

    public int getBackColorIndex() {
        return backColorIndex;
    }


    public int getBackColorStart() {
        return backColorStart;
    }

    public int getBackColorEnd() {
        return backColorEnd;
    }

    public int getBackTextureThickness() {
        return this.backTextureThickness;
    }

    public int getBackTextureType() {
        return this.backTextureType;
    }

    public int getBackTextureSpread() {
        return this.backTextureSpread;
    }

    public int getBackTextureColor() {
        return this.backTextureColor;
    }

    public int getBackgroundAlpha() {
        return this.backgroundAlpha;
    }

    /**
     * Undoes setBackgroundAlphaLevel: 255 gives (255 - 55) / 10 = 20, and 55 gives 0.
     */
    public int getBackgroundAlphaStep() {
        return (this.backgroundAlpha - 55)/10;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Returns null for null or empty data. Otherwise it creates an ARGB bitmap sized for the text,
     * the padding, room for the shadow and marginBottom. It then draws these layers, each over the
     * last: background gradient, optional back texture, stroke with shadow or a shadowed fill, the
     * fill, and optional text texture.
     */
    public Bitmap renderText(String data) {
        if (data == null || data.isEmpty()) return null;
        int hPad = paddingLeft + paddingRight;
        int vPad = paddingTop + paddingBottom;

        int textHeight = textSize + vPad;
        // marginBottom only adds rows at the bottom of the bitmap: totalHeight equals height plus
        // marginBottom, and the background and textures cover just height.
        int overAllHeight = textHeight + marginBottom;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        strokePaint.setDither(true);
        backPaint.setDither(true);
        paint.setSubpixelText(true);
        strokePaint.setSubpixelText(true);
        strokePaint.setStrokeWidth(strokeSize);

        // fontEmphasis is passed as the Typeface style applied over the font loaded from fontPath.
        // Both paints share the result, so they measure alike.
        Typeface typeface = Typeface.create(FontRegistry.loadTypeface(context, fontPath), fontEmphasis);
        paint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);

        paint.setStyle(Paint.Style.FILL);
        // Once the shader below is set, it supplies the color. The paint color only carries alpha,
        // which setAlpha(textAlpha) replaces later.
        paint.setColor(textColor);

        strokePaint.setColor(textColor);
        backPaint.setColor(Color.TRANSPARENT);

        paint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);

        paint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setTextAlign(Paint.Align.CENTER);


        // This is the room kept on each side for the shadow: the radius plus the larger offset in
        // either direction, rounded up. Radius 2, dx 1.5 and dy -1 give ceil(3.5) = 4.
        int shadowRoom = (int) Math.ceil(this.shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)));

        // With the defaults (paddings 1 and no shadow, so shadowRoom is 0), width is the measured
        // text width + 2, and height and totalHeight are 96 + 2 = 98.
        int width = hPad + (int) strokePaint.measureText(data) + (shadowRoom * 2);
        int height = vPad + (shadowRoom * 2) + textSize;
        int totalHeight = shadowRoom * 2 + overAllHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // All three gradients run horizontally across the full bitmap width and clamp at the ends.
        // Equal start and end colors give a flat fill.
        Shader textShader = new LinearGradient(0, 0, width, 0, textColorGradientStart, textColorGradientEnd, Shader.TileMode.CLAMP);
        Shader strokeShader = new LinearGradient(0, 0, width, 0, strokeColorStart, strokeColorEnd, Shader.TileMode.CLAMP);
        Shader backShader = new LinearGradient(0, 0, width, 0, backColorStart, backColorEnd, Shader.TileMode.CLAMP);

        paint.setShader(textShader);
        strokePaint.setShader(strokeShader);
        backPaint.setShader(backShader);
        // This alpha scales the gradient's own alpha. With the default transparent background
        // ends, the background stays invisible for any backgroundAlpha.
        backPaint.setAlpha(backgroundAlpha);


        Rect rect = new Rect(0, 0, width, height);
        canvas.drawRect(rect, backPaint);

        //Draw Back Texture

        if (backTextureType != 0) {
            // Type 0 means no back texture. PatternShaders builds the shader for the width by
            // height area from the type, thickness, spread and color, and it is drawn over the
            // background rect at the same alpha.
            Shader backTextureShader = PatternShaders.createShaderByType(backTextureType, width, height, backTextureThickness, backTextureSpread, 0, backTextureColor);
            backPaint.setShader(backTextureShader);
            backPaint.setAlpha(backgroundAlpha);
            canvas.drawRect(rect, backPaint);
        }

        // Text is drawn centered, so moving the center by half the padding difference shifts it
        // toward the smaller padding. Width 100 with paddingLeft 10 and paddingRight 2 gives 50 +
        // 4 = 54.
        int centerX = (width / 2) + ((paddingLeft - paddingRight)/2);
        // ascent is negative, so subtracting the mean of descent and ascent centers the glyphs on
        // height / 2. For example, height 98, ascent -90 and descent 20 give 49 + 35 = 84. Half of
        // paddingTop minus paddingBottom is then added.
        int baselineY = (int) ((height / 2) - ((strokePaint.descent() + strokePaint.ascent()) / 2)) +  ((paddingTop - paddingBottom)/2);
        // Alpha is set after the shaders, so textAlpha scales both the fill and the stroke.
        paint.setAlpha(textAlpha);
        strokePaint.setAlpha(textAlpha);

        // With a stroke, the shadow is attached to the stroke pass and the fill is drawn over it
        // without one. Without a stroke, the fill carries the shadow. The shadow is black at
        // shadowAlpha. Android drops the shadow layer when the radius is 0, so the default style
        // draws no shadow.
        if (strokeSize > 0) {
            strokePaint.setShadowLayer(this.shadowRadius, shadowDx, shadowDy, Color.argb(shadowAlpha, 0, 0, 0));
            canvas.drawText(data, centerX, baselineY, strokePaint);

        } else {
            paint.setShadowLayer(this.shadowRadius, shadowDx, shadowDy, Color.argb(shadowAlpha, 0, 0, 0));
        }

        canvas.drawText(data, centerX, baselineY, paint);
        // The texture pass below reuses this paint without the shadow, so the shadow is drawn once.
        paint.clearShadowLayer();

        //Draw text texture
        if (textTextureType != 0) {
            // Type 0 skips this pass. Otherwise the text is drawn a second time with the pattern
            // shader over the fill, at textAlpha.
            Shader textTextureShader = PatternShaders.createShaderByType(textTextureType, width, height, textTextureThickness, textTextureSpread, 0, textTextureColor);
            paint.setShader(textTextureShader);
            paint.setAlpha(textAlpha);
            canvas.drawText(data, centerX, baselineY, paint);
        }

        return bitmap;
    }

    /**
     * Every field, text included, gets a value here. The result is white 96-pixel text, no stroke,
     * no texture, a transparent background, paddings of 1 and a shadow radius of 0. Because text
     * becomes empty, renderCurrent returns null until setText is called.
     */
    public void resetDefaults() {
        this.text = "";
        this.textSize = 96;
        this.textColorIndex = 0;
        this.textColorType = 0;
        this.textColor = Color.WHITE;
        this.textColorGradientStart = Color.WHITE;
        this.textColorGradientEnd = Color.WHITE;
        this.textTextureType = 0;
        this.textTextureThickness = 1;
        this.textTextureSpread = 8;
        this.textTextureColor = Color.RED;

        this.textAlpha = 255;
        this.fontPath = "rajdhani_regular.ttf";
        this.fontEmphasis = 0;

        this.marginTop = 0;
        this.marginBottom = 0;

        this.strokeSize = 0;
        this.strokeColorStart = Color.BLACK;
        this.strokeColorEnd = Color.BLACK;
        this.strokeColorIndex = 1;

        this.shadowAlpha = 200;
        this.shadowDx = 0;
        this.shadowDy = 0;
        this.shadowRadius = 0;
        this.backColorStart = Color.TRANSPARENT;
        this.backColorEnd = Color.TRANSPARENT;
        this.backColorIndex = 0;
        this.backTextureType = 0;
        this.backTextureThickness = 1;
        this.backTextureSpread = 8;
        this.backTextureColor = 0;
        this.backgroundAlpha = 255;

        this.paddingTop = 1;
        this.paddingBottom = 1;
        this.paddingLeft = 1;
        this.paddingRight = 1;
    }

    /**
     * Stores half the given step, and getShadowRadiusStep reverses it: step 4 gives a radius of
     * 2.0.
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius * 0.50f;
    }

    /**
     * Size is 8 * (level + 1): level 0 gives 8, and level 11 gives the default 96.
     */
    public void setTextSizeLevel(int levelIndex) {
        int delta = 8;
        setTextSize((levelIndex * delta) + delta);
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy * 0.50f;
    }


    /**
     * The index is a position in the ColorOption.buildOptions list and must lie inside it. A
     * gradient option sets only the gradient ends and keeps textColor. A flat option sets
     * textColor and both ends to its solid color. Any other type sets textColor to white and both
     * ends to the option's solid color.
     */
    public void setTextColorPreset(int index) {
        List<ColorOption> options = ColorOption.buildOptions(context);
        ColorOption selected = options.get(index);
        ColorFill color = selected.getColor();
        this.textColorIndex = index;
        this.textColorType = color.getType();
        if (color.getType() == ColorFill.TYPE_GRAD) {
            this.textColorGradientStart = color.getGradientStart();
            this.textColorGradientEnd = color.getGradientEnd();
        } else if (color.getType() == ColorFill.TYPE_FLAT) {
            this.textColor = color.getSolidColor();
            this.textColorGradientStart = color.getSolidColor();
            this.textColorGradientEnd = color.getSolidColor();
        } else {
            this.textColor = Color.WHITE;
            this.textColorGradientStart = color.getSolidColor();
            this.textColorGradientEnd = color.getSolidColor();
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Commits synchronously under prefName in the preference_file_key file, a different file from
     * the one ClockPreferences uses. It returns false only when an exception is thrown.
     */
    public boolean save() {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(prefName, serialize());
            editor.commit();

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns null when text is null or empty, as after resetDefaults or a copy made without text.
     */
    public Bitmap renderCurrent() {
        return renderText(text);
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx * 0.50f;
    }


    /**
     * First applies the last entry of the buildOptions list, which sets textColorIndex and
     * textColorType, and then overwrites all three colors with the given one. The fill therefore
     * comes out flat in that color.
     */
    public void setTextColor(int color) {
        List<ColorOption> options = ColorOption.buildOptions(context);
        int nonePosition = options.size() - 1;
        setTextColorPreset(nonePosition);
        this.textColor = color;
        this.textColorGradientStart = color;
        this.textColorGradientEnd = color;
    }

    public void setFontPath(String path) {
        this.fontPath = path;
    }

    public String getText() {
        return this.text;
    }

    public void setTextTextureThickness(int value) {
        this.textTextureThickness = value;
    }


    public int getTextSize() {
        return textSize;
    }

    public void setTextTextureType(int value) {
        this.textTextureType = value;
    }

    /**
     * Undoes setTextSizeLevel: 96 gives (96 - 8) / 8 = 11. Sizes off the 8-step grid round down,
     * so 100 also gives 11.
     */
    public int getTextSizeLevel() {
        int delta = 8;
        return (this.textSize - delta)/delta;
    }

    public void setTextTextureSpread(int value) {
        this.textTextureSpread = value;
    }

    public int getTextColorIndex() {
        return textColorIndex;
    }

    public void setTextTextureColor(int value) {
        this.textTextureColor = value;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Levels 0 to 20 cover alpha 55 to 255 in steps of 10. getTextAlphaLevel undoes this.
     */
    public void setTextAlphaLevel(int levelIndex) {
        int minAlpha = 55, delta = 10;
        this.textAlpha = minAlpha + (levelIndex * delta);
    }

    public int getTextTextureThickness() {
        return textTextureThickness;
    }

    public void setFontEmphasis(int value) {
        this.fontEmphasis = value;
    }

    public int getTextTextureType() {
        return textTextureType;
    }

    public void setMarginBottom(int value) {
        this.marginBottom = value;
    }

    public int getTextTextureSpread() {
        return textTextureSpread;
    }

    /**
     * The index is a position in the ColorOption.getOptions list. This is not the list used for
     * text or background colors, so index values are not interchangeable between them. Any option
     * that is not a gradient sets both stroke ends to its solid color.
     */
    public void setStrokeColorIndex(int value) {
        List<ColorOption> options = ColorOption.getOptions(context);
        ColorOption selected = options.get(value);
        ColorFill color = selected.getColor();
        this.strokeColorIndex = value;
        if (color.getType() == ColorFill.TYPE_GRAD) {
            this.strokeColorStart = color.getGradientStart();
            this.strokeColorEnd = color.getGradientEnd();
        } else if (color.getType() == ColorFill.TYPE_FLAT) {
            this.strokeColorStart = color.getSolidColor();
            this.strokeColorEnd = color.getSolidColor();
        } else {
            this.strokeColorStart = color.getSolidColor();
            this.strokeColorEnd = color.getSolidColor();
        }
    }

    public int getTextTextureColor() {
        return textTextureColor;
    }

    /**
     * Records the last position of the getOptions list as the stroke index, so that list's last
     * entry stands for a custom color.
     */
    public void setStrokeColor(int value) {
        this.strokeColorStart  = value;
        this.strokeColorEnd = value;
        this.strokeColorIndex = ColorOption.getOptions(context).size() -1;
    }

    public int getTextColorGradientEnd() {
        return textColorGradientEnd;
    }

    public void setStrokeSize(int size) {
        this.strokeSize = size;
    }

    public int getTextColorGradientStart() {
        return textColorGradientStart;
    }

    /**
     * Alpha is 10 per level: level 20 gives the default 200.
     */
    public void setShadowAlphaLevel(int value) {
        this.shadowAlpha =  value * 10;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    /**
     * The index is a position in the ColorOption.getOptionsWithNone list. Any option that is not a
     * gradient sets both background ends to its solid color.
     */
    public void setBackColorIndex(int index) {
        List<ColorOption> options = ColorOption.getOptionsWithNone(context);
        ColorOption selected = options.get(index);
        ColorFill color = selected.getColor();
        this.backColorIndex = index;
        if (color.getType() == ColorFill.TYPE_GRAD) {
            this.backColorStart = color.getGradientStart();
            this.backColorEnd = color.getGradientEnd();
        } else if (color.getType() == ColorFill.TYPE_FLAT) {
            this.backColorStart = color.getSolidColor();
            this.backColorEnd = color.getSolidColor();
        } else {
            this.backColorStart = color.getSolidColor();
            this.backColorEnd = color.getSolidColor();
        }
    }

    /**
     * Undoes setTextAlphaLevel: 255 gives (255 - 55) / 10 = 20.
     */
    public int getTextAlphaLevel() {
        int minAlpha = 55, delta = 10;
        return (textAlpha - minAlpha)/delta;
    }

    /**
     * Records the last position of the getOptionsWithNone list as the background index for a
     * custom color.
     */
    public void setBackColor(int color) {
        this.backColorStart = color;
        this.backColorEnd = color;
        this.backColorIndex = ColorOption.getOptionsWithNone(context).size() -1;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setBackTextureThickness(int value) {
        this.backTextureThickness = value;
    }

    public int getFontEmphasis() {
        return fontEmphasis;
    }

    public void setBackTextureType(int value) {
        this.backTextureType = value;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setBackTextureSpread(int value) {
        this.backTextureSpread = value;
    }

    public int getStrokeColorIndex() {
        return strokeColorIndex;
    }

    public void setBackTextureColor(int value) {
        this.backTextureColor = value;
    }

    public int getStrokeColorStart() {
        return strokeColorStart;
    }

    /**
     * Same scale as text alpha: level 0 gives 55, and level 20 gives 255.
     */
    public void setBackgroundAlphaLevel(int level) {
        int minAlpha = 55, delta = 10;
        this.backgroundAlpha = minAlpha + (level * delta);
    }

    public int getStrokeColorEnd() {
        return strokeColorEnd;
    }

    public void setPaddingRight(int value) {
        this.paddingRight = value;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public void setPaddingLeft(int value) {
        this.paddingLeft = value;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setPaddingBottom(int value) {
        this.paddingBottom = value;
    }

    /**
     * Undoes setShadowRadius: a radius of 2.0 gives step 4. The cast truncates.
     */
    public int getShadowRadiusStep() {
        return (int) (this.shadowRadius / 0.5f);
    }

    public void setPaddingTop(int value) {
        this.paddingTop = value;
    }

    public float getShadowDy() {
        return shadowDy;
    }
}
