/*
 * Binds the distance text, icon image and name text of the store teaser layout to final fields.
 * inflate adds the layout's views directly into the required parent and binds from that parent, so
 * getRoot returns the parent. bind looks up the three IDs in order and throws an exception naming
 * the first one that is missing.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ViewStoreTeaserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ViewStoreTeaserBinding(@NonNull View rootView, @NonNull TextView distance,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.distance = distance;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the layout's views are added into parent and bind then searches
    // parent, so there is nothing to bind without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_store_teaser, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStoreTeaserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ViewStoreTeaserBinding(rootView, distance, icon, name);
    }
    // Only reached by a break, so id names the missing view; for example, icon when distance was
    // found but icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
