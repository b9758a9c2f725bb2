/*
 * Drives the editor through EditorDriver and checks that tool panels, pickers, palette entries and
 * buttons change the focused row's TextStyle and view. Each test starts a fresh activity, focuses
 * a row, opens a tool by its list position, and picks a value or entry. It then uses the positive
 * button to apply a panel before opening the next. TestClock fixes the time the clock rows show,
 * and a time broadcast followed by an idle makes them redraw.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.customui.HorizontalPicker;
import com.evberio.editclock.font.FontRegistry;
import com.evberio.editclock.settings.TextStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Rule
    public final TestClock clock = new TestClock();

    /**
     * Reads the private boolean highlighted off the list entry's view class through reflection.
     * getDeclaredField throws NoSuchFieldException if that exact class does not declare it.
     */
    static boolean highlighted(View item) throws Exception {
        java.lang.reflect.Field field = item.getClass().getDeclaredField("highlighted");
        field.setAccessible(true);
        return field.getBoolean(item);
    }

    @Test
    public void numberPickersChangeTheFocusedRow() {
        EditorDriver editor = new EditorDriver();
        CustomEditText top = editor.focus(R.id.topEditText);
        editor.tapItem(0);
        editor.pick("5");
        // Entry 0 opens the size picker, where level 5 becomes 5 × 8 + 8 = 48, and the row's own
        // text size follows.
        assertEquals(5 * 8 + 8, top.getProperties().getTextSize());
        assertEquals(48f, top.getTextSize(), 0f);

        editor.click(R.id.positive_button);
        // Entry 8 then entry 2 reach a picker whose step 6 is stored as a shadow offset of 3, half
        // the step.
        editor.tapItem(8);
        editor.tapItem(2);
        editor.pick("6");
        assertEquals(3f, top.getProperties().getShadowDx(), 0f);
    }

    static String marked(EditorDriver editor) {
        return ((HorizontalPicker) editor.panel()).getSelectedItem();
    }

    @Test
    public void sizeAndRadiusPicksAreMarkedOnReopen() {
        EditorDriver editor = new EditorDriver();
        CustomEditText top = editor.focus(R.id.topEditText);
        editor.tapItem(0);
        // Picking the value marked on opening keeps the default size of 96, which is level 11 × 8
        // + 8.
        editor.pick(marked(editor));
        assertEquals(96, top.getProperties().getTextSize());
        editor.pick("8");
        editor.click(R.id.positive_button);
        editor.tapItem(0);
        assertEquals("8", marked(editor));

        editor.click(R.id.positive_button);
        editor.tapItem(8);
        editor.tapItem(0);
        // Step 6 of this picker reopens marked "6" and stores a shadow radius of 3, half the step.
        editor.pick("6");
        editor.click(R.id.positive_button);
        editor.tapItem(0);
        assertEquals("6", marked(editor));
        editor.pick(marked(editor));
        assertEquals(3f, top.getProperties().getShadowRadius(), 0f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aSwatchColoursTheRowAndIsHighlighted() throws Exception {
        EditorDriver editor = new EditorDriver();
        CustomEditText hours = editor.focus(R.id.hoursTextView);
        editor.tapItem(1);
        // Palette entry 2 is a gradient, and both its start and end colours come from resources.
        editor.tapItem(2);
        TextStyle style = hours.getProperties();
        assertEquals(2, style.getTextColorIndex());
        assertEquals(editor.activity.getResources().getColor(R.color.G_RainS), style.getTextColorGradientStart());
        assertEquals(editor.activity.getResources().getColor(R.color.G_RainE), style.getTextColorGradientEnd());
        assertTrue(highlighted(editor.item(2)));
        assertFalse(highlighted(editor.item(0)));
        Bitmap swatch = ((BitmapDrawable) ((ImageView) editor.item(2).findViewById(R.id.item_icon)).getDrawable()).getBitmap();
        assertEquals((int) editor.activity.getResources().getDimension(R.dimen.color_palette_size), swatch.getWidth());

        editor.click(R.id.positive_button);
        editor.tapItem(6);
        // Entry 6, then entry 1, then palette entry 0 sets the stroke, here to white.
        editor.tapItem(1);
        editor.tapItem(0);
        assertEquals(Color.WHITE, hours.getProperties().getStrokeColorStart());
    }

    @Test
    public void fontAndEmphasisApplyToTheRow() {
        EditorDriver editor = new EditorDriver();
        CustomEditText date = editor.focus(R.id.dateTextView);
        editor.tapItem(2);
        editor.tapItem(3);
        assertEquals(FontRegistry.getAllFonts().get(3).getFileName(), date.getProperties().getFontPath());

        editor.click(R.id.positive_button);
        editor.tapItem(9);
        editor.tapItem(1);
        // Emphasis 2 also shows in the typeface, where style 2 is Typeface.ITALIC.
        assertEquals(2, date.getProperties().getFontEmphasis());
        assertEquals(2, date.getTypeface().getStyle());
    }

    @Test
    public void onlyTheFreeRowsTakeTyping() {
        EditorDriver editor = new EditorDriver();
        CustomEditText top = editor.focus(R.id.topEditText);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("a", editor.text(R.id.topEditText));

        CustomEditText hours = editor.focus(R.id.hoursTextView);
        String before = editor.text(R.id.hoursTextView);
        // The hours row ignores the same key that the top row took.
        hours.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(before, editor.text(R.id.hoursTextView));
    }

    @Test
    public void applyKeepsThePreviewAndCancelGoesBackToIt() {
        EditorDriver editor = new EditorDriver();
        CustomEditText top = editor.focus(R.id.topEditText);
        editor.tapItem(7);
        // Alpha level 10 gives 155, as 55 + 10 × level, and applying hides the two-button bar.
        editor.pick("10");
        editor.click(R.id.positive_button);
        assertEquals(155, top.getProperties().getTextAlpha());
        assertEquals(View.GONE, editor.activity.findViewById(R.id.two_button_layout).getVisibility());

        editor.tapItem(7);
        editor.pick("2");
        // The preview shows level 2 as 75 at once, and cancel returns the row to the last applied
        // 155.
        assertEquals(75, top.getProperties().getTextAlpha());
        editor.click(R.id.negative_button);
        assertEquals(155, top.getProperties().getTextAlpha());
    }

    @Test
    public void saveStoresTheStylesAndANewStartShowsThem() {
        EditorDriver editor = new EditorDriver();
        CustomEditText after = editor.focus(R.id.afterDateEditText);
        after.setText("tonight");
        editor.tapItem(10);
        editor.pick("12");
        editor.click(R.id.positive_button);
        // The apply button stores each row's style and reports the update in a snackbar. Reading
        // "StringAfterDate" afresh shows the stored margin of 12.
        editor.click(R.id.applyButton);
        assertEquals("Widget Updated", ((TextView) editor.activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(12, new TextStyle(editor.activity, "StringAfterDate").getMarginBottom());

        // A second driver starts a new activity, which loads the stored text and margin.
        EditorDriver again = new EditorDriver();
        assertEquals("tonight", again.text(R.id.afterDateEditText));
        assertEquals(12, again.row(R.id.afterDateEditText).getProperties().getMarginBottom());
    }

    @Test
    public void theClockRowsFollowTheTime() {
        clock.set(9, 30);
        EditorDriver editor = new EditorDriver();
        assertEquals("Nine", editor.text(R.id.hoursTextView));

        clock.set(10, 0);
        // The clock rows change only when a time broadcast arrives, and idle lets the receiver
        // run. At 10:00 the minutes row reads "O' Clock"; at 10:01 it reads "One".
        editor.activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        EditorDriver.idle();
        assertEquals("Ten", editor.text(R.id.hoursTextView));
        assertEquals("O' Clock", editor.text(R.id.minutesTextView));

        clock.set(10, 1);
        editor.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        EditorDriver.idle();
        assertEquals("One", editor.text(R.id.minutesTextView));
    }
}
