/*
 * Sets SplashActivity's contentRepository and consumerProfileManager fields by direct assignment,
 * so those fields must stay visible within this package.
 */
package com.dranotro.android;

import io.dranotro.firebase.ConsumerProfileManager;
import io.dranotro.repositories.ContentRepository;

public final class SplashActivity_MembersInjector {
    /**
     * Assigns whatever it is given, null included, without checks.
     */
    public static void injectContentRepository(SplashActivity splashActivity, ContentRepository contentRepository) {
        splashActivity.contentRepository = contentRepository;
    }

    public static void injectConsumerProfileManager(SplashActivity splashActivity, ConsumerProfileManager consumerProfileManager) {
        splashActivity.consumerProfileManager = consumerProfileManager;
    }
}
