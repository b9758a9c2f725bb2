package com.evberio.editclock;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs MainActivity under Robolectric, the app's host here, and saves what the screen
 * shows as target/editor.png, then places the widget and saves it as target/widget.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h840dp-xhdpi", shadows = LauncherWidgetManager.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        save(activity.getWindow().getDecorView(), Color.WHITE, "target/editor.png");

        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        int widgetId = shadowOf(manager).createWidget(ClockWidget.class, R.layout.widget_clock_center);
        View widget = shadowOf(manager).getViewFor(widgetId);
        widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 720, 720);
        // The launcher's wallpaper behind the widget
        save(widget, Color.DKGRAY, "target/widget.png");
    }

    private static void save(View view, int background, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
