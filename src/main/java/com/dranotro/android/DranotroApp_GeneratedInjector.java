package com.dranotro.android;

/**
 * Entry point the singleton component uses to inject DranotroApp.
 */
public interface DranotroApp_GeneratedInjector {

    void injectDranotroApp(DranotroApp dranotroApp);

}
