/*
 * Binds a transaction row whose root is a RelativeLayout, resolving eight child views by id:
 * action points, amount, store, timestamp, type, a new-item marker, a content container and a
 * progress bar. Only bind is offered, so the row has to be inflated elsewhere and its root passed
 * in. Lookups run in a fixed order and stop at the first missing view, whose id names the thrown
 * NullPointerException.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class TransactionsAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionPoints;

  @NonNull
  public final TextView amount;

  /**
   * content and loading are a container and a progress bar rather than text; the binding only
   * holds them and sets no visibility on either.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView isNew;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView store;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView type;

  private TransactionsAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionPoints, @NonNull TextView amount, @NonNull LinearLayout content,
      @NonNull TextView isNew, @NonNull ProgressBar loading, @NonNull TextView store,
      @NonNull TextView timestamp, @NonNull TextView type) {
    this.rootView = rootView;
    this.actionPoints = actionPoints;
    this.amount = amount;
    this.content = content;
    this.isNew = isNew;
    this.loading = loading;
    this.store = store;
    this.timestamp = timestamp;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the first missing view; for
    // example, if is_new is absent, action_points, amount and content have already been found, the
    // break happens with id equal to R.id.is_new, and loading, store, timestamp and type are never
    // searched.
    missingId: {
      id = R.id.action_points;
      TextView actionPoints = ViewBindings.findChildViewById(rootView, id);
      if (actionPoints == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.is_new;
      TextView isNew = ViewBindings.findChildViewById(rootView, id);
      if (isNew == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout; a root of another class fails here
      // with ClassCastException even after every lookup has passed.
      return new TransactionsAdapterBinding((RelativeLayout) rootView, actionPoints, amount,
          content, isNew, loading, store, timestamp, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
