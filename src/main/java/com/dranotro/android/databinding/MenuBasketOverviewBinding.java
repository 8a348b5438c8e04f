/*
 * Binds the price and quantity text views of menu_basket_overview inside an existing parent
 * instead of giving the layout a root of its own. inflate adds the layout's content straight into
 * parent and then binds against parent itself, so getRoot returns the caller's view, typed only as
 * View.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class MenuBasketOverviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  private MenuBasketOverviewBinding(@NonNull View rootView, @NonNull TextView price,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.price = price;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBasketOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not reject null at run time, so this check fails fast with the parameter
    // name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent because parent is non-null, so
    // nothing needs to be added afterwards.
    inflater.inflate(R.layout.menu_basket_overview, parent);
    // bind searches all of parent, so views with these ids that parent already holds may be
    // matched instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static MenuBasketOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      return new MenuBasketOverviewBinding(rootView, price, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
