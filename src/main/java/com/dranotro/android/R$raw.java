/*
 * Maps raw resource names to IDs, read as streams through Resources.openRawResource.
 */
package com.dranotro.android;

public final class R$raw {
    public static int bootstrap = 0x7f120000;
    public static int licenses = 0x7f120005;
}
