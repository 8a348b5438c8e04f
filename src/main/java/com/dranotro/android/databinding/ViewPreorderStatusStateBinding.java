/*
 * Wraps a layout whose root is a single TextView, so the binding does no child lookups and getRoot
 * returns that TextView with its own type.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

public final class ViewPreorderStatusStateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewPreorderStatusStateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreorderStatusStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the new root is returned instead of parent. It is
    // added to parent only when the caller asks, while parent still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.view_preorder_status_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreorderStatusStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPreorderStatusStateBinding((TextView) rootView);
  }
}
