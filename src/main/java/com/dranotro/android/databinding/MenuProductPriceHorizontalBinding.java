/*
 * Binds the menu_product_price_horizontal layout, a LinearLayout root holding price and tag
 * TextViews. inflate creates the layout without attaching it, adds it to parent only if
 * attachToParent is set, and then calls bind. bind looks up price and then tag, and builds the
 * instance only when both exist.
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

public final class MenuProductPriceHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tag;

  private MenuProductPriceHorizontalBinding(@NonNull LinearLayout rootView, @NonNull TextView price,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.price = price;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductPriceHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout parameters from parent
    // without adding it. Adding is done separately, below, so that the caller's flag decides it.
    View root = inflater.inflate(R.layout.menu_product_price_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProductPriceHorizontalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new MenuProductPriceHorizontalBinding((LinearLayout) rootView, price, tag);
    }
    // When a view is missing, id holds the first id whose lookup returned null. For example, if
    // price exists but tag does not, the message ends in "id/tag". A root that is not a
    // LinearLayout gets past the lookups and then fails on the cast above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
