/*
 * Declares one method that takes a VytalFragment; the interface holds no state.
 */
package io.dranotro.account;

public interface VytalFragment_GeneratedInjector {
  void injectVytalFragment(VytalFragment vytalFragment);
}
