/*
 * Loads the shared typefaces into static fields, styles the toolbar title and, on a fresh start,
 * adds the editor fragment. Menu choices that change clock settings are written to a
 * ClockPreferences store, saved, passed to the settings listener and redrawn on the home-screen
 * widget. The other menu actions and Back go straight to whichever listener is registered.
 * onPrepareOptionsMenu reads the same store each time the menu opens, so the checks match what was
 * last saved.
 */
package com.evberio.editclock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.evberio.editclock.customui.CustomTypefaceSpan;
import com.evberio.editclock.font.FontRegistry;
import com.evberio.editclock.settings.ClockPreferences;

/**
 * The start: loads the shared typefaces, hosts ClockEditorFragment under the Toolbar, and hands
 * the menu's clock settings, row toggle, clipboard, reset and Back on to the fragment's listeners.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so that other classes, such as the picker views, the dialogs and the tests, can reach
     * the typefaces without holding this activity; they stay null until onCreate has run.
     */
    public static Typeface headerFont;
    public static Typeface bodyFont;
    public static Typeface titleTypeface;
    public static Typeface bodyTypeface;
    public static Typeface appTypeface;
    public static Typeface valueTypeface;
    public static Typeface labelTypeface;

    public interface OnSettingsChangedListener {
        void onSettingsChanged(ClockPreferences prefs);
    }

    public interface OnToggleListener {
        void onToggle(boolean shown);
    }

    public interface OnClipboardListener {
        void onCopy();

        void onPaste();
    }

    public interface OnResetListener {
        void onReset();
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    /**
     * Each setter keeps one listener and replaces the previous one. With a null listener, the
     * toggle, clipboard and reset items and Back fall to default handling, while a settings change
     * is still saved but not reported.
     */
    private OnSettingsChangedListener onSettingsChangedListener;
    private OnToggleListener onToggleListener;
    private OnClipboardListener onClipboardListener;
    private OnResetListener onResetListener;
    private OnBackPressedListener onBackPressedListener;
    /**
     * Held only in this instance and never written to preferences; it starts true, so a new
     * activity instance shows the item checked again.
     */
    private boolean emptyRowsShown = true;

    public void setOnSettingsChangedListener(OnSettingsChangedListener listener) {
        onSettingsChangedListener = listener;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        onToggleListener = listener;
    }

    public void setOnClipboardListener(OnClipboardListener listener) {
        onClipboardListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        onResetListener = listener;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    /**
     * The width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fonts come first: the fragment and every dialog read them.
        headerFont = FontRegistry.loadTypeface(this, "rajdhani_semibold.ttf");
        bodyFont = FontRegistry.loadTypeface(this, "rajdhani_regular.ttf");
        titleTypeface = FontRegistry.loadTypeface(this, "rajdhani_bold.ttf");
        // bodyTypeface and labelTypeface are the same objects as bodyFont and appTypeface, not
        // separate loads, so identity checks pass with either name.
        bodyTypeface = bodyFont;
        appTypeface = FontRegistry.loadTypeface(this, "rajdhani_medium.ttf");
        valueTypeface = FontRegistry.loadTypeface(this, "source_code_pro.ttf");
        labelTypeface = appTypeface;

        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        SpannableString title = new SpannableString(getString(R.string.app_name));
        title.setSpan(new CustomTypefaceSpan("", headerFont), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(title);

        // After recreation the fragment manager restores the fragment by itself; adding one here
        // as well would put a second editor in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new ClockEditorFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SubMenu formats = menu.findItem(R.id.menu_date_format).getSubMenu();
        // Each date format gets its index as both item id and order, and onOptionsItemSelected
        // uses that id directly as the index into DATE_FORMATS.
        for (int i = 0; i < ClockPreferences.DATE_FORMATS.length; i++) {
            formats.add(R.id.menu_date_format, i, i, ClockPreferences.DATE_FORMATS[i]);
        }
        formats.setGroupCheckable(R.id.menu_date_format, true, true);
        return true;
    }

    /**
     * Marks the saved settings each time the menu opens.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ClockPreferences prefs = new ClockPreferences(this, "metaProperties1");
        // The arrays map stored values to items. Layout -1, 0 and 1 (left, centre, right) become
        // indices 0, 1 and 2 after adding one, and text caps 0, 1 and 2 index lower, as typed and
        // upper directly, so the store must hold only those values.
        int[] alignments = {R.id.menu_align_left, R.id.menu_align_center, R.id.menu_align_right};
        int[] letterCases = {R.id.menu_case_lower, R.id.menu_case_typed, R.id.menu_case_upper};
        menu.findItem(alignments[prefs.getSelectedLayout() + 1]).setChecked(true);
        menu.findItem(letterCases[prefs.getTextCaps()]).setChecked(true);
        menu.findItem(R.id.menu_date_first).setChecked(prefs.getDatePosition() == 0);
        menu.findItem(R.id.menu_24_hour).setChecked(prefs.isFormat24Hours());
        // AM/PM has no meaning in 24-hour mode, so the item is disabled there while its check
        // still shows the stored flag.
        menu.findItem(R.id.menu_am_pm).setChecked(prefs.isShowAmPm()).setEnabled(!prefs.isFormat24Hours());
        menu.findItem(R.id.menu_show_empty).setChecked(emptyRowsShown);
        // A negative index from indexOfFormat leaves every format unchecked.
        int format = prefs.indexOfFormat(prefs.getDateFormatter());
        if (format >= 0) {
            menu.findItem(R.id.menu_date_format).getSubMenu().getItem(format).setChecked(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A fresh store is opened for each selection. Each settings branch changes one value and
        // falls through to the save below.
        ClockPreferences prefs = new ClockPreferences(this, "metaProperties1");
        if (item.getGroupId() == R.id.menu_date_format) {
            prefs.setDateFormatter(ClockPreferences.DATE_FORMATS[id]);
        } else if (id == R.id.menu_align_left) {
            prefs.setSelectedLayout(-1);
        } else if (id == R.id.menu_align_center) {
            prefs.setSelectedLayout(0);
        } else if (id == R.id.menu_align_right) {
            prefs.setSelectedLayout(1);
        } else if (id == R.id.menu_date_first) {
            prefs.setDatePosition(prefs.getDatePosition() == 0 ? 1 : 0);
        } else if (id == R.id.menu_24_hour) {
            prefs.setFormat24Hours(!prefs.isFormat24Hours());
        } else if (id == R.id.menu_am_pm) {
            prefs.setShowAmPm(!prefs.isShowAmPm());
        } else if (id == R.id.menu_case_lower) {
            prefs.setTextCaps(0);
        } else if (id == R.id.menu_case_typed) {
            prefs.setTextCaps(1);
        } else if (id == R.id.menu_case_upper) {
            prefs.setTextCaps(2);
        } else {
            // These actions end with return true, skipping the save and the widget redraw. An item
            // whose listener is missing drops to super instead, and the empty-rows flag flips only
            // when a listener will act on it.
            if (id == R.id.menu_show_empty && onToggleListener != null) {
                emptyRowsShown = !emptyRowsShown;
                onToggleListener.onToggle(emptyRowsShown);
            } else if (id == R.id.menu_copy && onClipboardListener != null) {
                onClipboardListener.onCopy();
            } else if (id == R.id.menu_paste && onClipboardListener != null) {
                onClipboardListener.onPaste();
            } else if (id == R.id.menu_reset && onResetListener != null) {
                onResetListener.onReset();
            } else if (id == R.id.menu_about) {
                startActivity(new Intent(this, AboutActivity.class));
            } else {
                return super.onOptionsItemSelected(item);
            }
            return true;
        }
        // Saved first, then the same object goes to the listener, then the widget is redrawn so it
        // shows the change without waiting for its next minute.
        prefs.save();
        if (onSettingsChangedListener != null) {
            onSettingsChangedListener.onSettingsChanged(prefs);
        }
        new ClockWidgetUpdater(this).update();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes Back over completely; the default behaviour of popping the
        // back stack or finishing runs only when none is set.
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
