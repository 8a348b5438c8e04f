/*
 * Wraps a menu_product_label_groups_labels_row view whose root is a single TextView. bind checks
 * the view for null and casts it. inflate builds the view detached from parent, adds it to parent
 * when attachToParent is true, and returns the binding either way.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

public final class MenuProductLabelGroupsLabelsRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MenuProductLabelGroupsLabelsRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductLabelGroupsLabelsRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_product_label_groups_labels_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProductLabelGroupsLabelsRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Has no child lookups. A non-TextView root fails here with a ClassCastException, and a null
    // root has already been rejected above with the message "rootView".
    return new MenuProductLabelGroupsLabelsRowBinding((TextView) rootView);
  }
}
