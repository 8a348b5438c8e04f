/*
 * Binds a slider made of a ViewPager, a CirclePageIndicator and left and right arrow images,
 * inflated directly into a required parent that then serves as the root. inflate adds the layout
 * to parent and calls bind on parent, so getRoot returns the caller's container. bind finds the
 * four children in order and stops at the first missing one.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.home.CirclePageIndicator;

public final class ViewHomeSliderBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container inflate or the caller passes in, so
   * bind makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Page Indicator
   */
  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  private ViewHomeSliderBinding(@NonNull View rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull CirclePageIndicator indicator,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is required because the inflated views are attached to it and it is the view passed
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_home_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrows are looked up first; if arrow_left is missing, nothing else is searched, and
      // the message names arrow_left even when other views are missing too.
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ViewHomeSliderBinding(rootView, arrowLeft, arrowRight, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
