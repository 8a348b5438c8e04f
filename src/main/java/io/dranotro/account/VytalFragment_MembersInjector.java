/*
 * Stores the given ConsumerProfileManager in the VytalFragment's package-visible field as is, with
 * no null check or copy.
 */
package io.dranotro.account;

import io.dranotro.firebase.ConsumerProfileManager;

public final class VytalFragment_MembersInjector {
  public static void injectConsumerProfileManager(VytalFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
