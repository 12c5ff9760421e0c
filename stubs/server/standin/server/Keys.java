/*
 * Stands in for the app's backend (which can't be had here): the DES keys it shares with the app.
 * They are copies of the literals in com.example.c.utils.DESUtil and DesIvUtil and must match them;
 * the server keeps its own copy so that it runs without Android classes.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class Keys {

    /** Must match DESUtil.KEY (the Tokens of the DoService calls). */
    static final String TOKEN_KEY = "CxdToC19";
    /** Must match DesIvUtil.KEY and DesIvUtil.IV (the car lookup ciphertext). */
    static final String CAR_KEY = "CarQuery";
    static final String CAR_IV = "20200713";

    private Keys() {
    }

    /** What DESUtil.encryptToBase64 gives for the text: DES/ECB/PKCS5Padding, Base64. */
    static String token(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Undoes DesIvUtil.encryptCar: DES/CBC/PKCS5Padding with key and IV; null if it is not ours. */
    static String decryptCar(String ciphertext) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                            .generateSecret(new DESKeySpec(CAR_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(CAR_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(ciphertext)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
