/*
 * Binds developer_location, a LinearLayout root holding a map view, a name field, save and delete
 * buttons and a toolbar. inflate reads the layout and passes its root to bind. bind checks the
 * five IDs in the order delete, map, name, save, toolbar and builds the holder only when every one
 * is found. The first missing ID is reported in a NullPointerException.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.google.android.gms.maps.MapView;

/**
 * The views of layout developer_location, looked up once when the layout is bound.
 */
public final class DeveloperLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button delete;

  /**
   * The holder makes no MapView lifecycle calls; any owner that shows the map has to forward them
   * itself.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button save;

  @NonNull
  public final Toolbar toolbar;

  private DeveloperLocationBinding(@NonNull LinearLayout rootView, @NonNull Button delete, @NonNull MapView map, @NonNull EditText name, @NonNull Button save, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.delete = delete;
    this.map = map;
    this.name = name;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.developer_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperLocationBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in alphabetical order, so when name and save are both absent the message
    // names name.
    missingId: {
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new DeveloperLocationBinding((LinearLayout) rootView, delete, map, name, save, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
