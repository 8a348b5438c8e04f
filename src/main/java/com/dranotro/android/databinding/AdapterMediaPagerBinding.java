/*
 * Wraps a layout whose root is a MediaView from the io.dranotro.widget package, with no other
 * bound views. inflate builds it from the layout resource and passes it to bind, which only checks
 * for null and casts the root.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

import io.dranotro.widget.MediaView;

public final class AdapterMediaPagerBinding implements ViewBinding {
  @NonNull
  private final MediaView rootView;

  private AdapterMediaPagerBinding(@NonNull MediaView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediaView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMediaPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_media_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMediaPagerBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored, and getRoot would then
    // break its non-null contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdapterMediaPagerBinding((MediaView) rootView);
  }
}
