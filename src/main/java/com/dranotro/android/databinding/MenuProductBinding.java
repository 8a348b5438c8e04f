/*
 * Collects the basket, tab indicator, view pager and toolbar of the menu_product layout, whose
 * root is a LinearLayout, into one object. inflate creates the layout and defers to bind. bind
 * checks the four ids in the order basket, indicator, pager, toolbar and throws a
 * NullPointerException naming the first that is not found, so an instance always has every field
 * set.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dranotro.android.R;
import com.google.android.material.tabs.TabLayout;
import io.dranotro.menu.preorder.BasketView;

/**
 * The views of layout menu_product, looked up once when the layout is bound.
 */
public final class MenuProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasketView basket;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check.
   */
  private MenuProductBinding(@NonNull LinearLayout rootView, @NonNull BasketView basket, @NonNull TabLayout indicator, @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.basket = basket;
    this.indicator = indicator;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only lends its layout params here; attaching is left to the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProductBinding bind(@NonNull View rootView) {
    // Reused for each lookup so that after a break it names the failed view. For example, if the
    // pager is missing, basket and indicator were found and id equals R.id.pager.
    int id;
    missingId: {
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
      return new MenuProductBinding((LinearLayout) rootView, basket, indicator, pager, toolbar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
