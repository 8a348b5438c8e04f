/*
 * Declares the single method through which a BaseBalanceFragment is handed over for injection.
 */
package io.dranotro.transactions;

public interface BaseBalanceFragment_GeneratedInjector {
  void injectBaseBalanceFragment(BaseBalanceFragment baseBalanceFragment);
}
