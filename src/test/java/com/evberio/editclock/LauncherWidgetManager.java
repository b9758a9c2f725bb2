package com.evberio.editclock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's part of the widget host: Robolectric's AppWidgetManager applies updates sent to
 * widget ids, and this hands an update sent to a provider on to each of its placed widgets, as a
 * launcher does.
 */
@Implements(AppWidgetManager.class)
public class LauncherWidgetManager extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
