/*
 * Stores the given ConsumerProfileManager in the ProfileFragment's package-visible field as is,
 * with no null check or copy.
 */
package io.dranotro.account;

import io.dranotro.firebase.ConsumerProfileManager;

public final class ProfileFragment_MembersInjector {
  public static void injectConsumerProfileManager(ProfileFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
