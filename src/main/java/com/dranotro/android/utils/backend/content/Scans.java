/*
 * Wraps an array of DranotroScan entries in one holder object.
 */
package com.dranotro.android.utils.backend.content;

public class Scans {
    public DranotroScan[] DranotroScans;
}
