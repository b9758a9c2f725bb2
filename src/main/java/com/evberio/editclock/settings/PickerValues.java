package com.evberio.editclock.settings;

/**
 * Ranges of numbers as String arrays for pickers, with lookup helpers.
 * An empty range yields a single "<" entry.
 */
public class PickerValues {
    
    /**
     * Throws NumberFormatException on the "<" entry an empty range produces, and
     * ArrayIndexOutOfBoundsException when i is outside values.
     */
    public static int valueAt(int i, String[] values) {
	return Integer.parseInt(values[i]);
    }

    /**
     * Returns 0 when value is absent, the same result as a match on the first entry.
     */
    public static int indexOfValue(String value, String[] values) {
	for(int i=0;i<values.length;i++) {
	    if(values[i].equals(value)) {
		return i;
	    }
	}
	return 0;
    }

    public static String[] oneToTwenty() {
	return rangeArray(1, 20);
    }

    /**
     * Both ends are inclusive, so (0, 10) gives 11 entries "0" to "10". When end is below start
     * the result is the single entry "<".
     */
    private static String[] rangeArray(int start, int end) {
	String s[];
	if(end >= start) {
	    s = new String[end - start + 1];
	    for (int i = start;i<=end;i++) {
		s[i - start] = "" + i;
	    }
	} else {
	    s = new String[1];
	    s[0] = "<";
	}
	return s;
    }

    public static String[] zeroToThirty() {
	return rangeArray(0, 30);
    }

    public static String[] zeroToTwenty() {
	return rangeArray(0, 20);
    }

    public static String[] zeroToTen() {
	return rangeArray(0, 10);
    }

    public static String[] zeroToThirtyFive() {
	return rangeArray(0, 35);
    }
}
