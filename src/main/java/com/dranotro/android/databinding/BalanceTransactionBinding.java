/*
 * Binds the ten views of layout balance_transaction under a LinearLayout root: nine text and table
 * views plus a toolbar. inflate creates the layout and passes its root to bind. bind looks up the
 * views in a fixed order and stops at the first missing one, so the thrown message names only that
 * view. Callers get every field non-null or an exception, never a half-filled binding.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout balance_transaction, looked up once when the layout is bound.
 */
public final class BalanceTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView balanceNew;

  @NonNull
  public final TextView balanceOld;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView psp;

  @NonNull
  public final TextView refDranotro;

  @NonNull
  public final TextView refPsp;

  @NonNull
  public final TableRow refPspRow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView type;

  /**
   * Private so that instances exist only after bind has found all ten views.
   */
  private BalanceTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView amount, @NonNull TextView balanceNew, @NonNull TextView balanceOld, @NonNull TextView date, @NonNull TextView psp, @NonNull TextView refDranotro, @NonNull TextView refPsp, @NonNull TableRow refPspRow, @NonNull Toolbar toolbar, @NonNull TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.balanceNew = balanceNew;
    this.balanceOld = balanceOld;
    this.date = date;
    this.psp = psp;
    this.refDranotro = refDranotro;
    this.refPsp = refPsp;
    this.refPspRow = refPspRow;
    this.toolbar = toolbar;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, which would return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.balance_transaction, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and id is updated before each one, so after a break it still
    // holds the failing view's id.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance_new;
      TextView balanceNew = ViewBindings.findChildViewById(rootView, id);
      if (balanceNew == null) {
        break missingId;
      }

      id = R.id.balance_old;
      TextView balanceOld = ViewBindings.findChildViewById(rootView, id);
      if (balanceOld == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.psp;
      TextView psp = ViewBindings.findChildViewById(rootView, id);
      if (psp == null) {
        break missingId;
      }

      id = R.id.ref_dranotro;
      TextView refDranotro = ViewBindings.findChildViewById(rootView, id);
      if (refDranotro == null) {
        break missingId;
      }

      id = R.id.ref_psp;
      TextView refPsp = ViewBindings.findChildViewById(rootView, id);
      if (refPsp == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so a row nested in a table is found the
      // same way as a direct child.
      id = R.id.ref_psp_row;
      TableRow refPspRow = ViewBindings.findChildViewById(rootView, id);
      if (refPspRow == null) {
        break missingId;
      }

      // The result is assigned to the androidx Toolbar type; a view of another class under this id
      // fails that cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeed; the root must itself be a LinearLayout.
      return new BalanceTransactionBinding((LinearLayout) rootView, amount, balanceNew, balanceOld, date, psp, refDranotro, refPsp, refPspRow, toolbar, type);
    }
    // Example: if amount and balance_new are found but balance_old is not, id is R.id.balance_old,
    // date and the later views are never looked up, and the message names balance_old.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
