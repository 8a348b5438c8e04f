/*
 * Assigns the given ConsumerProfileManager directly to the fragment's field, so that field must be
 * non-private and is overwritten on each call.
 */
package io.dranotro.transactions;

import io.dranotro.firebase.ConsumerProfileManager;

public final class BaseBalanceFragment_MembersInjector {
  public static void injectConsumerProfileManager(BaseBalanceFragment instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
