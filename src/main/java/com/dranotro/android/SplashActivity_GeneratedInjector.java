/*
 * Declares one hook that fills a SplashActivity's injected fields.
 */
package com.dranotro.android;

public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
