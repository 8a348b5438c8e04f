/*
 * Binds the menu_category_content layout: a FrameLayout holding a RecyclerView and an empty-state
 * LinearLayout with its TextView. The two shown screen bindings, MenuCategoryBinding and
 * MenuCategorySlidingBinding, each call bind on their content child, so a missing id here makes
 * their bind calls throw too. It can also be inflated on its own, optionally added to a parent,
 * through inflate.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout menu_category_content, looked up once when the layout is bound.
 */
public final class MenuCategoryContentBinding implements ViewBinding {
  /**
   * Cast to FrameLayout in bind only after the three children are found, so a missing child is
   * reported before a wrong root type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The LinearLayout with id empty; its text sits in emptyText, looked up separately and not as a
   * child of this field.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recycler;

  private MenuCategoryContentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout empty, @NonNull TextView emptyText, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyText = emptyText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches directly; the optional addView keeps the
    // bound root equal to the inflated view.
    View root = inflater.inflate(R.layout.menu_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCategoryContentBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is empty, empty_text, recycler. Example: with recycler missing, the first
    // two succeed, id ends as R.id.recycler, and the thrown message names recycler.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      return new MenuCategoryContentBinding((FrameLayout) rootView, empty, emptyText, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
