/*
 * Assigns the given ConsumerProfileManager straight to a ScansFragment's field; a null argument is
 * stored as-is.
 */
package io.dranotro.transactions;

import io.dranotro.firebase.ConsumerProfileManager;

public final class ScansFragment_MembersInjector {
  public static void injectConsumerProfileManager(ScansFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
