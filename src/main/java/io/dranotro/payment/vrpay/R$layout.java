/*
 * Holds the layout resource ID that VrpayPreferencesActivityBinding inflates.
 */
package io.dranotro.payment.vrpay;

public final class R$layout {
  public static int vrpay_preferences_activity = 2131558816;
}
