/*
 * Declares the single method through which a MenuCategoryFragment receives its injected members.
 */
package io.dranotro.menu;

public interface MenuCategoryFragment_GeneratedInjector {
  void injectMenuCategoryFragment(MenuCategoryFragment menuCategoryFragment);
}
