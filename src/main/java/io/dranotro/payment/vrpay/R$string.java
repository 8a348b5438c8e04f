/*
 * Holds string resource IDs for the vrpay payment settings text and a token-deleted message.
 */
package io.dranotro.payment.vrpay;

public final class R$string {
  public static int payment_settings_vrpay = 2131952564;

  public static int payment_token_deleted = 2131952572;
}
