/*
 * Binds the empty TextView and the recycler RecyclerView of the recipe_steps layout. inflate adds
 * the layout's content directly into the caller's parent and binds against that parent, so the
 * returned root is the parent itself.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class RecipeStepsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView recycler;

  private RecipeStepsBinding(@NonNull View rootView, @NonNull TextView empty,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.empty = empty;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeStepsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this inflate always attaches; the NullPointerException carries
    // the message parent, and nothing is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; bind then searches parent for empty and recycler.
    inflater.inflate(R.layout.recipe_steps, parent);
    return bind(parent);
  }

  @NonNull
  public static RecipeStepsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container type works as the root.
      return new RecipeStepsBinding(rootView, empty, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
