/*
 * Wraps the app-private SharedPreferences of a given name; the app from AppUtils must exist when
 * of() runs.
 */
package com.lorretec;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecretPrefs {
    public final SharedPreferences prefs;

    private SecretPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SecretPrefs of(String name) {
        return new SecretPrefs(AppUtils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
