/*
 * Maps array resource names to integer IDs that are used for Resources array lookups.
 */
package com.dranotro.android;

public final class R$array {
    /**
     * IDs rise in name order but skip values: after allergens at 0x7f030000, the next ID is
     * 0x7f030003 for genders.
     */
    public static int allergens = 0x7f030000;
    public static int genders = 0x7f030003;
    public static int nutrition_facts = 0x7f030004;
    public static int payment_tip_predefined = 0x7f030005;
    public static int rating = 0x7f030006;
    public static int sub_allergens_0 = 0x7f030007;
    public static int sub_allergens_7 = 0x7f030008;
    public static int week_days = 0x7f030009;
}
