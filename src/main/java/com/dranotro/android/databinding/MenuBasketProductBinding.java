/*
 * Binds the twelve child views of one menu_basket_product entry. Like the overview binding, it
 * inflates the layout straight into a caller-supplied parent and then binds against that parent,
 * so getRoot is the caller's own view and no cast is made on it. bind checks each id in
 * alphabetical field order and throws on the first missing one, which means an instance only
 * exists with all twelve views present.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class MenuBasketProductBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. With inflate, that view is the parent, not a view
   * created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView components;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView decrement;

  @NonNull
  public final TextView increment;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  /**
   * Here R.id.reusable_packaging is a LinearLayout, while MenuBasketBinding binds the same id as a
   * SwitchCompat. Each binding's declared type has to match its own layout.
   */
  @NonNull
  public final LinearLayout reusablePackaging;

  @NonNull
  public final TextView reusablePackagingInfo;

  @NonNull
  public final TextView rewards;

  @NonNull
  public final TextView stockLevel;

  private MenuBasketProductBinding(@NonNull View rootView, @NonNull TextView components,
      @NonNull TextView date, @NonNull TextView decrement, @NonNull TextView increment,
      @NonNull TextView name, @NonNull TextView originalPrice, @NonNull TextView price,
      @NonNull TextView quantity, @NonNull LinearLayout reusablePackaging,
      @NonNull TextView reusablePackagingInfo, @NonNull TextView rewards,
      @NonNull TextView stockLevel) {
    this.rootView = rootView;
    this.components = components;
    this.date = date;
    this.decrement = decrement;
    this.increment = increment;
    this.name = name;
    this.originalPrice = originalPrice;
    this.price = price;
    this.quantity = quantity;
    this.reusablePackaging = reusablePackaging;
    this.reusablePackagingInfo = reusablePackagingInfo;
    this.rewards = rewards;
    this.stockLevel = stockLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBasketProductBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check fails with the parameter
    // name before the layout is inflated into nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's content to parent, so
    // bind can find the new views there.
    inflater.inflate(R.layout.menu_basket_product, parent);
    // bind searches the whole parent. If the parent already holds views with these ids, such as
    // price from the overview layout, the earlier views may be bound instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static MenuBasketProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is alphabetical by field name, so when several views are absent, the exception
      // names the first in this order, starting with R.id.components.
      id = R.id.components;
      TextView components = ViewBindings.findChildViewById(rootView, id);
      if (components == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.decrement;
      TextView decrement = ViewBindings.findChildViewById(rootView, id);
      if (decrement == null) {
        break missingId;
      }

      id = R.id.increment;
      TextView increment = ViewBindings.findChildViewById(rootView, id);
      if (increment == null) {
        break missingId;
      }

      // R.id.name is also used by the date row layout. A shared id resource is fine across layouts
      // but matters when both are searched under one root.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      // R.id.price is shared with the overview layout. Both bindings resolve it with the same
      // lookup.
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

      id = R.id.reusable_packaging;
      LinearLayout reusablePackaging = ViewBindings.findChildViewById(rootView, id);
      if (reusablePackaging == null) {
        break missingId;
      }

      id = R.id.reusable_packaging_info;
      TextView reusablePackagingInfo = ViewBindings.findChildViewById(rootView, id);
      if (reusablePackagingInfo == null) {
        break missingId;
      }

      id = R.id.rewards;
      TextView rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.stock_level;
      TextView stockLevel = ViewBindings.findChildViewById(rootView, id);
      if (stockLevel == null) {
        break missingId;
      }

      // rootView is passed on uncast, so any View that contains all twelve children is accepted as
      // the root.
      return new MenuBasketProductBinding(rootView, components, date, decrement, increment, name,
          originalPrice, price, quantity, reusablePackaging, reusablePackagingInfo, rewards,
          stockLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception stops the call. The message gives the resource name of the first id
    // that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
