/*
 * Binds a child LinearLayout and a Toolbar under a LinearLayout root from
 * fragment_payment_settings, either through inflate or directly through bind. bind resolves
 * payment_provider, then toolbar, and throws a NullPointerException naming the first id not found.
 * The root is cast to LinearLayout only after both lookups succeed.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class FragmentPaymentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the views under the root, unlike rootView, which is the bound view itself.
   */
  @NonNull
  public final LinearLayout paymentProvider;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPaymentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentProvider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.paymentProvider = paymentProvider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root, not parent, is returned and bound;
    // when requested, attaching happens afterward through addView.
    View root = inflater.inflate(R.layout.fragment_payment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.payment_provider;
      LinearLayout paymentProvider = ViewBindings.findChildViewById(rootView, id);
      if (paymentProvider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentPaymentSettingsBinding((LinearLayout) rootView, paymentProvider, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
