package com.evberio.editclock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The home-screen clock. Placing or updating it draws the saved rows and starts UpdateService,
 * which redraws them every minute.
 */
public class ClockWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new ClockWidgetUpdater(context).update();
        context.startService(new Intent(context, UpdateService.class));
    }
}
