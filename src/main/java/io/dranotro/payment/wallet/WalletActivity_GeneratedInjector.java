/*
 * Declares the single method through which a WalletActivity is handed over for injection.
 */
package io.dranotro.payment.wallet;

public interface WalletActivity_GeneratedInjector {
  void injectWalletActivity(WalletActivity walletActivity);
}
