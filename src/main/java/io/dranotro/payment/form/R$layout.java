/*
 * Holds layout resource IDs for the form payment screen and its field and send adapter layouts.
 */
package io.dranotro.payment.form;

public final class R$layout {
  public static int activity_form_payment = 2131558437;

  public static int form_field_adapter = 2131558510;

  public static int form_send_adapter = 2131558511;
}
