/*
 * Holds view IDs that ActivityFormPaymentBinding looks up: fields, form, progress bar and toolbar.
 */
package io.dranotro.payment.form;

public final class R$id {
  public static int fields = 2131362335;

  public static int form = 2131362363;

  public static int progress_bar = 2131362825;

  public static int toolbar = 2131363117;
}
