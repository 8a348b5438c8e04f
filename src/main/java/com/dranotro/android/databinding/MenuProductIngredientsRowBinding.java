/*
 * Wraps a menu_product_ingredients_row view whose root is itself a TextView. There are no child
 * lookups: bind only checks for null and casts. inflate creates the view detached, optionally adds
 * it to parent, and binds it.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dranotro.android.R;

public final class MenuProductIngredientsRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MenuProductIngredientsRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductIngredientsRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_product_ingredients_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProductIngredientsRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if rootView is not a TextView, so bind only accepts views whose
    // root is a TextView.
    return new MenuProductIngredientsRowBinding((TextView) rootView);
  }
}
