package com.dranotro.android;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component that outlives configuration changes; it builds activity components and exposes the
 * retained lifecycle.
 */
public abstract class DranotroApp_HiltComponents$ActivityRetainedC implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

}
