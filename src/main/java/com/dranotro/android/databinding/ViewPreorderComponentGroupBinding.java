/*
 * Binds a group of preorder components: a name text and a LinearLayout that holds the group's
 * components. The layout is inflated into a caller's parent, which then acts as the root. bind
 * finds components and then name, throwing a NullPointerException with the id of the first missing
 * one.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_preorder_component_group, looked up once when the layout is bound.
 */
public final class ViewPreorderComponentGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A plain container found by id; this binding adds nothing to it.
   */
  @NonNull
  public final LinearLayout components;

  @NonNull
  public final TextView name;

  private ViewPreorderComponentGroupBinding(@NonNull View rootView, @NonNull LinearLayout components, @NonNull TextView name) {
    this.rootView = rootView;
    this.components = components;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreorderComponentGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Makes a null parent fail immediately with the message "parent" despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent and returns parent, which bind then searches.
    inflater.inflate(R.layout.view_preorder_component_group, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreorderComponentGroupBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view not found.
    int id;
    missingId: {
      id = R.id.components;
      LinearLayout components = ViewBindings.findChildViewById(rootView, id);
      if (components == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      // Accepts any View as root, so the cast cannot throw.
      return new ViewPreorderComponentGroupBinding((View) rootView, components, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
