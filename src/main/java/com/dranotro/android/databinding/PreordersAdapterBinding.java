/*
 * Binds the preorders_adapter layout: a LinearLayout root with seven TextViews and a
 * StoreTeaserView beneath it. Unlike the merged layouts, inflate builds a new root on every call,
 * adds it to the parent only on request, and binds that root. getRoot therefore returns the
 * inflated LinearLayout, not the parent. Only the three-argument inflate exists, so callers always
 * state the parent and whether to attach. bind checks the eight views in declaration order and
 * stops at the first missing one with a NullPointerException naming it.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.widget.StoreTeaserView;

public final class PreordersAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView canceled;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView menu;

  @NonNull
  public final TextView price;

  @NonNull
  public final StoreTeaserView store;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView top;

  private PreordersAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView canceled,
      @NonNull TextView date, @NonNull TextView day, @NonNull TextView menu, @NonNull TextView price,
      @NonNull StoreTeaserView store, @NonNull TextView time, @NonNull TextView top) {
    this.rootView = rootView;
    this.canceled = canceled;
    this.date = date;
    this.day = day;
    this.menu = menu;
    this.price = price;
    this.store = store;
    this.time = time;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreordersAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get LayoutParams from parent while
    // staying detached. The result is the new LinearLayout root.
    View root = inflater.inflate(R.layout.preorders_adapter, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView, because the
    // parent annotation is only @Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreordersAdapterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. When a lookup yields null, the break leaves id set to that
    // view's ID for the message below.
    missingId: {
      id = R.id.canceled;
      TextView canceled = ViewBindings.findChildViewById(rootView, id);
      if (canceled == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.menu;
      TextView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.store;
      StoreTeaserView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws
      // ClassCastException here. Seven arguments are TextViews, so their order must match the
      // constructor exactly.
      return new PreordersAdapterBinding((LinearLayout) rootView, canceled, date, day, menu, price,
          store, time, top);
    }
    // getResourceName converts the failing numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
