/*
 * Holds typed references to the views of the scans layout, so callers need not look each one up by
 * id. inflate builds the view tree and hands it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind finds the five required views, wraps three of them in their own binding
 * classes and passes everything to the private constructor. A binding is returned only when every
 * lookup succeeds; otherwise bind throws before any instance exists.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ScansBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout only after all
   * lookups pass, so a tree with another root class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final TransactionsHeaderBalanceBinding headerBalance;

  @NonNull
  public final TransactionsHeaderFrontBinding headerFront;

  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar toolbar;

  private ScansBinding(@NonNull LinearLayout rootView, @NonNull EmptyBinding empty,
      @NonNull TransactionsHeaderBalanceBinding headerBalance,
      @NonNull TransactionsHeaderFrontBinding headerFront, @NonNull ListView list,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.headerBalance = headerBalance;
    this.headerFront = headerFront;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view, so the add below happens only when the caller asks. A true
    // flag needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.scans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScansBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is set before each lookup, so on exit it names the first missing view in field order,
    // e.g. "com.dranotro.android:id/header_balance".
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The found view goes to EmptyBinding.bind, and the field keeps that nested binding rather
      // than the raw view; the two header views below are handled the same way.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.header_balance;
      View headerBalance = ViewBindings.findChildViewById(rootView, id);
      if (headerBalance == null) {
        break missingId;
      }
      TransactionsHeaderBalanceBinding binding_headerBalance = TransactionsHeaderBalanceBinding.bind(headerBalance);

      id = R.id.header_front;
      View headerFront = ViewBindings.findChildViewById(rootView, id);
      if (headerFront == null) {
        break missingId;
      }
      TransactionsHeaderFrontBinding binding_headerFront = TransactionsHeaderFrontBinding.bind(headerFront);

      id = R.id.list;
      // The result type is inferred from the local, so a view with this id that is not a ListView
      // fails the cast here instead of yielding null.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScansBinding((LinearLayout) rootView, binding_empty, binding_headerBalance,
          binding_headerFront, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
