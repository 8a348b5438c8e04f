/*
 * Checked exception that wraps any failure raised while opening the camera preview.
 */
package com.dranotro.android.utils.gms.vision;

public class CameraException extends Exception {
    public CameraException(Throwable t) {
        super(t);
    }
}
