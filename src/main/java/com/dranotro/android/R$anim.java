/*
 * Holds the integer ID of the shake animation resource.
 */
package com.dranotro.android;

public final class R$anim {
    public static int shake = 0x7f010038;
}
