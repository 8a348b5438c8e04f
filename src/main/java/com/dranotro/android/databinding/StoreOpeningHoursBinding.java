/*
 * Binds a LinearLayout with a name label, a table and a text view, each found by id. inflate
 * creates the tree with the parent's layout params, adds it only when asked and then calls bind.
 * bind can also be given any tree already inflated from this layout.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class StoreOpeningHoursBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout at the return, after all lookups. Passing a child
   * view, or a tree whose root has another class, therefore fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final TextView text;

  private StoreOpeningHoursBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TableLayout table, @NonNull TextView text) {
    this.rootView = rootView;
    this.name = name;
    this.table = table;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_opening_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreOpeningHoursBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup, so a failure names the first missing view in the order
    // name, table, text, e.g. "com.dranotro.android:id/table".
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.table;
      // TableLayout is the inferred type, so a view with the table id of another class fails the
      // cast rather than reaching the missing-view message.
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new StoreOpeningHoursBinding((LinearLayout) rootView, name, table, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
