/*
 * Prepares the payment QR fragment for Hilt. In onAttach, after the base class attaches, it builds
 * a context wrapper once around the host context and injects the fields once through a lazily
 * created fragment component. getContext returns that same wrapper, and the layout inflater is
 * built on it, so anything inflated or looked up through the fragment's context reaches the
 * component. The view model factory wraps the base class's default factory.
 */
package io.dranotro.transactions;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.dranotro.android.DrawerFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PaymentQrFragment: injects it through the fragment component in onAttach, wraps its
 * context and inflater in the component context, and gives its view models Hilt's factory.
 */
public abstract class Hilt_PaymentQrFragment extends DrawerFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PaymentQrFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Later calls, including on a new attach, keep the first wrapper and the first flag value.
    if (componentContext == null) {
      // The wrapper is a ViewComponentManager.FragmentContextWrapper around the base context.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: once the fragment is detached, super.getContext() is null. With the flag false the
    // caller gets null; with it true, the caller gets the wrapper built earlier.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    // Protected so a subclass may supply another manager; componentManager calls it at most once
    // per fragment.
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The component is cast to the fragment's injector interface, and this object to
      // PaymentQrFragment, the type the injector fills in.
      injected = true;
      ((PaymentQrFragment_GeneratedInjector) this.generatedComponent()).injectPaymentQrFragment(UnsafeCasts.<PaymentQrFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory is passed along for view models Hilt does not provide itself.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
