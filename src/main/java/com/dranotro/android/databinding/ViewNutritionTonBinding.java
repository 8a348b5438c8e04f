/*
 * Binds the layout of a single nutrition ton, whose name, percent and value text views are
 * inflated straight into a caller-supplied parent. That parent serves as the root. bind finds the
 * three views under the root in that order and throws a NullPointerException naming the first one
 * absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_nutrition_ton, looked up once when the layout is bound.
 */
public final class ViewNutritionTonBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView value;

  private ViewNutritionTonBinding(@NonNull View rootView, @NonNull TextView name, @NonNull TextView percent, @NonNull TextView value) {
    this.rootView = rootView;
    this.name = name;
    this.percent = percent;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNutritionTonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Enforces the annotation at runtime so a null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; its return value, the parent itself,
    // is not needed since bind is given parent directly.
    inflater.inflate(R.layout.view_nutrition_ton, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNutritionTonBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception below can name it.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      // No cast can fail here; the root is kept as a plain View.
      return new ViewNutritionTonBinding((View) rootView, name, percent, value);
    }
    // Only reached via break, when the lookup for id returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
