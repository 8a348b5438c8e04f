/*
 * Binds the menu_category_sliding layout, a CoordinatorLayout root with an app bar, a backdrop
 * image, a toolbar, a basket view and a content child. It offers the same content as
 * MenuCategoryBinding through the shared MenuCategoryContentBinding, but adds the app bar and
 * backdrop. inflate creates the layout and optionally adds it to a parent before calling bind.
 * bind resolves app_bar_layout, backdrop, basket, content and toolbar in that order, throwing for
 * the first missing one.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import io.dranotro.menu.preorder.BasketView;

/**
 * The views of layout menu_category_sliding, looked up once when the layout is bound.
 */
public final class MenuCategorySlidingBinding implements ViewBinding {
  /**
   * The view given to bind, typed as CoordinatorLayout because of the final cast there; getRoot
   * returns it with that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The AppBarLayout with id app_bar_layout, from the Material components library.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final BasketView basket;

  /**
   * Built by MenuCategoryContentBinding.bind from the child with id content, so it carries the
   * same recycler and empty views as in MenuCategoryBinding.
   */
  @NonNull
  public final MenuCategoryContentBinding content;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, and only with every argument already found.
   */
  private MenuCategorySlidingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView backdrop, @NonNull BasketView basket, @NonNull MenuCategoryContentBinding content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backdrop = backdrop;
    this.basket = basket;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCategorySlidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCategorySlidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters during inflation; attaching is done by
    // addView below when requested.
    View root = inflater.inflate(R.layout.menu_category_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCategorySlidingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. Example: a layout missing backdrop breaks after the app
    // bar lookup succeeds, and the exception names backdrop.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.basket;
      BasketView basket = ViewBindings.findChildViewById(rootView, id);
      if (basket == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is created before toolbar is looked up. Problems inside the content
      // layout are therefore reported first, naming the inner id.
      MenuCategoryContentBinding binding_content = MenuCategoryContentBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The CoordinatorLayout cast runs only after all five lookups succeeded. A root of another
      // class fails here with ClassCastException rather than the missing-view message.
      return new MenuCategorySlidingBinding((CoordinatorLayout) rootView, appBarLayout, backdrop, basket, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
