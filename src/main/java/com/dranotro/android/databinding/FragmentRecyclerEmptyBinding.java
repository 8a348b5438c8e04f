/*
 * Keeps direct references to the views of fragment_recycler_empty: an included empty view wrapped
 * in EmptyBinding, a RecyclerView and a Toolbar, under a LinearLayout root. Both inflate overloads
 * end in bind, which finds each id once and either builds the binding or throws naming the first
 * missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout fragment_recycler_empty, looked up once when the layout is bound.
 */
public final class FragmentRecyclerEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private FragmentRecyclerEmptyBinding(@NonNull LinearLayout rootView, @NonNull EmptyBinding empty, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while attaching is left to
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recycler_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last searched, so the exception after this block names the first view
    // not found, such as a name ending in id/recycler when the layout lacks the RecyclerView.
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The empty view is bound as its own nested binding before recycler is checked, so whatever
      // EmptyBinding.bind throws surfaces first.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragmentRecyclerEmptyBinding((LinearLayout) rootView, binding_empty, recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
