/*
 * Gives typed access to a TextInputEditText, three TextViews and a Button under a LinearLayout
 * root. Only bind builds it: it resolves amount, balance_current, balance_new, hint and update in
 * that order and passes them to the private constructor. The first id not found ends in a
 * NullPointerException naming that id.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dranotro.android.R;

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextView balanceCurrent;

  @NonNull
  public final TextView balanceNew;

  @NonNull
  public final TextView hint;

  @NonNull
  public final Button update;

  private FragmentBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText amount, @NonNull TextView balanceCurrent,
      @NonNull TextView balanceNew, @NonNull TextView hint, @NonNull Button update) {
    this.rootView = rootView;
    this.amount = amount;
    this.balanceCurrent = balanceCurrent;
    this.balanceNew = balanceNew;
    this.hint = hint;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The first lookup failure wins. With amount, balance_current and balance_new present but hint
   * missing, id is left at R.id.hint, and the message names hint even if update is missing too.
   */
  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.amount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance_current;
      TextView balanceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (balanceCurrent == null) {
        break missingId;
      }

      id = R.id.balance_new;
      TextView balanceNew = ViewBindings.findChildViewById(rootView, id);
      if (balanceNew == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // This cast assumes the root is a LinearLayout. A different root type throws
      // ClassCastException, but only after all five children were found.
      return new FragmentBalanceBinding((LinearLayout) rootView, amount, balanceCurrent,
          balanceNew, hint, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
