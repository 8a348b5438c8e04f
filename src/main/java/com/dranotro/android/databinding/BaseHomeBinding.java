/*
 * Binds layout base_home under a FrameLayout root. The layout holds a floating action menu, a
 * toolbar, a legacy ScrollView next to a ComposeView, and the news and slider views. Because bind
 * requires every one of these, the layout must contain both homeLegacy and homeModular, even
 * though callers may show only one. inflate produces the root and bind checks the views in a fixed
 * order, failing on the first one that is absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import io.dranotro.widget.HomeNewsView;
import io.dranotro.widget.HomeSliderView;
import io.dranotro.widget.fab.FloatingActionsMenu;

/**
 * The views of layout base_home, looked up once when the layout is bound.
 */
public final class BaseHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionsMenu fabMenu;

  @NonNull
  public final ScrollView homeLegacy;

  @NonNull
  public final ComposeView homeModular;

  @NonNull
  public final HomeNewsView homeNews;

  @NonNull
  public final TextView homeNewsTitle;

  @NonNull
  public final HomeSliderView homeSlider;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind builds a binding, and only once all seven views are found.
   */
  private BaseHomeBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionsMenu fabMenu, @NonNull ScrollView homeLegacy, @NonNull ComposeView homeModular, @NonNull HomeNewsView homeNews, @NonNull TextView homeNewsTitle, @NonNull HomeSliderView homeSlider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.homeLegacy = homeLegacy;
    this.homeModular = homeModular;
    this.homeNews = homeNews;
    this.homeNewsTitle = homeNewsTitle;
    this.homeSlider = homeSlider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of by the inflater, so the value passed to bind is
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.base_home, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the view that was absent.
    missingId: {
      id = R.id.fab_menu;
      FloatingActionsMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.home_legacy;
      ScrollView homeLegacy = ViewBindings.findChildViewById(rootView, id);
      if (homeLegacy == null) {
        break missingId;
      }

      id = R.id.home_modular;
      // The id must belong to a ComposeView; a view of another class throws ClassCastException at
      // this assignment.
      ComposeView homeModular = ViewBindings.findChildViewById(rootView, id);
      if (homeModular == null) {
        break missingId;
      }

      id = R.id.home_news;
      HomeNewsView homeNews = ViewBindings.findChildViewById(rootView, id);
      if (homeNews == null) {
        break missingId;
      }

      id = R.id.home_news_title;
      TextView homeNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsTitle == null) {
        break missingId;
      }

      id = R.id.home_slider;
      HomeSliderView homeSlider = ViewBindings.findChildViewById(rootView, id);
      if (homeSlider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached when no lookup broke out; the root must be a FrameLayout for this cast.
      return new BaseHomeBinding((FrameLayout) rootView, fabMenu, homeLegacy, homeModular, homeNews, homeNewsTitle, homeSlider, toolbar);
    }
    // Example: if fab_menu and home_legacy are found but home_modular is not, id is
    // R.id.home_modular and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
