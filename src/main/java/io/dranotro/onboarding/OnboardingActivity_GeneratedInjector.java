/*
 * Declares the single method through which an OnboardingActivity receives its injected members.
 */
package io.dranotro.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
