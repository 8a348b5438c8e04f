/*
 * Holds string resource IDs for payment and withdrawal status messages: in progress, canceled,
 * failed, not cancelable and authentication timeout.
 */
package io.dranotro.payment.common;

public final class R$string {
  public static int payment_authentication_timeout = 2131952530;

  public static int payment_canceled = 2131952539;

  public static int payment_failed = 2131952543;

  public static int payment_in_progress = 2131952545;

  public static int payment_not_cancelable = 2131952547;

  public static int payment_withdraw_canceled = 2131952580;

  public static int payment_withdraw_failed = 2131952581;

  public static int payment_withdraw_in_progress = 2131952582;
}
