/*
 * Binds a TableRow that pairs a days text with an hours text. inflate creates the row unattached
 * and optionally adds it to a parent. bind looks up days and then hours, throwing on the first one
 * not found.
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
 * The views of layout structured_time_row, looked up once when the layout is bound.
 */
public final class StructuredTimeRowBinding implements ViewBinding {
  /**
   * Typed as TableRow because bind casts its argument to that class, so bind must be given the row
   * root itself.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView days;

  @NonNull
  public final TextView hours;

  private StructuredTimeRowBinding(@NonNull TableRow rootView, @NonNull TextView days, @NonNull TextView hours) {
    this.rootView = rootView;
    this.days = days;
    this.hours = hours;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static StructuredTimeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StructuredTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, the row gets no layout parameters from a parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.structured_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StructuredTimeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }
      return new StructuredTimeRowBinding((TableRow) rootView, days, hours);
    }
    // id still holds the ID of the lookup that failed; for example, a row without hours reports
    // the resource name of hours.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
