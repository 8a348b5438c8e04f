/*
 * Declares the single method through which a PreorderHistoryFragment receives its injected
 * members.
 */
package io.dranotro.menu.preorder;

public interface PreorderHistoryFragment_GeneratedInjector {
  void injectPreorderHistoryFragment(PreorderHistoryFragment preorderHistoryFragment);
}
