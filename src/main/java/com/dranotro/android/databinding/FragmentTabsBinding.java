/*
 * Keeps direct references to the views of fragment_tabs: a TabLayout, a ViewPager and a Toolbar,
 * under a LinearLayout root. inflate creates the tree and hands it to bind, which looks the three
 * ids up in that order and either builds the binding or throws; getRoot returns the view bind was
 * given.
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

/**
 * The views of layout fragment_tabs, looked up once when the layout is bound.
 */
public final class FragmentTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTabsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout indicator, @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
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
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not the parent; addView
    // then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup control breaks here with id still set to the failing one; for example, a
    // layout without a pager skips the toolbar lookup and reports the pager's resource name.
    missingId: {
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
      // A root that is not a LinearLayout throws ClassCastException here, only after all three
      // views were found.
      return new FragmentTabsBinding((LinearLayout) rootView, indicator, pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
