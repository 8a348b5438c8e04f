/*
 * Declares the single method through which a LegalFragment receives its injected members.
 */
package io.dranotro.info;

public interface LegalFragment_GeneratedInjector {
  void injectLegalFragment(LegalFragment legalFragment);
}
