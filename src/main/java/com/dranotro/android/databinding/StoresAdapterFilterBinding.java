/*
 * Wraps the stores_adapter_filter layout, whose LinearLayout root holds a single button,
 * editFilter. inflate creates the layout detached, optionally adds it to the given parent, and
 * passes the root to bind. bind finds the button and throws if it is absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout stores_adapter_filter, looked up once when the layout is bound.
 */
public final class StoresAdapterFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editFilter;

  private StoresAdapterFilterBinding(@NonNull LinearLayout rootView, @NonNull Button editFilter) {
    this.rootView = rootView;
    this.editFilter = editFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresAdapterFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresAdapterFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so it can supply layout parameters. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stores_adapter_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresAdapterFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_filter;
      Button editFilter = ViewBindings.findChildViewById(rootView, id);
      if (editFilter == null) {
        break missingId;
      }
      // The cast requires rootView to be the layout's LinearLayout root; a view of any other type
      // throws ClassCastException.
      return new StoresAdapterFilterBinding((LinearLayout) rootView, editFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
