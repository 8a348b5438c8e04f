/*
 * Declares the single method through which a PaymentQrFragment is handed over for injection.
 */
package io.dranotro.transactions;

public interface PaymentQrFragment_GeneratedInjector {
  void injectPaymentQrFragment(PaymentQrFragment paymentQrFragment);
}
