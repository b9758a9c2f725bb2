package com.evberio.editclock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.customui.HorizontalPicker;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the editor as a user does: starts MainActivity, focuses rows and taps tools, list
 * entries, picker values, buttons and menu items.
 */
final class EditorDriver {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    EditorDriver() {
        // A phone's screen is in touch mode: only views that take focus in touch mode get it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // A new process starts with nothing applied and unsaved.
        ClockEditorFragment.hasUnsavedChanges = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    CustomEditText row(int id) {
        return (CustomEditText) activity.findViewById(id);
    }

    String text(int id) {
        return row(id).getText().toString();
    }

    CustomEditText focus(int id) {
        CustomEditText row = row(id);
        row.requestFocus();
        idle();
        return row;
    }

    View panel() {
        return ((ViewGroup) activity.findViewById(R.id.fOptions_container)).getChildAt(0);
    }

    /** The entry at position of the list panel that is open, scrolled into view. */
    View item(int position) {
        RecyclerView list = (RecyclerView) panel();
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tapItem(int position) {
        item(position).performClick();
        idle();
    }

    /** Taps value in the number picker that is open. */
    void pick(String value) {
        ViewGroup values = (ViewGroup) ((HorizontalPicker) panel()).getChildAt(0);
        for (int i = 0; i < values.getChildCount(); i++) {
            if (((TextView) values.getChildAt(i)).getText().toString().equals(value)) {
                values.getChildAt(i).performClick();
            }
        }
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }
}
