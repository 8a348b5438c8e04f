/*
 * Binds the account_property views into a caller-supplied parent rather than holding its own root.
 * inflate adds the layout's views directly to the parent, then binds the parent itself. getRoot
 * therefore returns that parent. The three children are a text view, a text input layout and its
 * edit field.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranotro.android.R;

public final class AccountPropertyBinding implements ViewBinding {
  /**
   * A plain View, because it is whatever parent or view the caller gave to bind, not a fixed
   * layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionPoints;

  @NonNull
  public final TextInputLayout container;

  @NonNull
  public final TextInputEditText input;

  private AccountPropertyBinding(@NonNull View rootView, @NonNull TextView actionPoints,
      @NonNull TextInputLayout container, @NonNull TextInputEditText input) {
    this.rootView = rootView;
    this.actionPoints = actionPoints;
    this.container = container;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit test makes a null parent
    // fail with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so there
    // is no separate root to keep.
    inflater.inflate(R.layout.account_property, parent);
    // Binds against the parent, so ids are resolved over the parent's whole subtree, not only the
    // views just added.
    return bind(parent);
  }

  @NonNull
  public static AccountPropertyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.action_points;
      TextView actionPoints = ViewBindings.findChildViewById(rootView, id);
      if (actionPoints == null) {
        break missingId;
      }

      id = R.id.container;
      TextInputLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new AccountPropertyBinding(rootView, actionPoints, container, input);
    }
    // Converts the failed id to its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
