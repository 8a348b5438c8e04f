/*
 * Declares the single method through which a MenuFragment receives its injected members.
 */
package io.dranotro.menu;

public interface MenuFragment_GeneratedInjector {
  void injectMenuFragment(MenuFragment menuFragment);
}
