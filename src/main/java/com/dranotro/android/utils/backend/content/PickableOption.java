/*
 * Pairs a display Text with an Id string.
 */
package com.dranotro.android.utils.backend.content;

public class PickableOption {
    public String Text;
    public String Id;
}
