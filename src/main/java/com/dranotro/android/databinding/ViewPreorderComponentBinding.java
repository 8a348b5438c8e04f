/*
 * Binds the layout of one preorder component, a checkbox, a details image, a name and a quantity.
 * The layout is inflated into a parent that becomes the root. bind looks the four views up under
 * that root in field order. It fails with a NullPointerException naming the first id it cannot
 * find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_preorder_component, looked up once when the layout is bound.
 */
public final class ViewPreorderComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as CheckBox, so the view with id compound_button must be a CheckBox or a subclass of it.
   */
  @NonNull
  public final CheckBox compoundButton;

  @NonNull
  public final ImageView details;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView quantity;

  private ViewPreorderComponentBinding(@NonNull View rootView, @NonNull CheckBox compoundButton, @NonNull ImageView details, @NonNull TextView name, @NonNull TextView quantity) {
    this.rootView = rootView;
    this.compoundButton = compoundButton;
    this.details = details;
    this.name = name;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are inflated into it rather than into a root
   * of their own.
   */
  @NonNull
  public static ViewPreorderComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checks the parameter at runtime, since the NonNull annotation alone does not stop a null
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the binding then searches parent, so several
    // components inflated into the same parent would share ids there.
    inflater.inflate(R.layout.view_preorder_component, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreorderComponentBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, leaving the failing one in place for the error
    // message.
    int id;
    missingId: {
      id = R.id.compound_button;
      // The generic lookup returns whatever view has the id; if it is not a CheckBox the
      // assignment throws ClassCastException instead of the missing-view error.
      CheckBox compoundButton = ViewBindings.findChildViewById(rootView, id);
      if (compoundButton == null) {
        break missingId;
      }

      id = R.id.details;
      ImageView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }
      // The root is stored as given, typed only as View.
      return new ViewPreorderComponentBinding((View) rootView, compoundButton, details, name, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
