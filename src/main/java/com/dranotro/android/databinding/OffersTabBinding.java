/*
 * Binds the offers_tab layout into a given parent. The layout holds a loading LinearLayout, a
 * RecyclerView, and an included block that gets its own EmptyBinding. inflate adds the layout
 * directly to parent and binds parent, so getRoot returns that parent. bind resolves empty first
 * and builds its nested binding before looking up loading and recycler.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class OffersTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final RecyclerView recycler;

  private OffersTabBinding(@NonNull View rootView, @NonNull EmptyBinding empty,
      @NonNull LinearLayout loading, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.empty = empty;
    this.loading = loading;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens inside inflate here, so there is no separate addView step and no
    // attachToParent flag.
    inflater.inflate(R.layout.offers_tab, parent);
    return OffersTabBinding.bind(parent);
  }

  @NonNull
  public static OffersTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The found view becomes the root of a nested EmptyBinding. If EmptyBinding.bind throws, the
      // exception leaves this method before loading and recycler are checked.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new OffersTabBinding(rootView, binding_empty, loading, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
