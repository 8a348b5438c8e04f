/*
 * Binds a header text and a ViewPager for the stores_pager layout. Unlike the detached inflate of
 * the other bindings, inflate here adds the layout's views directly into a required parent and
 * binds against that parent, so the parent becomes the root.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dranotro.android.R;

/**
 * The views of layout stores_pager, looked up once when the layout is bound.
 */
public final class StoresPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ViewPager pager;

  private StoresPagerBinding(@NonNull View rootView, @NonNull TextView header, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.header = header;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected with an explicit NullPointerException before inflating. bind then
   * finds header and pager beneath the parent.
   */
  @NonNull
  public static StoresPagerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.stores_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static StoresPagerBinding bind(@NonNull View rootView) {
    // A break leaves id at the missing view's ID. header is searched first, so it is the one named
    // when both views are absent.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      return new StoresPagerBinding((View) rootView, header, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
