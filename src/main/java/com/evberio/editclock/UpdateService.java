package com.evberio.editclock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Started service that keeps the clock widget current. onBind returns null, so it cannot be bound.
 */
public class UpdateService extends Service {
    private static final IntentFilter timeFilter;
    private static final IntentFilter screenFilter;

    static {
        // ACTION_TIME_TICK reaches only receivers registered at runtime, so this service has to be
        // running to get minute ticks. The two change actions cover manual time and zone changes
        // between ticks.
        timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    // Whether timeTickReceiver is registered now: screen-off unregisters it before onDestroy runs.
    private boolean tickRegistered;

    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ClockWidgetUpdater(context).update();
        }
    };

    // Time updates are only listened to while the screen is on
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // Updating straight away on screen-on shows the current time instead of waiting up
                // to a minute for the next tick.
                registerReceiver(timeTickReceiver, timeFilter);
                tickRegistered = true;
                new ClockWidgetUpdater(context).update();
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                unregisterReceiver(timeTickReceiver);
                tickRegistered = false;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both receivers are registered here and unregistered in onDestroy, so they live no longer
        // than the service; the tick receiver only while the screen is on.
        registerReceiver(screenReceiver, screenFilter);
        registerReceiver(timeTickReceiver, timeFilter);
        tickRegistered = true;
        new ClockWidgetUpdater(this).update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        if (tickRegistered) {
            unregisterReceiver(timeTickReceiver);
        }
    }
}
