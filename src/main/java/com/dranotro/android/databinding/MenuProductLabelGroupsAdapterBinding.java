/*
 * Binds the menu_product_label_groups_adapter layout: a CardView root holding a container
 * LinearLayout and a name TextView. inflate creates the root detached, adds it to parent only when
 * asked, and then passes it to bind. bind finds both children and throws, naming the id, if either
 * is missing.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class MenuProductLabelGroupsAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  private MenuProductLabelGroupsAdapterBinding(@NonNull CardView rootView,
      @NonNull LinearLayout container, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductLabelGroupsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflated root get layout parameters from
    // parent without being added yet. Adding it is left to the flag, so callers that add views
    // themselves can pass false.
    View root = inflater.inflate(R.layout.menu_product_label_groups_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProductLabelGroupsAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookups run container first, then name. A break keeps the id of the first missing view
    // for the message below.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The CardView cast comes only after both children were found. A root of another type
      // therefore fails with a ClassCastException rather than the missing-view message.
      return new MenuProductLabelGroupsAdapterBinding((CardView) rootView, container, name);
    }
    // getResourceName gives the package:type/entry form. For example, a missing name view produces
    // a message ending in "id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
