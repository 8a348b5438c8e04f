/*
 * Binds a RelativeLayout root that holds a RecyclerView and an included empty-state view, and the
 * included view gets its own nested EmptyBinding. inflate creates the layout, adds it to parent
 * only when asked, then passes the created root to bind.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ViewRecyclerEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final RecyclerView recycler;

  private ViewRecyclerEmptyBinding(@NonNull RelativeLayout rootView, @NonNull EmptyBinding empty,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.empty = empty;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycler_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The included view is handed to EmptyBinding.bind before recycler is looked up. So anything
      // that call throws comes before a missing recycler is reported.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout. Any other view type fails with
      // ClassCastException here, after both children were found.
      return new ViewRecyclerEmptyBinding((RelativeLayout) rootView, binding_empty, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
