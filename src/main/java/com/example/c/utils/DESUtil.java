package com.example.c.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Signs the DoService (login / SMS) requests: Tokens = DES/ECB/PKCS5Padding of the text, Base64
 * without line breaks. The server computes the same to check it, so KEY must match its copy.
 */
public class DESUtil {

    private static final String KEY = "CxdToC19";

    public static String encryptToBase64(String data) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY.getBytes(Charset.forName("UTF-8")))));
            byte[] out = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
