/*
 * Keeps the clock's display settings (layout number, date pattern, date position, 24-hour and
 * AM/PM flags, click action, text caps and a first-install flag) and stores them as one
 * "key=value" string joined by ';' under a caller-given key in a private meta preferences file.
 * The constructor sets defaults and then loads the stored string over them. Setters change memory
 * only, until save serializes every field and commits it. markFirstInstallDone is the one mutator
 * that saves by itself.
 */
package com.evberio.editclock.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evberio.editclock.R;

import java.util.HashMap;
import java.util.Map;

public class ClockPreferences {

    /**
     * Written into every serialized string. load reads the fields only when the stored version
     * equals 1, so a format change needs a new number and a matching branch in load.
     */
    private final int CURRENT_VERSION = 1;
    private final String VERSION_KEY = "version";
    private int version;
    private boolean firstInstall = true;

    /**
     * Choices for dateFormatter, and resetDefaults takes the first. indexOfFormat reports
     * positions in this order, so reordering shifts the index returned for a pattern that is
     * already stored.
     */
    public static final String[] DATE_FORMATS = {
            "EEE, MMM dd",
            "EEE, dd MMM",
            "EEEE, MMMM dd",
            "EEEE, MMMM dd yyyy",
            "EEEE, dd MMMM",
            "EEEE, dd MMMM yyyy",
            "MMMM dd, EEEE",
            "MMMM dd, EEEE yyyy",
            "dd MMMM, EEEE",
            "dd MMMM, EEEE yyyy",

            "EEE, MMM dd yyyy",
            "EEE, dd MMM yyyy",
            "MMM dd yyyy",
            "dd MMM yyyy",
            "MM dd yy",
            "dd MM yy",
            "MMM.dd.yyyy",
            "dd.MMM.yyyy",
            "MM.dd.yy",
            "MMM.dd.yy",
            "dd.MM.yy",
            "dd.MMM.yy",
            "MM-dd-yy",
            "MMM-dd-yy",
            "dd-MM-yy",
            "dd-MMM-yy",
            "MM/dd/yy",
            "MMM/dd/yy",
            "dd/MM/yy",
            "dd/MMM/yy"
    };


    private int selectedLayout;
    private String dateFormatter;
    private int datePosition;
    private boolean format24Hours;
    private boolean showAmPm;
    private int widgetClickAction;
    private int textCaps;

    /**
     * Used when nothing is stored under the key. It holds no '=', so load collects no entries,
     * parsing the version throws, the error is logged and the values from resetDefaults stay.
     */
    private final String DEFAULT_DATA = VERSION_KEY + ":" + 0;

    private String prefKey;
    private Context context;

    /**
     * Defaults must be set before load, because load leaves alone any field it does not reach.
     */
    public ClockPreferences(Context context, String key) {
        SharedPreferences metaPreferences = context.getSharedPreferences(context.getString(R.string.meta_preference_file_key), Context.MODE_PRIVATE);
        this.context = context;
        this.prefKey = key;
        resetDefaults();
        load(metaPreferences.getString(key, DEFAULT_DATA));
    }

    private String encodeEntry(String key, String value) {
        return ";" + key + "=" + value;
    }

    /**
     * Splits on ';' into entries and each entry on '=' into key and value. A piece that does not
     * give exactly two parts, such as one whose value is empty or holds '=', is skipped. Fields
     * are then read in order, and the first missing or non-numeric integer throws, so fields read
     * before it keep the loaded values and the rest keep their previous ones. Missing strings load
     * as null and missing booleans as false.
     */
    private void load(String data) {
        String[] entriesArr = data.split(";");
        Map<String, String> entries = new HashMap<String, String>();

        for (int i = 0; i < entriesArr.length; i++) {
            String[] entryArr = entriesArr[i].split("=");
            if (entryArr.length != 2) {
                continue;
            }

            entries.put(entryArr[0], entryArr[1]);
        }

        try {
            this.version = Integer.parseInt(entries.get(VERSION_KEY));
            if (this.version == 1) {
                this.selectedLayout = Integer.parseInt(entries.get("selectedLayout"));
                this.dateFormatter = entries.get("dateFormatter");
                this.datePosition = Integer.parseInt(entries.get("datePosition"));
                this.format24Hours = Boolean.parseBoolean(entries.get("format24Hours"));
                // The key is spelled "showAmPn" here and in serialize, and both must change
                // together.
                this.showAmPm = Boolean.parseBoolean(entries.get("showAmPn"));
                this.widgetClickAction = Integer.parseInt(entries.get("widgetClickAction"));
                this.textCaps = Integer.parseInt(entries.get("textCaps"));
                this.firstInstall = Boolean.parseBoolean(entries.get("firstInstall"));
            }

        } catch (Exception e) {
            Log.e("Parsing", "Error");
        }
    }

