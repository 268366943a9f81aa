/*
 * Static wrappers around Android LocaleList: build one from an array, or read its first locale;
 * noOp does nothing.
 */
package com.lorretec;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleCompat {
    public static LocaleList createLocaleList(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static Locale getFirstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void noOp() {
    }
}
