/*
 * Wraps the app's private SharedPreferences behind one shared instance. Each call fetches the
 * preferences again from the application object, so the instance holds no state of its own.
 */
package com.example.c.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.c.CxdToCApp;
import com.example.c.CxdValue;

/**
 * The app's SharedPreferences (file CxdValue.SP_NAME), through the application context.
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return CxdToCApp.getInstance().getSharedPreferences(CxdValue.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, and a missing boolean as false, so callers cannot
     * tell absent from stored empty.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    /**
     * apply() writes to disk in the background, but the next read already sees the new value.
     */
    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
