package com.dranotro.android.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

/**
 * A custom {@link Animation} used for the overlay cards. This animation
 * flips the two modals in the center of the screen.
 */
public class FlipAnimation extends Animation {

    private final View mFromView;
    private final View mToView;
    private final boolean mForward;

    private final Camera mCamera;
    private boolean mFlipped;
    private float mCenterX;
    private float mCenterY;

    public FlipAnimation(View from, View to, boolean forward) {
        // Save all the passed parameters, we need them in the next method
        mFromView = from;
        mToView = to;
        mForward = forward;

        // Camera keeps state between frames. The save/restore around each rotation keeps the
        // angles from adding up.
        mCamera = new Camera();
        // Move the camera to the far back a little so the view's reflection is not visible after the rotation
        mCamera.setLocation(0, 0, -25);

        // The animation runs for 700 ms and uses a OvershootInterpolator
        setDuration(700);
        // With tension 1, interpolatedTime briefly passes 1 before settling, so the "to" view
        // swings slightly past flat.
        setInterpolator(new OvershootInterpolator(1));
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // initialize runs before each start. That resets mFlipped, so a reused animation swaps the
        // views again, and the pivot follows the current size.
        super.initialize(width, height, parentWidth, parentHeight);

        // This flag is used to know if we are half way through the animation, meaning we have arrive half
        // of the animation and we can hide the "from" view and show the "to" view
        mFlipped = false;

        // Store the center of the view
        mCenterX = (width / 2F);
        mCenterY = (height / 2F);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Get the current rotation angle
        float rotation = 180 * interpolatedTime;

        // We are half way, meaning we can show the "to" view and hide the "from" view
        if (interpolatedTime >= 0.5f) {
            // Compute the next rotation, from -90 to 0 instead of 90 - 180 since the "to" view is upside down
            rotation -= 180;

            // Visibility is swapped only once per run, on the first frame at or past the midpoint.
            if (!mFlipped) {
                mFlipped = true;
                mFromView.setVisibility(View.INVISIBLE);
                mToView.setVisibility(View.VISIBLE);
            }
        }

        // For example, t=0.25 gives 45° and t=0.75 gives 135-180 = -45°. Forward negates both, so
        // the views turn the other way.
        if (mForward) {
            // When flipping forward, we rotate the "from" view to -90 degrees and the "to" view from
            // 90 to 0
            rotation = -rotation;
        }

        // If the angel is near to 0 we do not need to perform any rotation. This happens at the very start
        // and very end of the animation
        if (Math.abs(rotation) < 0.2f) {
            // Frames this close to 0° keep the untouched identity matrix.
            return;
        }

        // Get the transformation matrix of the animation
        Matrix matrix = t.getMatrix();
        // Save the current camera state
        mCamera.save();
        // Rotate the camera
        mCamera.rotateY(rotation);
        // Write the camera rotation into the matrix
        mCamera.getMatrix(matrix);
        // Restore the camera state
        mCamera.restore();

        // Rotate around the center of the view
        matrix.preTranslate(-mCenterX, -mCenterY);
        // The translate pair moves the pivot to the view centre. Without it the view turns around
        // its left edge.
        matrix.postTranslate(mCenterX, mCenterY);
    }

}
