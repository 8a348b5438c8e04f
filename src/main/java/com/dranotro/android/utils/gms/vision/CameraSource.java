/*
 * Runs a camera preview on a SurfaceHolder and feeds every preview frame to a Detector on a
 * background thread. The Builder fills the requested facing, size, frame rate and focus settings,
 * which only createCamera reads when start runs. start opens the camera, picks the closest
 * supported size and frame rate range, sets rotation, registers four frame buffers and starts a
 * FrameProcessor thread. The preview callback passes each buffer to that processor, which keeps
 * just the newest frame and returns every buffer to the camera when done. mLock guards the camera
 * and processor across start, release and setFlashMode; release stops the thread, then the camera,
 * then the detector.
 */
package com.dranotro.android.utils.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import io.dranotro.log.L;

/**
 * Shows the camera preview on a {@link SurfaceHolder} and hands each preview frame to a
 * {@link Detector}, like Play services' own CameraSource, and can switch the flash mode (torch)
 * while running.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private final Context mContext;
    private final Detector<?> mDetector;
    /**
     * Requested settings, read only by createCamera; changing them after start has no effect on
     * the running camera.
     */
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mRequestedWidth = 1024;
    private int mRequestedHeight = 768;
    private float mRequestedFps = 30f;
    private boolean mAutoFocus;
    private String mFlashMode;

    /**
     * Guards mCamera, mProcessor, mProcessingThread and mFlashMode across start, release and
     * setFlashMode; neither the preview callback nor the processing thread takes it.
     */
    private final Object mLock = new Object();
    private Camera mCamera;
    /**
     * Set in createCamera before the processing thread starts, so the thread sees the chosen size
     * when it builds frames.
     */
    private Size mPreviewSize;
    /** Frame rotation in quarter turns, as {@link Frame.Builder#setRotation(int)} takes it. */
    private int mRotation;
    /**
     * Read without the lock by the preview callback, which copies it to a local before use.
     */
    private FrameProcessor mProcessor;
    private Thread mProcessingThread;

    /**
     * Every setter writes straight into the single CameraSource created in the constructor; build
     * returns that same instance, so setters called after build still change it.
     */
    public static class Builder {
        private final CameraSource mSource;

        public Builder(Context context, Detector<?> detector) {
            mSource = new CameraSource(context, detector);
        }

        /** One of {@link Camera.CameraInfo#CAMERA_FACING_BACK} and CAMERA_FACING_FRONT. */
        public Builder setFacing(int facing) {
            // Not checked here; a value no camera reports makes start throw IOException.
            mSource.mFacing = facing;
            return this;
        }

        /** The supported preview size closest to this one is used. */
        public Builder setRequestedPreviewSize(int width, int height) {
            // Defaults are 1024 by 768; see createCamera for how the closest supported size is
            // chosen.
            mSource.mRequestedWidth = width;
            mSource.mRequestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            // Frames per second, default 30; createCamera converts it to the thousandths the
            // Camera API uses.
            mSource.mRequestedFps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            // Only continuous video focus is used, and only when the camera lists it.
            mSource.mAutoFocus = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return mSource;
        }
    }

    private CameraSource(Context context, Detector<?> detector) {
        mContext = context;
        mDetector = detector;
    }

    /**
     * Opens the camera and starts the preview and detection; does nothing while already started.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (mLock) {
            // A second start while a camera is open returns without touching it.
            if (mCamera != null) {
                return this;
            }
            // The camera is opened with its callback already installed; until mProcessor is set
            // below, the callback hands buffers straight back.
            mCamera = createCamera();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();

            // Created after the preview starts, so frames arriving in between take the callback's
            // else branch and are dropped.
            mProcessor = new FrameProcessor();
            mProcessingThread = new Thread(mProcessor, "CameraSource");
            mProcessingThread.start();
        }
        return this;
    }

    /**
     * Stops the camera and releases it and the detector; this source cannot be started again.
     */
    public void release() {
        synchronized (mLock) {
            // The processing thread is stopped and joined first, so no detector call is running
            // when the camera and detector are released.
            if (mProcessor != null) {
                mProcessor.stop();
                try {
                    // Joining while holding mLock does not block the thread's exit, since run
                    // never takes mLock.
                    mProcessingThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the processor fields are still cleared and the
                    // camera still released after it.
                    Thread.currentThread().interrupt();
                }
                mProcessor = null;
                mProcessingThread = null;
            }
            if (mCamera != null) {
                mCamera.stopPreview();
                // Removes the callback so no more frames arrive once the processor is gone.
                mCamera.setPreviewCallbackWithBuffer(null);
                try {
                    mCamera.setPreviewDisplay(null);
                } catch (IOException e) {
                    L.e("Could not clear the camera preview display", e);
                }
                mCamera.release();
                mCamera = null;
            }
        }
        // Outside the lock and unconditional, so it runs even if start was never called.
        mDetector.release();
    }

    /** The size of the preview frames, or null before the camera started. */
    public Size getPreviewSize() {
        // Not guarded by the lock; it stays null until createCamera has picked a size.
        return mPreviewSize;
    }

    /**
     * One of the Camera.Parameters.FLASH_MODE_* values; kept for the next start when the camera is
     * not running, ignored when the camera does not support it.
     */
    public void setFlashMode(String flashMode) {
        synchronized (mLock) {
            // Stored first, so createCamera applies it on the next start when no camera is open
            // now.
            mFlashMode = flashMode;
            if (mCamera != null) {
                final Camera.Parameters parameters = mCamera.getParameters();
                // Parameters are sent back only when the mode was supported and set.
                if (applyFlashMode(parameters)) {
                    mCamera.setParameters(parameters);
                }
            }
        }
    }

    private boolean applyFlashMode(Camera.Parameters parameters) {
        final List<String> modes = parameters.getSupportedFlashModes();
        // Example: supported modes off and torch with mFlashMode torch sets torch and returns
        // true; a null mode, no supported list, or an unlisted mode leaves the parameters
        // unchanged and returns false.
        if (mFlashMode != null && modes != null && modes.contains(mFlashMode)) {
            parameters.setFlashMode(mFlashMode);
            return true;
        }
        return false;
    }

    private Camera createCamera() throws IOException {
        // -1 stays as the marker if no camera matches; the first camera with the requested facing
        // wins.
        int cameraId = -1;
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera facing " + mFacing);
        }
        final Camera camera = Camera.open(cameraId);
        // Covers a null return from open; failures that open reports by throwing pass through
        // unchanged.
        if (camera == null) {
            throw new IOException("Could not open camera " + cameraId);
        }

        final Camera.Parameters parameters = camera.getParameters();

        // Closest supported preview size and frame rate range to the requested ones
        Camera.Size bestSize = null;
        // Distance is the width difference plus the height difference, and ties keep the earlier
        // size. Example for 1024 by 768: 1280 by 720 scores 256 + 48 = 304 and 960 by 720 scores
        // 64 + 48 = 112, so 960 by 720 wins.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (bestSize == null || Math.abs(size.width - mRequestedWidth) + Math.abs(size.height - mRequestedHeight)
                    < Math.abs(bestSize.width - mRequestedWidth) + Math.abs(bestSize.height - mRequestedHeight)) {
                bestSize = size;
            }
        }
        if (bestSize == null) {
            // The opened camera is released before throwing so it is not left held.
            camera.release();
            throw new IOException("No preview size");
        }
        mPreviewSize = new Size(bestSize.width, bestSize.height);
        parameters.setPreviewSize(bestSize.width, bestSize.height);

        // The Camera API gives frame rate ranges in thousandths of a frame per second, so 30
        // becomes 30000. Against it [15000, 30000] scores 15000 + 0 = 15000 and [30000, 30000]
        // scores 0, so the fixed range wins.
        final int fps = (int) (mRequestedFps * 1000f);
        int[] bestRange = null;
        final List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] range : ranges) {
                if (bestRange == null || Math.abs(fps - range[0]) + Math.abs(fps - range[1])
                        < Math.abs(fps - bestRange[0]) + Math.abs(fps - bestRange[1])) {
                    bestRange = range;
                }
            }
        }
        // With no ranges reported the camera keeps its default frame rate.
        if (bestRange != null) {
            parameters.setPreviewFpsRange(bestRange[0], bestRange[1]);
        }
        // NV21 must match the format given to Frame.Builder in the processor and the buffer size
        // computed below.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // Display orientation, and the frame rotation the detector needs
        int degrees = 0;
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // ROTATION_0 or any other value leaves degrees at 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        final int angle;
        final int displayAngle;
        // The front camera is mirrored, so its display angle is the result turned back the other
        // way. Example: front orientation 270 with display rotation 90 gives angle 0 and display
        // angle 0. Back orientation 90 with rotation 0 gives angle 90, display angle 90 and
        // mRotation 1.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // The sensor orientation and the display rotation are both multiples of 90, so this is 0
        // to 3.
        mRotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);

        final List<String> focusModes = parameters.getSupportedFocusModes();
        if (mAutoFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The result is ignored; an unsupported or unset mode leaves the camera's own default.
        applyFlashMode(parameters);
        camera.setParameters(parameters);

        // Frames arrive in these buffers, which go back to the camera once detected
        final int bufferSize = bestSize.width * bestSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // The camera delivers a frame only into a free buffer; with four, one can wait as pending
        // and one can be in the detector while the others keep the preview fed.
        for (int i = 0; i < 4; i++) {
            camera.addCallbackBuffer(new byte[bufferSize]);
        }
        // Runs on the camera's callback thread. Every buffer received is handed on or returned,
        // otherwise the camera runs out and stops delivering frames.
        camera.setPreviewCallbackWithBuffer((data, c) -> {
            final FrameProcessor processor = mProcessor;
            if (processor != null) {
                processor.setNextFrame(data, c);
            } else {
                c.addCallbackBuffer(data);
            }
        });
        return camera;
    }

    /**
     * Hands the newest preview frame to the detector on its own thread; frames that arrive while
     * the detector is busy are skipped.
     */
    private class FrameProcessor implements Runnable {
        /**
         * Guards mActive, mPendingData and mPendingCamera, separate from mLock, so the camera
         * callback never waits on start or release.
         */
        private final Object mFrameLock = new Object();
        private boolean mActive = true;
        private byte[] mPendingData;
        private Camera mPendingCamera;
        /**
         * Used only by the processing thread, so it needs no lock; ids count up from 0 per
         * processor.
         */
        private int mFrameId;
        /**
         * Timestamps are measured from when this processor was created.
         */
        private final long mStart = android.os.SystemClock.elapsedRealtime();

        void stop() {
            synchronized (mFrameLock) {
                mActive = false;
                // Wakes run if it is waiting so it can see mActive false and return.
                mFrameLock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera camera) {
            synchronized (mFrameLock) {
                if (mPendingData != null) {
                    // An unprocessed frame being replaced has its buffer returned first, so only
                    // the newest frame waits and no buffer is lost.
                    mPendingCamera.addCallbackBuffer(mPendingData);
                }
                mPendingData = data;
                mPendingCamera = camera;
                mFrameLock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                final byte[] data;
                final Camera camera;
                synchronized (mFrameLock) {
                    // The loop re-checks after every wake, so a wake with nothing pending and the
                    // processor still active goes back to waiting.
                    while (mActive && mPendingData == null) {
                        try {
                            mFrameLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // Stopping takes priority over a frame that is still pending.
                    if (!mActive) {
                        return;
                    }
                    data = mPendingData;
                    camera = mPendingCamera;
                    // Clearing it means the next setNextFrame will not hand back the buffer the
                    // detector is about to read.
                    mPendingData = null;
                }

                // The detector runs outside mFrameLock, so the callback can queue the next frame
                // meanwhile.
                try {
                    // The buffer is wrapped, not copied, and goes back to the camera as soon as
                    // receiveFrame returns, so the detector must finish with the data inside this
                    // call.
                    mDetector.receiveFrame(new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.NV21)
                            .setId(mFrameId++)
                            .setTimestampMillis(android.os.SystemClock.elapsedRealtime() - mStart)
                            .setRotation(mRotation)
                            .build());
                } catch (RuntimeException e) {
                    L.e("Could not detect in camera frame", e);
                } finally {
                    // Returns the buffer on every path, including after a detector failure.
                    camera.addCallbackBuffer(data);
                }
            }
        }
    }
}
