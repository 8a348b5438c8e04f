/*
 * Declares the single method through which a MenuProductFragment receives its injected members.
 */
package io.dranotro.menu;

public interface MenuProductFragment_GeneratedInjector {
  void injectMenuProductFragment(MenuProductFragment menuProductFragment);
}
