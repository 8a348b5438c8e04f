/*
 * Bundles the activity-level Hilt component with the injectors for the splash, onboarding, wallet
 * and unpaid-basket activities, so each one is field-injected from a single activity-scoped graph
 * that can also build fragment components.
 */
package com.dranotro.android;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import io.dranotro.menu.preorder.UnpaidBasketLockActivity_GeneratedInjector;
import io.dranotro.onboarding.OnboardingActivity_GeneratedInjector;
import io.dranotro.payment.wallet.WalletActivity_GeneratedInjector;

/**
 * The entry points let Hilt get default ViewModel factories for an activity and create fragment
 * components from it.
 */
public abstract class DranotroApp_HiltComponents$ActivityC implements
        SplashActivity_GeneratedInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent,
        UnpaidBasketLockActivity_GeneratedInjector,
        OnboardingActivity_GeneratedInjector,
        WalletActivity_GeneratedInjector {

}
