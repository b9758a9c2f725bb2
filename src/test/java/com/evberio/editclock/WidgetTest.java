/*
 * Tests the clock widget under Robolectric. Each test sets the local time through the TestClock
 * rule, saves TextStyle or ClockPreferences values, places a widget through the shadow
 * AppWidgetManager and reads the widget's views back. Text rows are checked by drawing the
 * expected words with a TextStyle of the same key and comparing that bitmap with the one the
 * widget's ImageView holds. Settings are saved before createWidget, or changed later through the
 * editor, so the rendered widget reflects them.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evberio.editclock.settings.ClockPreferences;
import com.evberio.editclock.settings.TextStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Native graphics mode makes the bitmaps hold real drawn pixels, so sameAs compares actual text
 * rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LauncherWidgetManager.class)
public class WidgetTest {
    /**
     * TestClock changes the JVM-wide default time zone; as a rule it restores the old zone after
     * every test.
     */
    @Rule
    public final TestClock clock = new TestClock();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Assumes the ImageView's drawable is a BitmapDrawable; any other drawable type throws
     * ClassCastException here.
     */
    private static Bitmap shown(View widget, int id) {
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Saves only the text under the key, leaving that style's other settings at their defaults.
     */
    private static void store(String key, String text) {
        TextStyle style = new TextStyle(RuntimeEnvironment.getApplication(), key);
        style.setText(text);
        style.save();
    }

    @Test
    public void aPlacedWidgetShowsTheSavedRowsAndHidesEmptyOnes() {
        // At 10:05 the hours row is expected to read "Ten" and the minutes row "Five". Only the
        // top row and the pre-hours row have saved text, so the post-hours and after-minutes rows
        // are expected to be GONE.
        clock.set(10, 5);
        TextStyle top = new TextStyle(app, "StringTop");
        top.setText("It's");
        top.setTextSizeLevel(4);
        top.save();
        store("StringHoursPrefix", "at");
        int id = launcher.createWidget(ClockWidget.class, R.layout.widget_clock_center);
        View widget = launcher.getViewFor(id);

        assertTrue(top.renderCurrent().sameAs(shown(widget, R.id.wTopImageView)));
        TextStyle hours = new TextStyle(app, "StringHours");
        assertTrue(hours.renderText("Ten").sameAs(shown(widget, R.id.wHourImageView)));
        assertTrue(new TextStyle(app, "StringMinutes").renderText("Five").sameAs(shown(widget, R.id.wMinutesImageView)));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.wPreHoursImageView).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.wPostHoursImageView).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.wAfterMinutesImageView).getVisibility());
    }

    @Test
    public void theWidgetFollowsAlignmentClockModeCaseAndDateOrder() {
        // At 15:00 with 24-hour mode, caps mode 2 and date position 0, the expected rows are the
        // date in the hours row, "FIFTEEN" in the minutes row and "HUNDRED" in the date row, all
        // upper-cased. Layout 1 is expected to right-align the rows.
        clock.set(15, 0);
        ClockPreferences prefs = new ClockPreferences(app, "metaProperties1");
        prefs.setSelectedLayout(1);
        prefs.setFormat24Hours(true);
        prefs.setTextCaps(2);
        prefs.setDatePosition(0);
        prefs.save();
        int id = launcher.createWidget(ClockWidget.class, R.layout.widget_clock_center);
        View widget = launcher.getViewFor(id);

        LinearLayout rows = (LinearLayout) ((ViewGroup) widget.findViewById(R.id.frame_layout_main)).getChildAt(0);
        assertEquals(Gravity.RIGHT, rows.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Builds the expected date with the same pattern and default locale, upper-cased to match
        // caps mode 2.
        String date = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(new Date()).toUpperCase();
        assertTrue(new TextStyle(app, "StringHours").renderText(date).sameAs(shown(widget, R.id.wHourImageView)));
        assertTrue(new TextStyle(app, "StringMinutes").renderText("FIFTEEN").sameAs(shown(widget, R.id.wMinutesImageView)));
        assertTrue(new TextStyle(app, "StringDate").renderText("HUNDRED").sameAs(shown(widget, R.id.wDateImageView)));
    }

    @Test
    public void saveInTheEditorAndASettingChangeUpdateTheWidget() {
        int id = launcher.createWidget(ClockWidget.class, R.layout.widget_clock_center);
        // The widget is placed first, so the new text reaches it only through the editor's apply
        // action.
        EditorDriver editor = new EditorDriver();
        editor.focus(R.id.afterDateEditText).setText("and all is well");
        editor.click(R.id.applyButton);
        // The widget view is fetched again after apply to read the views as they are now.
        View widget = launcher.getViewFor(id);
        assertTrue(new TextStyle(app, "StringAfterDate").renderText("and all is well").sameAs(shown(widget, R.id.wAfterDateImageView)));

        editor.menu(R.id.menu_align_left);
        LinearLayout rows = (LinearLayout) ((ViewGroup) launcher.getViewFor(id).findViewById(R.id.frame_layout_main)).getChildAt(0);
        assertEquals(Gravity.LEFT, rows.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void updateServiceRedrawsTheWidgetEachMinute() {
        // Placing the widget starts UpdateService. The test builds the service from that start
        // intent so it runs, then moves the clock to 8:15 and sends a time tick, expecting the
        // minutes row to show "Fifteen".
        clock.set(8, 14);
        int id = launcher.createWidget(ClockWidget.class, R.layout.widget_clock_center);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, started).create();

        clock.set(8, 15);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        EditorDriver.idle();
        assertTrue(new TextStyle(app, "StringMinutes").renderText("Fifteen").sameAs(shown(launcher.getViewFor(id), R.id.wMinutesImageView)));

        // Sends a screen-off broadcast and destroys the service, so this test ends without the
        // service still running.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        EditorDriver.idle();
        service.destroy();
    }

    @Test
    public void aTapOnTheWidgetOpensTheEditor() {
        int id = launcher.createWidget(ClockWidget.class, R.layout.widget_clock_center);
        // A click on the main frame is expected to start MainActivity.
        launcher.getViewFor(id).findViewById(R.id.frame_layout_main).performClick();
        EditorDriver.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
