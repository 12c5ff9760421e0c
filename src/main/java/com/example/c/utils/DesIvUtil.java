package com.example.c.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the car lookup query ({"code":"vinQuery"|"carNumber","data":...}) sent as "ciphertext":
 * DES/CBC/PKCS5Padding with a fixed key and IV, Base64 without line breaks. The server decrypts
 * with the same KEY and IV, so both must match its copy.
 */
public class DesIvUtil {

    private static final String KEY = "CarQuery";
    private static final String IV = "20200713";

    public static String encryptCar(String data) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY.getBytes(Charset.forName("UTF-8")))),
                    new IvParameterSpec(IV.getBytes(Charset.forName("UTF-8"))));
            byte[] out = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
