/*
 * Stands in for the app's backend (which can't be had here): its plate and VIN recognition. No
 * recognition service is here, so the text is read from a barcode or QR code in the picture with
 * ZXing.
 */
package standin.server;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class CodeReader {

    private CodeReader() {
    }

    /** The text of the first code found in the picture, or null when there is none. */
    static String read(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                return null;
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
            String text = new MultiFormatReader().decode(bitmap, hints).getText();
            return text == null ? null : text.trim();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
