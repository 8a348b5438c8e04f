/*
 * Picasso transformation that crops an image to its centred square and draws it as a circle,
 * optionally ringed by a stroke border.
 */
package com.dranotro.android.utils.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    private final float mBorderWidth;
    private final Paint mBorderPaint;
    private final String mTransformationKey;

    public CircleTransformation() {
        this(0, 0);
    }

    public CircleTransformation(float borderWidth, int color) {
        mBorderWidth = borderWidth;

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(borderWidth);
        mBorderPaint.setColor(color);

        // Picasso caches transformed images under this key, so it must differ for every width and
        // colour pair.
        mTransformationKey = "circle(" + borderWidth + "," + color + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A 200x100 source gives size 100, r 50, x 50, y 0, cropping the middle square.
        final int size = Math.min(source.getWidth(), source.getHeight());
        final float r = size / 2f;
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        // createBitmap can return the source itself when the square covers the whole image, which
        // is why the identity check below guards the recycle.
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);

        // getConfig() can be null for some bitmaps, so ARGB_8888 is used then.
        final Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(size, size, config);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // The clamped shader paints the square's pixels inside the circle, shrunk by the border so
        // the ring does not cover the image.
        canvas.drawCircle(r, r, r - mBorderWidth, paint);

        if (mBorderWidth > 0f) {
            // A stroke straddles its path, so radius r - w/2 puts the outer edge on the bitmap
            // edge; with r 50 and w 4 the ring spans 46 to 50.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, mBorderPaint);
        }

        if (squaredBitmap != source) {
            squaredBitmap.recycle();
        }

        // Picasso expects a transformation that returns a new bitmap to recycle the source.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return mTransformationKey;
    }
}
