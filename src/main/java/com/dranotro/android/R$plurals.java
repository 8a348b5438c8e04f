/*
 * Maps plural string resource names to IDs for Resources.getQuantityString, which picks the
 * quantity form from a count. In English, for example, remaining_points with a count of 1 selects
 * the one form, and a count of 5 selects the other form.
 */
package com.dranotro.android;

public final class R$plurals {
    public static int action_points = 0x7f110000;
    public static int action_points_current = 0x7f110001;
    public static int action_points_missing = 0x7f110002;
    public static int and_more = 0x7f110003;
    public static int basket_unsatisfied_group = 0x7f110004;
    public static int circle_points = 0x7f110005;
    public static int collected_points = 0x7f110006;
    public static int persons = 0x7f11000a;
    public static int portions = 0x7f11000b;
    public static int remaining_passes = 0x7f11000c;
    public static int remaining_points = 0x7f11000d;
    public static int shop_purchase_confirm_message = 0x7f11000e;
    public static int survey_answersets = 0x7f11000f;
}
