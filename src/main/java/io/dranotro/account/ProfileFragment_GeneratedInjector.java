/*
 * Declares one method that takes a ProfileFragment; the interface holds no state.
 */
package io.dranotro.account;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
