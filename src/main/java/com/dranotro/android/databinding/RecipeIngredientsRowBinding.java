/*
 * Binds one recipe_ingredients_row, a TableRow holding an amount and a name TextView, to typed
 * fields. Each inflate call creates a separate row and a separate binding, so bindings of
 * different rows never share views.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class RecipeIngredientsRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView recipeIngredientsRowAmount;

  @NonNull
  public final TextView recipeIngredientsRowName;

  private RecipeIngredientsRowBinding(@NonNull TableRow rootView,
      @NonNull TextView recipeIngredientsRowAmount, @NonNull TextView recipeIngredientsRowName) {
    this.rootView = rootView;
    this.recipeIngredientsRowAmount = recipeIngredientsRowAmount;
    this.recipeIngredientsRowName = recipeIngredientsRowName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeIngredientsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added with addView only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recipe_ingredients_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeIngredientsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Amount is looked up before name, so if both are missing the message names the amount id.
      id = R.id.recipe_ingredients_row_amount;
      TextView recipeIngredientsRowAmount = ViewBindings.findChildViewById(rootView, id);
      if (recipeIngredientsRowAmount == null) {
        break missingId;
      }

      id = R.id.recipe_ingredients_row_name;
      TextView recipeIngredientsRowName = ViewBindings.findChildViewById(rootView, id);
      if (recipeIngredientsRowName == null) {
        break missingId;
      }

      // The root must be a TableRow or this cast throws ClassCastException, which can happen only
      // after both lookups succeed.
      return new RecipeIngredientsRowBinding((TableRow) rootView, recipeIngredientsRowAmount,
          recipeIngredientsRowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
