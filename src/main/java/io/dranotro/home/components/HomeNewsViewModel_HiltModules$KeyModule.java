/*
 * A single static provide method returns the constant true, taking no input.
 */
package io.dranotro.home.components;

public final class HomeNewsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
