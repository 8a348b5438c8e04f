/*
 * Writes the given consumer profile manager into MenuFragment's field as passed, without any null
 * check.
 */
package io.dranotro.menu;

import io.dranotro.firebase.ConsumerProfileManager;

public final class MenuFragment_MembersInjector {
  public static void injectConsumerProfileManager(MenuFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
