/*
 * Binds the store map layout: a LinearLayout root with a MapView and a toolbar found by id.
 * inflate builds the tree, attaches it on request and passes it to bind, which returns a filled
 * binding or throws, naming the id that was absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.dranotro.android.R;

public final class StoreMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView storeMap;

  @NonNull
  public final Toolbar toolbar;

  private StoreMapBinding(@NonNull LinearLayout rootView, @NonNull MapView storeMap,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.storeMap = storeMap;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives the view the parent's layout params without adding
    // it. A true attachToParent therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.store_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If store_map resolves and toolbar does not, id still holds the toolbar id when the block is
    // left, and the message names toolbar.
    missingId: {
      id = R.id.store_map;
      MapView storeMap = ViewBindings.findChildViewById(rootView, id);
      if (storeMap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StoreMapBinding((LinearLayout) rootView, storeMap, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
