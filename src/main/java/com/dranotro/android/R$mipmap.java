/*
 * Holds the launcher icon ID, a mipmap resource resolved by screen density.
 */
package com.dranotro.android;

public final class R$mipmap {
    public static int ic_launcher = 0x7f100000;
}
