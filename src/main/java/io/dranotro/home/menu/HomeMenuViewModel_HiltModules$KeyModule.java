/*
 * A single static provide method returns the constant true, taking no input.
 */
package io.dranotro.home.menu;

public final class HomeMenuViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
