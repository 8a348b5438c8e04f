/*
 * Binds one cost row of the preorder screen, a TableRow with a label and a value text. The inflate
 * overloads build the row detached, optionally add it to a parent, then call bind. bind finds
 * label and value under the row and throws a NullPointerException naming the first one missing.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_preorder_cost, looked up once when the layout is bound.
 */
public final class ViewPreorderCostBinding implements ViewBinding {
  /**
   * The row itself, returned typed as TableRow by getRoot.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ViewPreorderCostBinding(@NonNull TableRow rootView, @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreorderCostBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent; it can be added to a table afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreorderCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachToParent is true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.view_preorder_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreorderCostBinding bind(@NonNull View rootView) {
    // Names the lookup in progress so a failure can report it after the break.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      // Fails with ClassCastException if bind was given a root that is not a TableRow.
      return new ViewPreorderCostBinding((TableRow) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
