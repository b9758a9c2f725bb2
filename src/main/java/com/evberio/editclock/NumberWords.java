package com.evberio.editclock;

/**
 * Spells the numbers 0 to 59 in English, each word capitalised: 7 gives "Seven" and 45 gives
 * "Forty Five".
 */
public class NumberWords {
    private static final String[] UNITS = {"Zero", "One", "Two", "Three", "Four", "Five", "Six",
            "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
            "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty"};

    public static String toWords(int number) {
        if (number < UNITS.length) {
            return UNITS[number];
        }
        String words = TENS[number / 10];
        return (number % 10 == 0) ? words : words + " " + UNITS[number % 10];
    }
}
