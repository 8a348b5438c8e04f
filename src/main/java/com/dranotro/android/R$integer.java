/*
 * Maps two integer resource names to IDs for Resources.getInteger lookups.
 */
package com.dranotro.android;

public final class R$integer {
    public static int drawer_header_user_name_visibility = 0x7f0b0018;
    public static int ic_social_login_visibility = 0x7f0b0020;
}
