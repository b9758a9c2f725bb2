/*
 * Opens the texture and custom colour dialogs from the editor's tools and drives them as a user
 * would: typing a hex code, dragging bars and tapping the wheel, then applying. Dialogs are found
 * by fragment tag and their views by id. drag turns a share of a bar's length into a touch
 * sequence. Checks cover the values a dialog opens on and what its button stores on the focused
 * row.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.pickers.texture.TexturePicker;
import com.evberio.editclock.settings.TextStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogTest {

    private static DialogFragment dialog(EditorDriver editor, String tag) {
        return (DialogFragment) editor.activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static <T extends View> T view(DialogFragment dialog, int id) {
        // The cast is unchecked, so the caller's type must match the view with that id, or the
        // assignment throws ClassCastException.
        return (T) dialog.getDialog().findViewById(id);
    }

    /** Drags from the left end of a bar to the given share of its length. */
    private static void drag(View bar, float share) {
        // Touches run along the bar's middle, with the ends taken to lie half the height in from
        // each side. Share 0 maps to x = radius and share 1 to width − radius; for a 300 by 40
        // bar, share 1 gives x = 280.
        float y = bar.getHeight() / 2f;
        float radius = y;
        float x = radius + share * (bar.getWidth() - 2 * radius);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        EditorDriver.idle();
    }

    private static void type(DialogFragment dialog, String hex) {
        EditText field = view(dialog, R.id.texturePickerEditText);
        field.setText(hex);
        // The done action submits the hex code; setting the text alone does not.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void linesTextureFromTheDialogLandsOnTheRow() {
        EditorDriver editor = new EditorDriver();
        CustomEditText top = editor.focus(R.id.topEditText);
        editor.tapItem(4);
        editor.tapItem(1);
        DialogFragment dialog = dialog(editor, "Select Texture");
        TexturePicker picker = view(dialog, R.id.picker);
        // Entry 4 then entry 1 open the texture dialog on type 1, with red as its colour.
        assertEquals(Color.RED, picker.getColor());
        assertEquals(1, picker.getTextureType());

        type(dialog, "0000FF");
        drag(view(dialog, R.id.thicknessbar), 1f);
        // Thickness dragged to its end gives 16, and spread dragged to its start gives 0.
        drag(view(dialog, R.id.spreadbar), 0f);
        view(dialog, R.id.texturePickerButton).performClick();
        EditorDriver.idle();
        TextStyle style = top.getProperties();
        assertEquals(1, style.getTextTextureType());
        assertEquals(Color.BLUE, style.getTextTextureColor());
        assertEquals(16, style.getTextTextureThickness());
        assertEquals(0, style.getTextTextureSpread());
        // The dialog's button applies the texture to the row and removes the dialog.
        assertNull(dialog(editor, "Select Texture"));

        editor.tapItem(0);
        // Entry 0 of the texture list sets type 0 without a dialog.
        assertEquals(0, top.getProperties().getTextTextureType());
    }

    @Test
    public void dotsBackdropTextureIsSeededFromTheRowAndApplied() {
        EditorDriver editor = new EditorDriver();
        CustomEditText date = editor.focus(R.id.dateTextView);
        editor.tapItem(5);
        editor.tapItem(0);
        editor.tapItem(3);
        editor.click(R.id.positive_button);
        editor.tapItem(1);
        editor.tapItem(2);
        DialogFragment dialog = dialog(editor, "Select Texture");
        TexturePicker picker = view(dialog, R.id.picker);
        assertEquals(2, picker.getTextureType());
        // The dialog opens on the date row's stored values, type 2 and spread 8, which the earlier
        // steps set.
        assertEquals(8, picker.getTextureSpread());

        drag(view(dialog, R.id.valuebar), 1f);
        drag(view(dialog, R.id.saturationbar), 1f);
        view(dialog, R.id.texturePickerButton).performClick();
        EditorDriver.idle();
        assertEquals(2, date.getProperties().getBackTextureType());
        // Full value and full saturation turn the dialog's hue into pure red.
        assertEquals(Color.RED, date.getProperties().getBackTextureColor());
    }

    @Test
    public void aTypedHexSetsTheWheelAndNoColourGivesBlack() {
        EditorDriver editor = new EditorDriver();
        editor.focus(R.id.topEditText);
        editor.tapItem(4);
        editor.tapItem(2);
        DialogFragment dialog = dialog(editor, "Select Texture");
        TexturePicker picker = view(dialog, R.id.picker);
        type(dialog, "#00FF00");
        // The hex field accepts a leading hash and lower case, and "xyz" cannot be read, so it
        // yields black.
        assertEquals(Color.GREEN, picker.getColor());
        type(dialog, "ff8800");
        assertEquals(0xFFFF8800, picker.getColor());
        type(dialog, "xyz");
        assertEquals(Color.BLACK, picker.getColor());

        drag(view(dialog, R.id.valuebar), 1f);
        drag(view(dialog, R.id.saturationbar), 1f);
        long now = SystemClock.uptimeMillis();
        // A touch at one sixteenth of the width and at mid height lands on the wheel's left side.
        // With full value and saturation it gives cyan, which is written back to the field as
        // 00FFFF.
        float ringX = picker.getWidth() / 16f;
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ringX, picker.getHeight() / 2f, 0));
        assertEquals(Color.CYAN, picker.getColor());
        assertEquals("00FFFF", ((EditText) view(dialog, R.id.texturePickerEditText)).getText().toString());
    }

    @Test
    public void aCustomColourBecomesTheRowsTextColour() throws Exception {
        EditorDriver editor = new EditorDriver();
        CustomEditText minutes = editor.focus(R.id.minutesTextView);
        editor.tapItem(1);
        // Entry 74, the last palette entry, opens the custom colour dialog.
        editor.tapItem(74);
        DialogFragment dialog = dialog(editor, "Select Color");
        drag(view(dialog, R.id.colorSaturationBar), 1f);
        view(dialog, R.id.colorPickerButton).performClick();
        EditorDriver.idle();
        // The custom colour is stored with index 74, and that entry is highlighted.
        assertEquals(Color.RED, minutes.getProperties().getTextColor());
        assertEquals(74, minutes.getProperties().getTextColorIndex());
        assertTrue(EditorTest.highlighted(editor.item(74)));
    }

    @Test
    public void theCustomColourDialogOpensOnTheRowsColour() {
        EditorDriver editor = new EditorDriver();
        editor.focus(R.id.topEditText);
        editor.tapItem(6);
        editor.tapItem(1);
        editor.tapItem(20);
        editor.click(R.id.positive_button);
        editor.tapItem(1);
        editor.tapItem(74);
        TexturePicker picker = view(dialog(editor, "Select Color"), R.id.colorPicker);
        // The custom colour dialog opens on the start colour of the gradient that the earlier tool
        // 6 steps set.
        assertEquals(editor.activity.getResources().getColor(R.color.G_ArthurS), picker.getColor());
    }
}
