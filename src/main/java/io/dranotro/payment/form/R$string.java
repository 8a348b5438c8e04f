/*
 * Holds the string resource ID for the payment form's invalid-fields message.
 */
package io.dranotro.payment.form;

public final class R$string {
  public static int payment_form_invalid_fields = 2131952544;
}
