/*
 * Declares one method that takes a RegisterFormFragment; the interface holds no state.
 */
package io.dranotro.account;

public interface RegisterFormFragment_GeneratedInjector {
  void injectRegisterFormFragment(RegisterFormFragment registerFormFragment);
}
