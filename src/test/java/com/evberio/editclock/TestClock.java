package com.evberio.editclock;

import org.junit.rules.ExternalResource;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Puts the local clock at a chosen time of day by setting the default time zone's offset, so that
 * the app reads the real clock and still sees a known time. The zone is restored after each test.
 */
final class TestClock extends ExternalResource {
    private static final long DAY = 24 * 3600 * 1000L;
    private TimeZone zone;

    @Override
    protected void before() {
        zone = TimeZone.getDefault();
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time hour:minute:05 now. */
    void set(int hour, int minute) {
        long now = System.currentTimeMillis();
        long offset = Math.floorMod((hour * 60 + minute) * 60000L + 5000 - now, DAY);
        if (offset > DAY / 2) {
            offset -= DAY;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }
}
