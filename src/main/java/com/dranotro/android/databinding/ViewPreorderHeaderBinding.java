/*
 * Binds the price table, its subtotal, total and reward texts, the products list, its empty-state
 * text, and the subtotal and you-saved rows to final fields. There is no inflate method here. The
 * caller must already hold a view that contains these children and pass it to bind.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ViewPreorderHeaderBinding implements ViewBinding {
  /**
   * Whatever view was handed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TableLayout price;

  @NonNull
  public final TextView priceSubtotal;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final TextView priceTotalReward;

  @NonNull
  public final LinearLayout products;

  @NonNull
  public final TextView productsEmpty;

  @NonNull
  public final TableRow subtotal;

  @NonNull
  public final TableRow youSaved;

  /**
   * Private, so bind is the only way to build one, and bind passes only lookups that succeeded.
   */
  private ViewPreorderHeaderBinding(@NonNull View rootView, @NonNull TableLayout price,
      @NonNull TextView priceSubtotal, @NonNull TextView priceTotal,
      @NonNull TextView priceTotalReward, @NonNull LinearLayout products,
      @NonNull TextView productsEmpty, @NonNull TableRow subtotal, @NonNull TableRow youSaved) {
    this.rootView = rootView;
    this.price = price;
    this.priceSubtotal = priceSubtotal;
    this.priceTotal = priceTotal;
    this.priceTotalReward = priceTotalReward;
    this.products = products;
    this.productsEmpty = productsEmpty;
    this.subtotal = subtotal;
    this.youSaved = youSaved;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreorderHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price;
      // A view found with this ID that is not a TableLayout fails with ClassCastException at this
      // assignment instead.
      TableLayout price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_subtotal;
      TextView priceSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (priceSubtotal == null) {
        break missingId;
      }

      id = R.id.price_total;
      TextView priceTotal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotal == null) {
        break missingId;
      }

      id = R.id.price_total_reward;
      TextView priceTotalReward = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalReward == null) {
        break missingId;
      }

      id = R.id.products;
      LinearLayout products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.products_empty;
      TextView productsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (productsEmpty == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TableRow subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.you_saved;
      TableRow youSaved = ViewBindings.findChildViewById(rootView, id);
      if (youSaved == null) {
        break missingId;
      }

      return new ViewPreorderHeaderBinding(rootView, price, priceSubtotal, priceTotal,
          priceTotalReward, products, productsEmpty, subtotal, youSaved);
    }
    // Reached only by a break from the labeled block, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
