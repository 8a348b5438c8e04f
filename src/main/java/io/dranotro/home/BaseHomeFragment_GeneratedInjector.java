/*
 * Declares the single method through which a BaseHomeFragment receives its injected members.
 */
package io.dranotro.home;

public interface BaseHomeFragment_GeneratedInjector {
  void injectBaseHomeFragment(BaseHomeFragment baseHomeFragment);
}
