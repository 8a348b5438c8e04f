/*
 * Writes the given consumer profile manager into MenuCategoryFragment's field as passed, without
 * any null check.
 */
package io.dranotro.menu;

import io.dranotro.firebase.ConsumerProfileManager;

public final class MenuCategoryFragment_MembersInjector {
  public static void injectConsumerProfileManager(MenuCategoryFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
