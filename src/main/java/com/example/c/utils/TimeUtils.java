package com.example.c.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds. Text that is no such date gives now, so a waiting
     * timer started from it begins at 00:00.
     */
    public static long getStringToDate(String time) {
        if (JsonUtils.isEmpty(time)) {
            return getNowMills();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return getNowMills();
        }
    }
}
