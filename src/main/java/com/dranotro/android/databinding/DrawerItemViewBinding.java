/*
 * Binds drawer_item_view by adding its views into a given parent and using that parent as the
 * root. It then finds badge, icon and text below it. Only the two-argument inflate exists, since
 * the layout's views need a container to go into.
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

/**
 * The views of layout drawer_item_view, looked up once when the layout is bound.
 */
public final class DrawerItemViewBinding implements ViewBinding {
  /**
   * Typed View because it is the caller's parent, which can be any container, not a view from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private DrawerItemViewBinding(@NonNull View rootView, @NonNull TextView badge, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the views to parent at once, so
    // parent is what gets bound.
    inflater.inflate(R.layout.drawer_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DrawerItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The order badge, icon, text decides which ID is reported when more than one is missing.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new DrawerItemViewBinding((View) rootView, badge, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
