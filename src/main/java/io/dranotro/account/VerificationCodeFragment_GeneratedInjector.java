/*
 * Declares one method that takes a VerificationCodeFragment; the interface holds no state.
 */
package io.dranotro.account;

public interface VerificationCodeFragment_GeneratedInjector {
  void injectVerificationCodeFragment(VerificationCodeFragment verificationCodeFragment);
}
