package com.example.c.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Debounces typing: each call replaces the pending search, which runs once after delayMs of quiet,
 * on the main thread.
 */
public class RealTimeSearchUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    public static void sendRealTimeSearchMessage(String text, int delayMs, Runnable onSearch) {
        if (pending != null) {
            HANDLER.removeCallbacks(pending);
        }
        pending = onSearch;
        HANDLER.postDelayed(onSearch, delayMs);
    }
}
