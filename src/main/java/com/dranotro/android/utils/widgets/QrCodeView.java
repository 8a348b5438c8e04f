package com.dranotro.android.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dranotro.android.R;
import com.dranotro.android.utils.L;

import io.dranotro.zxing.ByteMatrix;
import io.dranotro.zxing.Encoder;

/**
 * A {@link View} which displays itself as a QR-Code.
 */
public final class QrCodeView extends View {

    /**
     * Upper bound in pixels for the square size chosen in onMeasure.
     */
    private final int mMaxSize = getResources().getDimensionPixelSize(R.dimen.max_qr_code_size);
    private final Paint mPaint = new Paint();

    private ByteMatrix mMatrix;

    /**
     * Constructor with a {@link Context} and a {@link AttributeSet}.
     *
     * @param context the {@link Context}
     * @param attrs   the {@link AttributeSet}
     */
    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
    }

    /**
     * Sets the content of this {@link QrCodeView}.
     *
     * @param content the content to display or {@code null} to clear it.
     */
    public void setContent(String content) {
        if (content != null) {
            L.d("Display QR-Code for " + content);
            // The matrix is encoded once here rather than on every draw.
            mMatrix = Encoder.encode(content);
        } else {
            mMatrix = null;
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller measured side, capped at mMaxSize; 1080 by 600 with a cap
        // of 500 gives 500 by 500.
        final int size = Math.min(
                Math.min(getMeasuredWidth(), getMeasuredHeight()),
                mMaxSize);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while no content is set.
        if (mMatrix != null) {
            mMatrix.draw(canvas, mPaint, 4);
        }
    }

}
