/*
 * Writes the given consumer profile manager directly into OnboardingActivity's field as passed,
 * with no null check.
 */
package io.dranotro.onboarding;

import io.dranotro.firebase.ConsumerProfileManager;

public final class OnboardingActivity_MembersInjector {
  public static void injectConsumerProfileManager(OnboardingActivity instance,
      ConsumerProfileManager consumerProfileManager) {
    instance.consumerProfileManager = consumerProfileManager;
  }
}
