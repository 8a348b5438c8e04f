/*
 * Binds the drawer layout, whose root is a DrawerLayout holding a content FrameLayout, a
 * SwipeRefreshLayout, a DrawerItemView and two included sub-layouts. bind looks each view up in
 * order. For the included header and items, it hands the found view to DrawerHeaderBinding.bind
 * and DrawerItemsBinding.bind, so their own views are resolved as nested holders. A missing view,
 * here or inside a nested layout, stops binding with a NullPointerException.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.DrawerItemView;

/**
 * The views of layout drawer, looked up once when the layout is bound.
 */
public final class DrawerBinding implements ViewBinding {
  /**
   * Same object as drawerLayout: the root's own ID is not looked up, so bind passes the cast root
   * twice.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Exposed under its ID name so callers can reach the drawer directly; it is the root itself, not
   * a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DrawerItemView drawerItemImprint;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Nested holder for the included header layout; its views are reached as header.balance,
   * header.userName and so on.
   */
  @NonNull
  public final DrawerHeaderBinding header;

  @NonNull
  public final DrawerItemsBinding items;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private DrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull DrawerItemView drawerItemImprint, @NonNull FrameLayout fragment, @NonNull DrawerHeaderBinding header, @NonNull DrawerItemsBinding items, @NonNull SwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.drawerItemImprint = drawerItemImprint;
    this.fragment = fragment;
    this.header = header;
    this.items = items;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_item_imprint;
      DrawerItemView drawerItemImprint = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemImprint == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View because its content is bound by another holder; its type is checked
      // inside DrawerHeaderBinding.bind by that method's root cast.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before items and refresher are checked, so a gap inside the header throws the
      // header's error even if refresher is also missing.
      DrawerHeaderBinding binding_header = DrawerHeaderBinding.bind(header);

      id = R.id.items;
      View items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }
      DrawerItemsBinding binding_items = DrawerItemsBinding.bind(items);

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }
      // rootView is cast to DrawerLayout for both the private root and the public drawerLayout
      // field.
      return new DrawerBinding((DrawerLayout) rootView, (DrawerLayout) rootView, drawerItemImprint, fragment, binding_header, binding_items, refresher);
    }
    // Reached only by a break at this level; errors from the nested bind calls propagate without
    // passing through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
