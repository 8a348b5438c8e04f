/*
 * Binds a balance header with a LinearLayout root that holds a current-balance text and charge and
 * withdraw buttons. bind is the only entry point, so the header must already be inflated; it
 * checks the three children in order and builds the instance only when all are present.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class TransactionsHeaderBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button charge;

  @NonNull
  public final TextView currentBalanceValue;

  @NonNull
  public final Button withdraw;

  private TransactionsHeaderBalanceBinding(@NonNull LinearLayout rootView, @NonNull Button charge,
      @NonNull TextView currentBalanceValue, @NonNull Button withdraw) {
    this.rootView = rootView;
    this.charge = charge;
    this.currentBalanceValue = currentBalanceValue;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsHeaderBalanceBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left with id still set to that view's id, for example
    // R.id.withdraw when only the last button is missing, and the code after the block reports it.
    missingId: {
      id = R.id.charge;
      Button charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.current_balance_value;
      TextView currentBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceValue == null) {
        break missingId;
      }

      id = R.id.withdraw;
      Button withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      return new TransactionsHeaderBalanceBinding((LinearLayout) rootView, charge,
          currentBalanceValue, withdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
