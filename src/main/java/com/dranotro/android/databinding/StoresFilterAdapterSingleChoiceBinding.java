/*
 * Binds one row of the single-choice filter list. Its structure is the same as the multi-choice
 * row, with an icon, a label and a checkable name under a CheckedLinearLayout root, but it
 * inflates its own layout, stores_filter_adapter_single_choice. inflate builds the row without
 * attaching it, optionally adds it to a parent, and hands the root to bind, which fails on the
 * first missing child.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.CheckedLinearLayout;

/**
 * The views of layout stores_filter_adapter_single_choice, looked up once when the layout is bound.
 */
public final class StoresFilterAdapterSingleChoiceBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as CheckedLinearLayout. The cast in bind therefore throws
   * ClassCastException if bind is given any other kind of view.
   */
  @NonNull
  private final CheckedLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final CheckedTextView name;

  private StoresFilterAdapterSingleChoiceBinding(@NonNull CheckedLinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label, @NonNull CheckedTextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.name = name;
  }

  @Override
  @NonNull
  public CheckedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresFilterAdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresFilterAdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.stores_filter_adapter_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresFilterAdapterSingleChoiceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found. For example, if icon and label are present but name is absent, the message below
    // names name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      CheckedTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      return new StoresFilterAdapterSingleChoiceBinding((CheckedLinearLayout) rootView, icon, label, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name of the missing view, not its bare integer
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
