/*
 * Binds the category row layout, whose top element is a LinearLayout holding an image and two text
 * views. Callers either inflate a fresh row, optionally adding it to a parent, or bind a view
 * inflated elsewhere. Both routes end in bind, which looks up the three children in order and
 * stops at the first absent one.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout menu_adapter_category, looked up once when the layout is bound.
 */
public final class MenuAdapterCategoryBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to LinearLayout; getRoot hands it back with that type so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categoryProducts;

  private MenuAdapterCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView categoryImage, @NonNull TextView categoryName, @NonNull TextView categoryProducts) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
    this.categoryProducts = categoryProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAdapterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. Adding is done separately and only when asked, so the inflated row, not the
    // parent, is what gets bound.
    View root = inflater.inflate(R.layout.menu_adapter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAdapterCategoryBinding bind(@NonNull View rootView) {
    int id;
    // If category_name is absent, the block breaks with id equal to R.id.category_name, and the
    // exception text is the fixed prefix followed by that id's resource name. category_products is
    // then never searched.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_products;
      TextView categoryProducts = ViewBindings.findChildViewById(rootView, id);
      if (categoryProducts == null) {
        break missingId;
      }
      return new MenuAdapterCategoryBinding((LinearLayout) rootView, categoryImage, categoryName, categoryProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
