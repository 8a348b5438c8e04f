/*
 * Binds the offers screen layout: a RelativeLayout holding a toolbar, a TabLayout indicator, a
 * ViewPager and two floating action buttons. inflate creates the layout detached, adds it to
 * parent only when asked, then passes the root to bind. bind finds the five children in field
 * order and throws naming the first one absent. Callers reach the root through getRoot, which is
 * typed as RelativeLayout.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dranotro.android.R;

public final class OffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabPaymentQr;

  @NonNull
  public final FloatingActionButton fabQnipser;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  private OffersBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabPaymentQr, @NonNull FloatingActionButton fabQnipser,
      @NonNull TabLayout indicator, @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabPaymentQr = fabPaymentQr;
    this.fabQnipser = fabQnipser;
    this.indicator = indicator;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent, and
    // that root is what bind must receive.
    View root = inflater.inflate(R.layout.offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the resource id of the view just found missing. For example, it is
    // R.id.indicator when both buttons exist but the TabLayout does not.
    missingId: {
      id = R.id.fab_payment_qr;
      FloatingActionButton fabPaymentQr = ViewBindings.findChildViewById(rootView, id);
      if (fabPaymentQr == null) {
        break missingId;
      }

      id = R.id.fab_qnipser;
      FloatingActionButton fabQnipser = ViewBindings.findChildViewById(rootView, id);
      if (fabQnipser == null) {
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

      // Reached only when all five lookups returned non-null views; the root must be a
      // RelativeLayout or this cast throws.
      return new OffersBinding((RelativeLayout) rootView, fabPaymentQr, fabQnipser, indicator,
          pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
