package io.dranotro.zxing;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * Encodes text as a QR code through ZXing's QR encoder.
 */
public final class Encoder {

    private Encoder() {
    }

    /**
     * @param content the text to encode
     * @return the modules of the QR code, without a quiet zone
     * @throws IllegalArgumentException if the content does not fit into a QR code
     */
    public static ByteMatrix encode(String content) {
        try {
            return new ByteMatrix(com.google.zxing.qrcode.encoder.Encoder
                    .encode(content, ErrorCorrectionLevel.M).getMatrix());
        } catch (WriterException e) {
            throw new IllegalArgumentException("Could not encode " + content, e);
        }
    }
}
