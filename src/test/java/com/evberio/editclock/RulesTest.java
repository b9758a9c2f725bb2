/*
 * Checks TextStyle storage and its level conversions, the PickerValues lists, and the hour and
 * minute words. Only the last test drives the editor. A style is written with save and read back
 * by constructing a new TextStyle with the same key. The word test moves TestClock's time and
 * sends a time broadcast so the clock rows refresh, first in twelve-hour and then in 24-hour mode.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.evberio.editclock.settings.PickerValues;
import com.evberio.editclock.settings.TextStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public final TestClock clock = new TestClock();

    @Test
    public void aSavedStyleLoadsBackWhole() {
        Context context = RuntimeEnvironment.getApplication();
        TextStyle style = new TextStyle(context, "StringMinutes");
        style.setText("Good day");
        style.setTextSizeLevel(3);
        style.setTextColorPreset(4);
        style.setFontPath("bilbo.ttf");
        style.setFontEmphasis(3);
        style.setStrokeColorIndex(50);
        style.setStrokeSize(4);
        style.setShadowDx(3);
        style.setBackColorIndex(0);
        style.setBackTextureType(2);
        style.setPaddingLeft(9);
        style.save();

        TextStyle loaded = new TextStyle(context, "StringMinutes");
        assertEquals("Good day", loaded.getText());
        // Size level 3 is stored as 3 × 8 + 8 = 32, a shadow offset step of 3 as 1.5, and back
        // colour index 0 gives a transparent start.
        assertEquals(32, loaded.getTextSize());
        assertEquals(4, loaded.getTextColorIndex());
        assertEquals(style.getTextColorGradientEnd(), loaded.getTextColorGradientEnd());
        assertEquals("bilbo.ttf", loaded.getFontPath());
        assertEquals(3, loaded.getFontEmphasis());
        assertEquals(style.getStrokeColorStart(), loaded.getStrokeColorStart());
        assertEquals(4, loaded.getStrokeSize());
        assertEquals(1.5f, loaded.getShadowDx(), 0f);
        assertEquals(Color.TRANSPARENT, loaded.getBackColorStart());
        assertEquals(2, loaded.getBackTextureType());
        assertEquals(9, loaded.getPaddingLeft());

        style.setText("");
        style.save();
        // Saving empty text stores none, so the text reads back as null.
        assertNull(new TextStyle(context, "StringMinutes").getText());
    }

    @Test
    public void levelsConvertBothWays() {
        TextStyle style = new TextStyle(RuntimeEnvironment.getApplication(), "StringTop");
        // The default size level is 11, which is 96, and level 0 gives 8.
        assertEquals(11, style.getTextSizeLevel());
        style.setTextSizeLevel(0);
        assertEquals(8, style.getTextSize());
        // Text alpha is 55 + 10 × level, so level 20 gives 255. Background alpha at level 0 is 55.
        // Shadow alpha is 10 × level, so level 20 gives 200.
        style.setTextAlphaLevel(20);
        assertEquals(255, style.getTextAlpha());
        assertEquals(20, style.getTextAlphaLevel());
        style.setBackgroundAlphaLevel(0);
        assertEquals(55, style.getBackgroundAlpha());
        assertEquals(0, style.getBackgroundAlphaStep());
        style.setShadowAlphaLevel(20);
        assertEquals(200, style.getShadowAlpha());
        assertEquals(20, style.getShadowAlphaStep());
        // Shadow radius is half its step, so step 3 gives 1.5, and the step reads back unchanged.
        style.setShadowRadius(3);
        assertEquals(1.5f, style.getShadowRadius(), 0f);
        assertEquals(3, style.getShadowRadiusStep());
        style.setShadowDy(5);
        assertEquals(5, style.getShadowDyStep());
    }

    @Test
    public void customColoursMarkTheLastPaletteEntry() {
        TextStyle style = new TextStyle(RuntimeEnvironment.getApplication(), "StringTop");
        // Setting a colour directly marks the custom entry: index 74 for text and stroke, and 75
        // for the backdrop.
        style.setTextColor(Color.GREEN);
        assertEquals(74, style.getTextColorIndex());
        assertEquals(Color.GREEN, style.getTextColorGradientStart());
        style.setBackColor(Color.BLUE);
        assertEquals(75, style.getBackColorIndex());
        assertEquals(Color.BLUE, style.getBackColorEnd());
        style.setStrokeColor(Color.RED);
        assertEquals(74, style.getStrokeColorIndex());
    }

    @Test
    public void pickerValuesFindTheirEntriesAndFallBackToTheFirst() {
        assertArrayEquals(new String[]{"0", "1", "2"}, java.util.Arrays.copyOf(PickerValues.zeroToThirtyFive(), 3));
        assertEquals(36, PickerValues.zeroToThirtyFive().length);
        assertEquals("1", PickerValues.oneToTwenty()[0]);
        assertEquals(20, PickerValues.oneToTwenty().length);
        // indexOfValue returns the value's position, or 0 when the value is missing, as with "99".
        assertEquals(7, PickerValues.indexOfValue("7", PickerValues.zeroToTen()));
        assertEquals(0, PickerValues.indexOfValue("99", PickerValues.zeroToTen()));
        assertEquals(12, PickerValues.valueAt(12, PickerValues.zeroToTwenty()));
    }

    private void check(EditorDriver editor, int hour, int minute, String hours, String minutes) {
        clock.set(hour, minute);
        editor.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        EditorDriver.idle();
        assertEquals(hours, editor.text(R.id.hoursTextView));
        assertEquals(minutes, editor.text(R.id.minutesTextView));
    }

    @Test
    public void hourAndMinuteWordsAtZeroTwelveAndThirteen() {
        assertEquals("Zero", NumberWords.toWords(0));
        assertEquals("Fifty Nine", NumberWords.toWords(59));
        EditorDriver editor = new EditorDriver();
        // In twelve-hour mode, hours 0 and 12 both read "Twelve", minute 0 reads "O' Clock", and
        // 13:12 reads "One" and "Twelve".
        check(editor, 0, 13, "Twelve", "Thirteen");
        check(editor, 12, 0, "Twelve", "O' Clock");
        check(editor, 13, 12, "One", "Twelve");
        editor.menu(R.id.menu_24_hour);
        // In 24-hour mode, hour 0 reads "Zero", hour 13 reads "Thirteen" and minute 0 reads
        // "Hundred".
        check(editor, 0, 13, "Zero", "Thirteen");
        check(editor, 12, 0, "Twelve", "Hundred");
        check(editor, 13, 12, "Thirteen", "Twelve");
    }
}
