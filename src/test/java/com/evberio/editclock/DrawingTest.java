/*
 * Draws the editor's row and grid views offscreen under Robolectric's native graphics and reads
 * back single pixels. The draw helper measures and lays a view out at a height of 60, then paints
 * it onto a white bitmap. The row helper builds a styled row of the same size. Tests draw a view
 * more than once, or at a new width, before reading a pixel, so they check what a later draw
 * leaves.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.customui.GraphLinearLayout;
import com.evberio.editclock.settings.TextStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The editor's own views as they are drawn: a row's backdrop and focus corners, and the grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly started
     * activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * The white fill gives translucent colours a known base, so a pixel's channels show how much
     * of a backdrop lies over it.
     */
    private static Bitmap draw(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 60);
        Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private CustomEditText row(TextStyle style) {
        CustomEditText row = new CustomEditText(activity);
        // 100 by 60 matches the size that draw lays the row out at when called with width 100.
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 60));
        row.setPropertiesSansText(style);
        return row;
    }

    @Test
    public void aTranslucentBackdropIsDrawnOnce() {
        TextStyle style = new TextStyle(activity, "StringTop");
        style.setBackColorIndex(2);
        style.setBackgroundAlphaLevel(10);
        CustomEditText row = row(style);
        // The first draw is thrown away and only the second is read. A backdrop layered again on
        // each draw would pull the red channel below 255 minus the backdrop alpha, which the
        // two-unit tolerance would not allow.
        draw(row, 100);
        int shown = draw(row, 100).getPixel(50, 30);
        assertEquals(255 - style.getBackgroundAlpha(), Color.red(shown), 2);
    }

    @Test
    public void aGradientBackdropSpansTheRowAfterAResize() {
        TextStyle style = new TextStyle(activity, "StringTop");
        style.setBackColorIndex(3);
        CustomEditText row = row(style);
        // Drawing at 100 and then at 200 makes the read draw follow a resize. x = 100 is the
        // middle of a 200-pixel row, where a gradient across the whole row has the mean of its two
        // end greens, within 4.
        draw(row, 100);
        draw(row, 200);
        int middle = draw(row, 200).getPixel(100, 30);
        int start = activity.getResources().getColor(R.color.G_RainS);
        int end = activity.getResources().getColor(R.color.G_RainE);
        assertEquals((Color.green(start) + Color.green(end)) / 2, Color.green(middle), 4);
    }

    @Test
    public void aRowMadeInCodeShowsItsFocusCornersInTheAccentColour() {
        CustomEditText row = row(new TextStyle(activity, "StringTop"));
        row.requestFocus();
        // Pixel (98, 1) sits just inside the top-right corner of the 100-wide row.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), draw(row, 100).getPixel(98, 1));
    }

    @Test
    public void aGridMadeInCodeDrawsAtAnyWidth() throws Exception {
        final GraphLinearLayout grid = new GraphLinearLayout(activity);
        // Drawn on a thread of its own, so that a loop which never ends fails the test, not the run.
        FutureTask<Bitmap> drawing = new FutureTask<>(() -> draw(grid, 50));
        Thread thread = new Thread(drawing);
        // A daemon thread does not keep the JVM alive if the draw never returns, and get throws
        // TimeoutException after 10 seconds.
        thread.setDaemon(true);
        thread.start();
        drawing.get(10, TimeUnit.SECONDS);
    }
}
