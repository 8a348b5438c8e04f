/*
 * Exposes the toolbar background color resource identifier as a mutable static int.
 */
package io.dranotro.common;

public final class R$color {
    public static int toolbar_background = 2131100542;
}
