/*
 * heightRatio and widthRatio index positions 0 and 1 of the two-element RatioHelper array.
 */
package io.dranotro.common;

public final class R$styleable {
    public static int RatioHelper_heightRatio = 0;
    public static int RatioHelper_widthRatio = 1;
    public static int[] RatioHelper = {2130969173, 2130969951};
}
