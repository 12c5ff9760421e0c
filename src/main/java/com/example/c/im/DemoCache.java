package com.example.c.im;

/**
 * The IM account of the signed-in user, kept after the IM login.
 */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
