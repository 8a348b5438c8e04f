/*
 * Binds the preorder component groups layout: a LinearLayout for the groups, a preorder button and
 * a price text. The views are inflated straight into a given parent, and that parent is both
 * searched by bind and kept as the root. Lookup runs groups, preorder, price in order and stops
 * with a NullPointerException naming the first id not found.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_preorder_component_groups, looked up once when the layout is bound.
 */
public final class ViewPreorderComponentGroupsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Container found by id; nothing in this binding fills it.
   */
  @NonNull
  public final LinearLayout groups;

  /**
   * Must be a Button or subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Button preorder;

  @NonNull
  public final TextView price;

  private ViewPreorderComponentGroupsBinding(@NonNull View rootView, @NonNull LinearLayout groups, @NonNull Button preorder, @NonNull TextView price) {
    this.rootView = rootView;
    this.groups = groups;
    this.preorder = preorder;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreorderComponentGroupsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A runtime guard for the annotated parameter, failing with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go into parent and the returned parent is ignored, because bind is handed
    // parent directly.
    inflater.inflate(R.layout.view_preorder_component_groups, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreorderComponentGroupsBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress, kept so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.groups;
      LinearLayout groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.preorder;
      Button preorder = ViewBindings.findChildViewById(rootView, id);
      if (preorder == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      // The cast to View always succeeds.
      return new ViewPreorderComponentGroupsBinding((View) rootView, groups, preorder, price);
    }
    // Only reached when a lookup returned null and broke out with id still set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
