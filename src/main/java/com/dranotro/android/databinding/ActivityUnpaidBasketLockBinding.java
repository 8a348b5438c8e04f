/*
 * Binds a layout whose root is a FrameLayout with no children looked up. bind exposes that root
 * twice, through getRoot and as the fragment field. No lookup can fail, so the only checks are the
 * null test and the FrameLayout cast.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

public final class ActivityUnpaidBasketLockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  private ActivityUnpaidBasketLockBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnpaidBasketLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnpaidBasketLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unpaid_basket_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnpaidBasketLockBinding bind(@NonNull View rootView) {
    // Explicit null check, because nothing else touches rootView before the cast, and casting null
    // succeeds. Without it, a null root would be stored in both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragment is the root itself, not a child, so it and getRoot() return the same FrameLayout.
    FrameLayout fragment = (FrameLayout) rootView;

    return new ActivityUnpaidBasketLockBinding((FrameLayout) rootView, fragment);
  }
}
