/*
 * Declares the single method through which a ScansFragment is handed over for injection.
 */
package io.dranotro.transactions;

public interface ScansFragment_GeneratedInjector {
  void injectScansFragment(ScansFragment scansFragment);
}
