/*
 * Picks toolbar menu items through EditorDriver and checks the rows and saved settings that
 * follow. Clock settings such as hour format, alignment and date format are read back from
 * ClockPreferences under "metaProperties1". Row styles are read back from TextStyle under each
 * row's key. The back-button tests share one setup that leaves an applied but unstored change, so
 * back opens a dialog tagged "Exit" before leaving.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.settings.ClockPreferences;
import com.evberio.editclock.settings.TextStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Rule
    public final TestClock clock = new TestClock();

    @Test
    public void twentyFourHourClockShowsHundredOnTheHour() {
        // In 24-hour mode 15:00 reads "Fifteen", and a zero minute reads "Hundred" rather than "O'
        // Clock".
        clock.set(15, 0);
        EditorDriver editor = new EditorDriver();
        editor.menu(R.id.menu_24_hour);
        assertEquals("Fifteen", editor.text(R.id.hoursTextView));
        assertEquals("Hundred", editor.text(R.id.minutesTextView));
        assertTrue(new ClockPreferences(editor.activity, "metaProperties1").isFormat24Hours());
    }

    @Test
    public void amPmFollowsTheMinutesInTwelveHourMode() {
        clock.set(15, 20);
        EditorDriver editor = new EditorDriver();
        editor.menu(R.id.menu_am_pm);
        // In twelve-hour mode with AM/PM on, the marker joins the minutes row, so 15:20 reads
        // "Twenty PM".
        assertEquals("Twenty PM", editor.text(R.id.minutesTextView));
    }

    @Test
    public void upperCaseAppliesToTheClockRows() {
        clock.set(15, 20);
        EditorDriver editor = new EditorDriver();
        editor.menu(R.id.menu_case_upper);
        assertEquals("THREE", editor.text(R.id.hoursTextView));
        editor.menu(R.id.menu_case_lower);
        assertEquals("twenty", editor.text(R.id.minutesTextView));
    }

    @Test
    public void rightAlignmentMovesTheRows() {
        EditorDriver editor = new EditorDriver();
        editor.menu(R.id.menu_align_right);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editor.activity.findViewById(R.id.hoursLayout).getLayoutParams();
        // A set rule holds RelativeLayout.TRUE and a cleared one holds 0. Right alignment sets
        // ALIGN_PARENT_RIGHT, clears CENTER_HORIZONTAL and stores layout 1.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(0, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(1, new ClockPreferences(editor.activity, "metaProperties1").getSelectedLayout());
    }

    @Test
    public void dateFirstPutsTheDateInTheFirstClockRow() {
        clock.set(15, 20);
        EditorDriver editor = new EditorDriver();
        editor.menu(R.id.menu_date_first);
        // Date first moves each clock row's text one row on. The date goes to the hours row, the
        // hour word to the minutes row and the minute word to the date row.
        assertEquals(new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(new Date()), editor.text(R.id.hoursTextView));
        assertEquals("Three", editor.text(R.id.minutesTextView));
        assertEquals("Twenty", editor.text(R.id.dateTextView));
    }

    @Test
    public void aChosenDateFormatIsShownAndSaved() {
        EditorDriver editor = new EditorDriver();
        Toolbar toolbar = (Toolbar) editor.activity.findViewById(R.id.toolbar);
        // Submenu item id 13 is the "dd MMM yyyy" format, and performing it refreshes the date row
        // and stores the pattern.
        toolbar.getMenu().findItem(R.id.menu_date_format).getSubMenu().performIdentifierAction(13, 0);
        EditorDriver.idle();
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date()), editor.text(R.id.dateTextView));
        assertEquals("dd MMM yyyy", new ClockPreferences(editor.activity, "metaProperties1").getDateFormatter());
        // Rebuilding the menu shows the stored format checked, and the item at position 13 is the
        // one with id 13.
        editor.activity.invalidateOptionsMenu();
        EditorDriver.idle();
        assertTrue(toolbar.getMenu().findItem(R.id.menu_date_format).getSubMenu().getItem(13).isChecked());
    }

    @Test
    public void emptyRowsHideAndShow() {
        EditorDriver editor = new EditorDriver();
        // The first toggle hides rows that have no text, such as the pre-hours row, while the
        // hours row stays. The second toggle shows them again.
        editor.menu(R.id.menu_show_empty);
        assertEquals(View.GONE, editor.row(R.id.preHoursEditText).getVisibility());
        assertEquals(View.VISIBLE, editor.row(R.id.hoursTextView).getVisibility());
        editor.menu(R.id.menu_show_empty);
        assertEquals(View.VISIBLE, editor.row(R.id.preHoursEditText).getVisibility());
    }

    @Test
    public void aPastedStyleIsSavedAsTheFocusedRowsStyle() {
        EditorDriver editor = new EditorDriver();
        editor.focus(R.id.topEditText);
        editor.tapItem(10);
        editor.pick("7");
        editor.click(R.id.positive_button);
        // Copy takes the focused top row's style, with its margin of 7, and paste writes it onto
        // the focused after-hours row.
        editor.menu(R.id.menu_copy);
        editor.focus(R.id.afterHoursEditText);
        editor.menu(R.id.menu_paste);
        assertEquals(7, editor.row(R.id.afterHoursEditText).getProperties().getMarginBottom());
        editor.click(R.id.positive_button);
        // Applying the panel and then pressing the apply button stores the styles. Both the top
        // and after-hours keys then read back 7, and a new activity shows it.
        editor.click(R.id.applyButton);

        EditorDriver again = new EditorDriver();
        assertEquals(7, again.row(R.id.afterHoursEditText).getProperties().getMarginBottom());
        assertEquals(7, new TextStyle(editor.activity, "StringAfterHours").getMarginBottom());
        assertEquals(7, new TextStyle(editor.activity, "StringTop").getMarginBottom());
    }

    @Test
    public void copyAtStartTakesTheFirstRowWhichHoldsFocus() {
        EditorDriver editor = new EditorDriver();
        // At start the top row already holds focus, so copy works without a focus step.
        assertTrue(editor.row(R.id.topEditText).isFocused());
        editor.tapItem(10);
        editor.pick("5");
        editor.click(R.id.positive_button);
        editor.menu(R.id.menu_copy);
        editor.focus(R.id.afterMinutesEditText);
        editor.menu(R.id.menu_paste);
        assertEquals(5, editor.row(R.id.afterMinutesEditText).getProperties().getMarginBottom());
    }

    @Test
    public void resetPutsTheLeadInTextBack() {
        EditorDriver editor = new EditorDriver();
        editor.row(R.id.topEditText).setText("Hello");
        editor.row(R.id.afterDateEditText).setText("there");
        editor.menu(R.id.menu_reset);
        // Reset puts the top row's lead-in text "It's" back and empties the after-date row.
        assertEquals("It's", editor.text(R.id.topEditText));
        assertEquals("", editor.text(R.id.afterDateEditText));
    }

    /**
     * Applies a size change and presses back. The change has not been stored, so back opens the
     * Exit dialog instead of finishing.
     */
    private static EditorDriver withUnsavedChanges() {
        EditorDriver editor = new EditorDriver();
        editor.focus(R.id.topEditText);
        editor.tapItem(0);
        editor.pick("3");
        editor.click(R.id.positive_button);
        editor.activity.onBackPressed();
        EditorDriver.idle();
        return editor;
    }

    @Test
    public void backWithUnsavedChangesAsksAndLeavesOnYes() {
        EditorDriver editor = withUnsavedChanges();
        DialogFragment dialog = (DialogFragment) editor.activity.getFragmentManager().findFragmentByTag("Exit");
        assertFalse(editor.activity.isFinishing());
        dialog.getDialog().findViewById(R.id.positiveTv).performClick();
        EditorDriver.idle();
        assertTrue(editor.activity.isFinishing());
        // The activity is finishing, so its lifecycle is run through to destroy.
        editor.controller.pause().stop().destroy();
    }

    @Test
    public void backWithUnsavedChangesStaysOnNo() {
        EditorDriver editor = withUnsavedChanges();
        DialogFragment dialog = (DialogFragment) editor.activity.getFragmentManager().findFragmentByTag("Exit");
        dialog.getDialog().findViewById(R.id.negativeTv).performClick();
        EditorDriver.idle();
        assertFalse(editor.activity.isFinishing());
        // No dismisses the dialog, so the fragment is gone and the activity stays.
        assertNull(editor.activity.getFragmentManager().findFragmentByTag("Exit"));
    }

    @Test
    public void aRecreatedScreenDropsTheQuestionAndBackAsksAgain() {
        EditorDriver editor = withUnsavedChanges();
        editor.controller.recreate();
        EditorDriver.idle();
        MainActivity again = editor.controller.get();
        // The recreated activity shows no dialog, yet back still asks again and does not finish.
        assertNull(again.getFragmentManager().findFragmentByTag("Exit"));
        again.onBackPressed();
        EditorDriver.idle();
        assertFalse(again.isFinishing());
        assertTrue(((DialogFragment) again.getFragmentManager().findFragmentByTag("Exit")).getDialog().isShowing());
    }

    @Test
    public void backCancelsAnOpenPanelAndOtherwiseLeaves() {
        EditorDriver editor = new EditorDriver();
        CustomEditText top = editor.focus(R.id.topEditText);
        editor.tapItem(0);
        editor.pick("3");
        // With a panel open, back cancels its preview, so size returns to 96 and the activity
        // stays. The second back has no unsaved change and finishes.
        editor.activity.onBackPressed();
        EditorDriver.idle();
        assertEquals(96, top.getProperties().getTextSize());
        assertFalse(editor.activity.isFinishing());
        editor.activity.onBackPressed();
        assertTrue(editor.activity.isFinishing());
    }
}
