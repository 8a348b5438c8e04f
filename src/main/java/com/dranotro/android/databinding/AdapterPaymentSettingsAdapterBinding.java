/*
 * Wraps a layout made of a single TextView root, with no child views to look up. inflate builds it
 * and calls bind, which rejects a null root and casts it to TextView.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

public final class AdapterPaymentSettingsAdapterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AdapterPaymentSettingsAdapterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPaymentSettingsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_payment_settings_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPaymentSettingsAdapterBinding bind(@NonNull View rootView) {
    // Needed because the cast would let null through while getRoot is declared non-null. A root
    // that is not a TextView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdapterPaymentSettingsAdapterBinding((TextView) rootView);
  }
}
