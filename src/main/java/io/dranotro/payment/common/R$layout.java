/*
 * Holds the layout resource ID that ActivityPaymentProviderBinding inflates.
 */
package io.dranotro.payment.common;

public final class R$layout {
  public static int activity_payment_provider = 2131558441;
}
