/*
 * Binds the menu_product_sliding layout, a CoordinatorLayout holding an app bar, basket, tab
 * indicator, media pager, view pager and toolbar. inflate builds the tree and calls bind. bind
 * finds the six views in that order, stores them in final fields, and throws a
 * NullPointerException naming the first missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dranotro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import io.dranotro.menu.preorder.BasketView;
import io.dranotro.widget.MediaPager;

/**
 * The views of layout menu_product_sliding, looked up once when the layout is bound.
 */
public final class MenuProductSlidingBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; bind's cast makes a layout with another root type fail with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BasketView basket;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final MediaPager mediaPager;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  private MenuProductSlidingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull BasketView basket, @NonNull TabLayout indicator, @NonNull MediaPager mediaPager, @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.basket = basket;
    this.indicator = indicator;
    this.mediaPager = mediaPager;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductSlidingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no layout params from a container, and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuProductSlidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching, if asked
    // for, happens by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_product_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProductSlidingBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that leaving the block by break keeps the failing id. For
    // example, with app_bar_layout, basket and indicator present but media_pager absent, the
    // fourth lookup breaks and the message names media_pager.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.basket;
      BasketView basket = ViewBindings.findChildViewById(rootView, id);
      if (basket == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.media_pager;
      MediaPager mediaPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaPager == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when all six lookups returned views, so no field of the binding is null.
      return new MenuProductSlidingBinding((CoordinatorLayout) rootView, appBarLayout, basket, indicator, mediaPager, pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
