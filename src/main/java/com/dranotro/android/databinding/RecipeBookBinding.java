/*
 * Binds the recipe_book layout to typed fields. Its LinearLayout root holds a toolbar, a tabbed
 * ViewPager, loading and empty indicators, and an included error section. inflate builds the
 * layout detached and passes the root to bind, which looks up each id and fails with the name of
 * the first missing one. The error section works differently from the other fields: its view is
 * wrapped in its own ErrorBinding, so callers reach its contents through that nested binding.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dranotro.android.R;

public final class RecipeBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout chrome;

  @NonNull
  public final TextView empty;

  /**
   * Holds a nested binding rather than a view; the root of that binding is the view found under
   * the error id.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  private RecipeBookBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout chrome,
      @NonNull TextView empty, @NonNull ErrorBinding error, @NonNull TabLayout indicator,
      @NonNull ProgressBar loading, @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chrome = chrome;
    this.empty = empty;
    this.error = error;
    this.indicator = indicator;
    this.loading = loading;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. With attachToParent true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.recipe_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chrome;
      RelativeLayout chrome = ViewBindings.findChildViewById(rootView, id);
      if (chrome == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The nested bind runs as soon as the error view is found, before indicator and the later
      // ids are checked. The found view is not kept as a field of its own; it is kept only inside
      // binding_error.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      // Casting to LinearLayout comes last, after every lookup and the nested bind have succeeded.
      return new RecipeBookBinding((LinearLayout) rootView, chrome, empty, binding_error, indicator,
          loading, pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
