package io.dranotro.zxing;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The modules of a QR code, as made by {@link Encoder}.
 */
public final class ByteMatrix {

    private final com.google.zxing.qrcode.encoder.ByteMatrix mMatrix;

    ByteMatrix(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
        mMatrix = matrix;
    }

    /**
     * Draws the dark modules with the paint, scaled to fill the smaller side of the canvas.
     *
     * @param quietZone the free border around the code, in modules
     */
    public void draw(Canvas canvas, Paint paint, int quietZone) {
        final int width = mMatrix.getWidth();
        final int height = mMatrix.getHeight();
        final float module = Math.min(canvas.getWidth() / (float) (width + 2 * quietZone),
                canvas.getHeight() / (float) (height + 2 * quietZone));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (mMatrix.get(x, y) == 1) {
                    final float left = (x + quietZone) * module;
                    final float top = (y + quietZone) * module;
                    canvas.drawRect(left, top, left + module, top + module, paint);
                }
            }
        }
    }
}
