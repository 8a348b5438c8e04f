/*
 * Binds a price row of a menu list: a LinearLayout root holding a price text and a tag text.
 * inflate creates the row detached and optionally attaches it. bind then looks up price and tag,
 * in that order, and throws if either is absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout stores_menu_adapter_price, looked up once when the layout is bound.
 */
public final class StoresMenuAdapterPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tag;

  private StoresMenuAdapterPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView price, @NonNull TextView tag) {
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
  public static StoresMenuAdapterPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresMenuAdapterPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the new root its layout parameters. Attaching happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.stores_menu_adapter_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresMenuAdapterPriceBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order, price before tag. If both are missing, the error names
    // price because it is the first failure.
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
      return new StoresMenuAdapterPriceBinding((LinearLayout) rootView, price, tag);
    }
    // Resolves the failed ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
