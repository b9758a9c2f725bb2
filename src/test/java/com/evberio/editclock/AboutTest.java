/*
 * Robolectric tests for the about screen. Each test reaches it the way a user would, through the
 * editor's about menu item, and then checks its fonts, Up navigation, its two info dialogs and the
 * addresses its links open. The helpers read started intents from the activity's shadow, and each
 * read consumes one, so every click is checked against its own intent.
 */
package com.evberio.editclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static AboutActivity openAbout() {
        EditorDriver editor = new EditorDriver();
        editor.menu(R.id.menu_about);
        // Confirms that the menu item started AboutActivity, then builds that activity from the
        // same intent and runs it through create, start and resume.
        Intent intent = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static String opened(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so back-to-back calls each see
        // only the activity started by their own click.
        return shadowOf(about).getNextStartedActivity().getDataString();
    }

    @Test
    public void theAboutScreenShowsItsVersionInTheAppsFonts() {
        AboutActivity about = openAbout();
        TextView version = (TextView) about.findViewById(R.id.aboutVersionText);
        assertEquals("Version 0.0.1 Beta", version.getText().toString());
        // assertSame requires the very Typeface objects stored in MainActivity's static fields, so
        // the screen must reuse them rather than load its own.
        assertSame(MainActivity.bodyFont, version.getTypeface());
        assertSame(MainActivity.headerFont, ((TextView) about.findViewById(R.id.aboutMainHeader)).getTypeface());
        // Navigating up must finish the activity rather than leave it open.
        about.onSupportNavigateUp();
        assertTrue(about.isFinishing());
    }

    @Test
    public void disclaimerAndCreditsOpenAsDialogs() {
        AboutActivity about = openAbout();
        about.findViewById(R.id.disclaimerTv).performClick();
        about.findViewById(R.id.openSourceTv).performClick();
        // Both clicks come before the idle call. The fragment transactions that show the dialogs
        // run only once pending main-thread work is processed, and after that the dialogs are
        // found by their tags.
        EditorDriver.idle();
        DisclaimerDialog disclaimer = (DisclaimerDialog) about.getFragmentManager().findFragmentByTag("Readme");
        assertTrue(disclaimer.getDialog().isShowing());
        TextView body = (TextView) disclaimer.getDialog().findViewById(R.id.noticeBodyTv);
        assertEquals(about.getString(R.string.disclaimer_body), body.getText().toString());
        OpenSourceDialog credits = (OpenSourceDialog) about.getFragmentManager().findFragmentByTag("OSL");
        assertTrue(credits.getDialog().isShowing());
        assertNotNull(credits.getDialog().findViewById(R.id.gFontsPickerLink));
    }

    @Test
    public void theLinksOpenTheirAddresses() {
        AboutActivity about = openAbout();
        assertEquals("https://twitter.com/exampledev", opened(about, R.id.twitterTv));
        assertEquals("https://exampledev.tumblr.example/", opened(about, R.id.tumblrTv));
        assertEquals("http://exampledev.example/", opened(about, R.id.websiteButton));
        assertEquals("https://www.facebook.com/exampledev", opened(about, R.id.facebookTv));
    }

    @Test
    public void instagramFallsBackToTheWebWithoutItsApp() {
        AboutActivity about = openAbout();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web address has an activity that resolves it. With checkActivities on, starting
        // an intent that nothing resolves fails, so the test passes only if the click ends up
        // starting the web address.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampledev/")), browser);
        shadowOf(about.getApplication()).checkActivities(true);
        assertEquals("http://instagram.com/exampledev/", opened(about, R.id.instagramTv));
    }
}
