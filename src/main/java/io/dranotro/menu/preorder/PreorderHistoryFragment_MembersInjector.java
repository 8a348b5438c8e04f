/*
 * Writes the given consumer profile manager directly into PreorderHistoryFragment's field as
 * passed, with no null check.
 */
package io.dranotro.menu.preorder;

import io.dranotro.firebase.ConsumerProfileManager;

public final class PreorderHistoryFragment_MembersInjector {
  public static void injectConsumerProfileManager(PreorderHistoryFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
