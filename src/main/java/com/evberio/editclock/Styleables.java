package com.evberio.editclock;

/**
 * The attribute arrays that the custom views read, declared in res/values/attrs.xml.
 */
public final class Styleables {
    public static final class Styleable {
        /**
         * Minor line colour, major line colour and grid spacing, at indices 0, 1 and 2.
         */
        public static final int[] GraphLinearLayout = R.styleable.GraphLinearLayout;
    }
}
