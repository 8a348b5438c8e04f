/*
 * Holds the progress bar view ID that VrpayPreferencesActivityBinding looks up.
 */
package io.dranotro.payment.vrpay;

public final class R$id {
  public static int progress_bar = 2131362825;
}
