/*
 * Defines the Hilt component that outlives activity re-creation and sits between the singleton and
 * activity components.
 */
package com.dranotro.android;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Its entry points hand Hilt a builder for activity components and the retained-lifecycle handle.
 */
public abstract class DranotroApp_HiltComponents$ActivityRetainedC implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

}
