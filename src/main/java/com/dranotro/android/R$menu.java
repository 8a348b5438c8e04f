/*
 * Maps menu resource names to integer IDs that share the 0x7f0f high bits, passed to
 * MenuInflater.inflate to fill menus. IDs here run from 0x7f0f0000 to 0x7f0f0011 with no gap, so
 * each of the eighteen entries has the next value after the one before it.
 */
package com.dranotro.android;

public final class R$menu {
    public static int account_v2_edit = 0x7f0f0000;
    public static int chat_channel = 0x7f0f0001;
    public static int developer = 0x7f0f0002;
    public static int developer_log = 0x7f0f0003;
    public static int favorite = 0x7f0f0004;
    public static int filter = 0x7f0f0005;
    public static int image_chooser = 0x7f0f0006;
    public static int menu = 0x7f0f0007;
    public static int menu_product_picture = 0x7f0f0008;
    public static int menu_product_reminder = 0x7f0f0009;
    public static int preorder = 0x7f0f000a;
    public static int quality_management = 0x7f0f000b;
    public static int scanner = 0x7f0f000c;
    public static int search = 0x7f0f000d;
    public static int send = 0x7f0f000e;
    public static int send_overflow = 0x7f0f000f;
    public static int subscribe = 0x7f0f0010;
    public static int survey = 0x7f0f0011;
}
