/*
 * Declares the single method through which a BasketFragment receives its injected members.
 */
package io.dranotro.menu.preorder;

public interface BasketFragment_GeneratedInjector {
  void injectBasketFragment(BasketFragment basketFragment);
}