    /**
     * Gives "version=1" followed by ";key=value" for each field, e.g. the defaults start
     * "version=1;selectedLayout=0;dateFormatter=EEE, MMM dd". The values must not contain ';' or
     * '=', or load splits them apart.
     */
    private String serialize() {
        String data = "version=" + CURRENT_VERSION;
        data += encodeEntry("selectedLayout", selectedLayout + "");
        data += encodeEntry("dateFormatter", dateFormatter + "");
        data += encodeEntry("datePosition", datePosition + "");
        data += encodeEntry("format24Hours", format24Hours + "");
        data += encodeEntry("widgetClickAction", widgetClickAction + "");
        data += encodeEntry("showAmPn", showAmPm + "");
        data += encodeEntry("textCaps", textCaps + "");
        data += encodeEntry("firstInstall", firstInstall + "");
        return data;
    }

    /**
     * firstInstall is not reset here, so it keeps its value across a reset.
     */
    public void resetDefaults() {
        selectedLayout = 0;
        dateFormatter = DATE_FORMATS[0];
        datePosition = 1;
        format24Hours = false;
        widgetClickAction = 1;
        showAmPm = false;
        textCaps = 1;
    }


    public void setSelectedLayout(int selectedLayout) {
        this.selectedLayout = selectedLayout;
    }

    public void setDateFormatter(String dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    public void setFormat24Hours(boolean format24Hours) {
        this.format24Hours = format24Hours;
    }

    /**
     * Linear search that returns the first matching position, or -1 when the pattern is not in
     * DATE_FORMATS. A null argument throws, because equals is called on it.
     */
    public int indexOfFormat(String format) {
        int index = -1;
        for (int i = 0; i < DATE_FORMATS.length; i++) {
            if (format.equals(DATE_FORMATS[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void setDatePosition(int datePosition) {
        this.datePosition = datePosition;
    }

    public void setShowAmPm(boolean showAmPm) {
        this.showAmPm = showAmPm;
    }

    /**
     * Commits synchronously under prefKey. It returns false only when an exception is thrown; the
     * result of commit itself is not checked.
     */
    public boolean save() {
        try {
            SharedPreferences metaPreferences = context.getSharedPreferences(context.getString(R.string.meta_preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = metaPreferences.edit();
            editor.putString(this.prefKey, serialize());
            editor.commit();

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public int getSelectedLayout() {
        return this.selectedLayout;
    }

    public void setWidgetClickAction(int option) {
        this.widgetClickAction = option;
    }

    public int getDatePosition() {
        return this.datePosition;
    }

    public void setTextCaps(int textCaps) {
        this.textCaps = textCaps;
    }

    public boolean isFormat24Hours() {
        return this.format24Hours;
    }

    public int getWidgetClickAction() {
        return this.widgetClickAction;
    }

    public boolean isShowAmPm() {
        return this.showAmPm;
    }

    public int getTextCaps() {
        return this.textCaps;
    }

    public String getDateFormatter() {
        return this.dateFormatter;
    }

    public boolean isFirstInstall() {
        return this.firstInstall;
    }

    /**
     * Saves at once, so any other unsaved setter changes on this object are written as well.
     */
    public void markFirstInstallDone() {
        this.firstInstall = false;
        save();
    }
}
