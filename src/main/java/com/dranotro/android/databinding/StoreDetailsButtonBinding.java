/*
 * Wraps a layout whose top view is a single Button; there are no child lookups, so bind only
 * checks for null and casts the view it is given.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

public final class StoreDetailsButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private StoreDetailsButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_details_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailsButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a root that is not a Button fails the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StoreDetailsButtonBinding((Button) rootView);
  }
}
