/*
 * Binds the recipe_details views to typed fields: name, description, difficulty, preparation time,
 * and an ingredients section with a portions count, increment and decrement controls and a table.
 * Unlike the detached bindings, inflate here adds the layout's content straight into the given
 * parent and then binds against that parent. The binding's root is therefore the caller's
 * container rather than a view of its own. bind can also be called on any view that already
 * contains these ids.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class RecipeDetailsBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was passed in, not a view created by
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView difficulty;

  @NonNull
  public final LinearLayout ingredients;

  @NonNull
  public final TextView ingredientsPortions;

  @NonNull
  public final TextView ingredientsPortionsDecrement;

  @NonNull
  public final TextView ingredientsPortionsIncrement;

  @NonNull
  public final TableLayout ingredientsTable;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView preparationTime;

  private RecipeDetailsBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView difficulty, @NonNull LinearLayout ingredients,
      @NonNull TextView ingredientsPortions, @NonNull TextView ingredientsPortionsDecrement,
      @NonNull TextView ingredientsPortionsIncrement, @NonNull TableLayout ingredientsTable,
      @NonNull TextView name, @NonNull TextView preparationTime) {
    this.rootView = rootView;
    this.description = description;
    this.difficulty = difficulty;
    this.ingredients = ingredients;
    this.ingredientsPortions = ingredientsPortions;
    this.ingredientsPortionsDecrement = ingredientsPortionsDecrement;
    this.ingredientsPortionsIncrement = ingredientsPortionsIncrement;
    this.ingredientsTable = ingredientsTable;
    this.name = name;
    this.preparationTime = preparationTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag: the layout is always attached, so parent is required and is
   * checked explicitly.
   */
  @NonNull
  public static RecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before any inflation
    // happens; the @NonNull annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent. The
    // return value is not needed because the lookups run on parent itself.
    inflater.inflate(R.layout.recipe_details, parent);
    // bind receives parent, so the lookups search the container that now holds the inflated views,
    // and getRoot later returns that same container.
    return bind(parent);
  }

  @NonNull
  public static RecipeDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.difficulty;
      TextView difficulty = ViewBindings.findChildViewById(rootView, id);
      if (difficulty == null) {
        break missingId;
      }

      id = R.id.ingredients;
      LinearLayout ingredients = ViewBindings.findChildViewById(rootView, id);
      if (ingredients == null) {
        break missingId;
      }

      id = R.id.ingredients_portions;
      TextView ingredientsPortions = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsPortions == null) {
        break missingId;
      }

      id = R.id.ingredients_portions_decrement;
      TextView ingredientsPortionsDecrement = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsPortionsDecrement == null) {
        break missingId;
      }

      id = R.id.ingredients_portions_increment;
      TextView ingredientsPortionsIncrement = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsPortionsIncrement == null) {
        break missingId;
      }

      id = R.id.ingredients_table;
      TableLayout ingredientsTable = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTable == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preparation_time;
      TextView preparationTime = ViewBindings.findChildViewById(rootView, id);
      if (preparationTime == null) {
        break missingId;
      }

      // No cast is needed here because the root is stored as a plain View, so any container type
      // is accepted.
      return new RecipeDetailsBinding(rootView, description, difficulty, ingredients,
          ingredientsPortions, ingredientsPortionsDecrement, ingredientsPortionsIncrement,
          ingredientsTable, name, preparationTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
