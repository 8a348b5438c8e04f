/*
 * Holds one static method, provide, which always returns true.
 */
package io.dranotro.transactions.paymentqr;

public final class PaymentQrViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
