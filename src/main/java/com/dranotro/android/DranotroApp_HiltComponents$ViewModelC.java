/*
 * Holds the Hilt component for ViewModels; its entry point gives HiltViewModelFactory the map of
 * ViewModel factories.
 */
package com.dranotro.android;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class DranotroApp_HiltComponents$ViewModelC implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

}
