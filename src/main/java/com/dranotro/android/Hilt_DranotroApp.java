/*
 * Application base class that creates the singleton component through ApplicationComponentManager
 * and runs the app's own injection once, from onCreate.
 */
package com.dranotro.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of DranotroApp: holds the singleton component, built on first use, and injects
 * DranotroApp before its own onCreate runs.
 */
public abstract class Hilt_DranotroApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards hiltInternalInject so repeated calls inject only once.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The supplier wraps this application in an ApplicationContextModule; all context lookups in
      // the graph read from it.
      return DaggerDranotroApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DranotroApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass override that calls super first finds
    // its members set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Safe as long as DranotroApp extends Hilt_DranotroApp.
      ((DranotroApp_GeneratedInjector) generatedComponent()).injectDranotroApp(UnsafeCasts.<DranotroApp>unsafeCast(this));
    }
  }
}
