/*
 * Holds view ID constants for the progress bar and status views; progress_bar has the same value
 * as in the form and vrpay packages.
 */
package io.dranotro.payment.common;

public final class R$id {
  public static int progress_bar = 2131362825;
  public static int status = 2131363011;
}
