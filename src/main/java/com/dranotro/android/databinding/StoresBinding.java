/*
 * Binds the stores screen layout: a FrameLayout containing a toolbar, a map with a shadow view, a
 * recycler list, a floating action button and an included empty-state layout. inflate creates the
 * layout detached and optionally attaches it, then hands the root to bind. bind finds each child
 * in order, stops at the first one missing, and wraps the included empty view in its own nested
 * binding.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of layout stores, looked up once when the layout is bound.
 */
public final class StoresBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root twice. container is
   * therefore the root FrameLayout itself, not a child found by ID.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding for the included layout, built from the view found under R.id.empty. Callers
   * reach that layout's children through this field.
   */
  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final FloatingActionButton fabQnipser;

  @NonNull
  public final MapView map;

  @NonNull
  public final View mapShadow;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private StoresBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull EmptyBinding empty, @NonNull FloatingActionButton fabQnipser, @NonNull MapView map, @NonNull View mapShadow, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.empty = empty;
    this.fabQnipser = fabQnipser;
    this.map = map;
    this.mapShadow = mapShadow;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The included view is bound immediately, before the remaining lookups. If a later ID turns
      // out to be missing, this nested binding is discarded along with everything else.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.fab_qnipser;
      FloatingActionButton fabQnipser = ViewBindings.findChildViewById(rootView, id);
      if (fabQnipser == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_shadow;
      View mapShadow = ViewBindings.findChildViewById(rootView, id);
      if (mapShadow == null) {
        break missingId;
      }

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
      // The root is cast twice, once as the root and once as container, and both casts require it
      // to be a FrameLayout.
      return new StoresBinding((FrameLayout) rootView, (FrameLayout) rootView, binding_empty, fabQnipser, map, mapShadow, recycler, toolbar);
    }
    // id still holds the ID whose lookup failed, so the message names that view; for example, it
    // names fab_qnipser if the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
