/*
 * Starts MainActivity at a fixed time and checks what the first screen shows: the hour and minute
 * words and the date in the clock rows, the number of rows, the action bar title's font and the
 * tool list.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.customui.CustomTypefaceSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestClock clock = new TestClock();

    /**
     * Counts CustomEditText views at any depth below group, descending into other ViewGroups. A
     * CustomEditText adds one and is not searched further.
     */
    private static int rows(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            count += (child instanceof CustomEditText) ? 1 : (child instanceof ViewGroup) ? rows((ViewGroup) child) : 0;
        }
        return count;
    }

    @Test
    public void startShowsTheClockRowsAndTheToolList() {
        clock.set(13, 45);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // At 13:45 the hours row reads "One", the hour in twelve-hour form.
        assertEquals("One", ((CustomEditText) activity.findViewById(R.id.hoursTextView)).getText().toString());
        assertEquals("Forty Five", ((CustomEditText) activity.findViewById(R.id.minutesTextView)).getText().toString());
        assertEquals(new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(new Date()),
                ((CustomEditText) activity.findViewById(R.id.dateTextView)).getText().toString());
        assertEquals(13, rows((ViewGroup) activity.findViewById(R.id.homeLayoutMain)));
        Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
        TextPaint paint = new TextPaint();
        // Applying the title's first CustomTypefaceSpan to a fresh paint exposes the typeface the
        // span sets. It must be the very object MainActivity.headerFont.
        title.getSpans(0, title.length(), CustomTypefaceSpan.class)[0].updateDrawState(paint);
        assertSame(MainActivity.headerFont, paint.getTypeface());
        RecyclerView tools = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.fOptions_container)).getChildAt(0);
        // The tool list is the first child of the options container and has 11 tools, the first
        // labelled "Size".
        assertEquals(11, tools.getAdapter().getItemCount());
        assertEquals("Size", ((TextView) tools.getChildAt(0).findViewById(R.id.item_label)).getText().toString());
    }
}
