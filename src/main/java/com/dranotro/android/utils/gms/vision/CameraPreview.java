/*
 * Shows a live camera preview inside a view group, draws a square viewfinder outline over it, and
 * reports the first barcode seen after each start to a listener. start() builds a barcode detector
 * and camera source once, but opening the camera has to wait for the child surface. The
 * mStartRequested and mHasSurface flags let surfaceCreated or a later layout retry start(). Layout
 * scales the surface to the camera's preview proportions, centering it and letting it overflow the
 * view. Detector callbacks can run off the main thread, so the decoded flag is guarded by this
 * object's lock and the listener call is posted back to the view.
 */
package com.dranotro.android.utils.gms.vision;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.dranotro.android.R;

import io.dranotro.log.L;

/**
 * A {@link ViewGroup} to preview the device camera, draw a viewfinder frame and detect {@link Barcode}s.
 */
@SuppressLint("MissingPermission")
public final class CameraPreview extends ViewGroup
        implements SurfaceHolder.Callback{
    /**
     * Receives the raw string of a decoded barcode, invoked through post() on the view's thread.
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnDecodeListener {
        void onDecode(String value);
    }

    /**
     * Null until start() builds it and again after stop(); its preview size drives the surface
     * layout in onLayout.
     */
    private CameraSource mCameraSource;
    private final SurfaceView mSurfaceView;
    /**
     * Set by every start() call and cleared only once the camera was started on an existing
     * surface, so surfaceCreated and onLayout know to retry.
     */
    private boolean mStartRequested;
    private boolean mHasSurface;
    /**
     * Bit mask handed to the detector builder; read only when start() builds a new camera source,
     * so a change takes effect after stop() and the next start().
     */
    private int mBarcodeFormats = Barcode.QR_CODE;
    OnDecodeListener mListener;
    /**
     * Set by the first barcode after a start and cleared by start(); always accessed under this
     * object's lock because tracker callbacks can come from another thread.
     */
    private boolean mDecoded;
    /**
     * Centered square viewfinder in view coordinates, recomputed whenever the layout bounds
     * change.
     */
    private final Rect mOverlayFrame = new Rect();
    private final Paint mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public CameraPreview(Context context,
                         AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke style makes the viewfinder a border rather than a filled square.
        mOverlayPaint.setColor(getResources().getColor(R.color.camera_viewfinder_border, null));
        mOverlayPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.camera_viewfinder_border));
        mOverlayPaint.setStyle(Paint.Style.STROKE);

        // The surface is the only child; this view takes its lifecycle callbacks to know when the
        // camera may be opened.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
        // View groups skip their own drawing by default; clearing this flag lets draw() paint the
        // viewfinder.
        setWillNotDraw(false);

    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are not measured here; the view takes the size the parent's specs allow,
        // falling back to the suggested minimum.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        int height = getHeight();

        // For a 1080x1920 view the shorter side is 1080, giving a 540x540 frame at x = 270, y =
        // 690.
        if (changed) {
            int minLength = Math.min(width, height);
            int frameWidth = minLength / 2;
            int frameHeight = minLength / 2;
            int frameX = (width - frameWidth) / 2;
            int frameY = (height - frameHeight) / 2;
            mOverlayFrame.set(frameX, frameY, frameX + frameWidth, frameY + frameHeight);
        }

        if (mCameraSource != null && mCameraSource.getPreviewSize() != null) {
            Size size = mCameraSource.getPreviewSize();
            // Preview height over width, e.g. 1024/1600 = 0.64 for the requested size; it is then
            // used as the surface's width-to-height proportion.
            float ratio = (float) size.getHeight() / (float) size.getWidth();
            int previewWidth;
            int previewHeight;

            // For a 1080x1920 view, 0.5625 is not above 0.64, so the surface becomes 1228x1920
            // (1920 × 0.64 truncated) at x = -74, filling the height and cropping both sides
            // equally.
            if(width/(float)height > ratio) {
                previewWidth = width;
                previewHeight = (int) (width / ratio);
            } else {
                previewWidth = (int) (height * ratio);
                previewHeight = height;
            }

            int previewX = (width - previewWidth)/2;
            int previewY = (height - previewHeight)/2;

            mSurfaceView.layout(previewX, previewY, (width + previewWidth)/2, (height + previewHeight)/2);

            // A start that was waiting for the surface is retried once the preview size is known.
            if (mStartRequested) {
                try {
                    start();
                } catch (CameraException e) {
                    L.e("Could not start camera preview", e);
                }
            }
        } else {
            // Until a preview size exists the surface just fills the view, so surfaceCreated can
            // still fire.
            L.d("CameraSource or PreviewSize is empty. Delay proper layout…");
            // Lay out at the full view size until the preview size is known
            mSurfaceView.layout(0, 0, width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The child surface is drawn first so the viewfinder ends up on top of it.
        super.draw(canvas);
        // Draw overlay
        canvas.drawRect(mOverlayFrame, mOverlayPaint);
    }

    public void setBarcodeFormats(int barcodeFormats) {
        mBarcodeFormats = barcodeFormats;
    }

    public void setTorchState(boolean on) {
        // Null until start() was called or after stop()
        if(mCameraSource != null) {
            if(on) {
                mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
    }

    public void start() throws CameraException {
        // Create detector and CameraSource, only if requested
        if (mCameraSource == null) {
            BarcodeDetector detector = new BarcodeDetector.Builder(getContext())
                    .setBarcodeFormats(mBarcodeFormats)
                    .build();

            // One tracker per detected barcode; both new and updated detections go to onBarcode,
            // which keeps only the first.
            MultiProcessor.Builder<Barcode> tBuilder = new MultiProcessor.Builder<>((item) -> new Tracker<Barcode>() {
                @Override public void onNewItem(int id, Barcode barcode) {
                    onBarcode(barcode);
                }
                @Override public void onUpdate(Detector.Detections<Barcode> detections, Barcode barcode) {
                    onBarcode(barcode);
                }
            });
            detector.setProcessor(tBuilder.build());

            // The camera source is still built when the detector is not operational, so the
            // preview runs even if nothing can be decoded yet.
            if (!detector.isOperational()) {
                L.w("Detector dependencies are not yet available.");

                // Check for low storage
                IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                // Registering a null receiver returns the current sticky broadcast for the filter,
                // which is non-null only while the low-storage state is in effect.
                boolean hasLowStorage = getContext().registerReceiver(null, lowstorageFilter) != null;

                if (hasLowStorage) {
                    L.e("Low device storage!");
                    Toast.makeText(getContext(), R.string.scanner_error_low_storage, Toast.LENGTH_LONG).show();
                }
            }

            mCameraSource = new CameraSource.Builder(getContext().getApplicationContext(), detector)
                    .setFacing(0)
                    .setRequestedPreviewSize(1600, 1024)
                    .setRequestedFps(15f)
                    .setAutoFocusEnabled(true)
                    .build();
        }

        // Set before the surface check so surfaceCreated or onLayout can finish the start later.
        mStartRequested = true;
        synchronized (this) {
            mDecoded = false;
        }

        // Only while surface is available, we can start it…
        if (mHasSurface) {
            try {
                //noinspection MissingPermission
                mCameraSource.start(mSurfaceView.getHolder());
            } catch (Exception e) {
                throw new CameraException(e);
            }
            // A new layout lets onLayout size the surface to the camera's preview size.
            requestLayout();
            mStartRequested = false;
        }
    }

    @SuppressWarnings("unused")
    public void stop() {
        if (mCameraSource != null) {
            // After release, the next start() builds a new detector and source using the current
            // barcode formats.
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    public void setOnDecodeListener(OnDecodeListener listener) {
        mListener = listener;
    }

    void onBarcode(final Barcode barcode) {
        // Only allow one decoding
        synchronized (this) {
            // Testing and setting under the lock keeps two concurrent tracker callbacks from both
            // reporting.
            if(mDecoded) return;
            mDecoded = true;
        }
        // Propagate decoded value, @see setOnDecodeListener
        if(mListener != null) {
            // Trigger listener on the main thread
            post(() -> mListener.onDecode(barcode.rawValue));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Recorded so a later start() can open the camera directly instead of only marking the
        // request.
        mHasSurface = true;

        // Start camera on surface creation, when start was already called
        if (mStartRequested) {
            try {
                start();
            } catch (CameraException e) {
                L.e("Could not start camera preview", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Nothing to do here…
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a later start() only marks the request and waits for the next surfaceCreated.
        mHasSurface = false;
    }
}
