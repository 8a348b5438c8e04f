/*
 * Binds the product row of the menu list: a FrameLayout root with thirteen required children.
 * These are the name, prices, image and image container, two allergen views, a tag layout, a
 * favorite indicator, an overlay and a preorder badge with icon and quantity. inflate creates the
 * row without attaching it unless asked and then binds it, while bind alone serves views inflated
 * elsewhere. Lookups run one id at a time in the order of the fields, and the first missing view
 * aborts with a NullPointerException naming it, so no partly filled binding is ever returned.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.TagLayout;
import io.dranotro.widget.AllergensView;

/**
 * The views of layout menu_adapter_product, looked up once when the layout is bound.
 */
public final class MenuAdapterProductBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout only after all thirteen children were found.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById is generic, so the cast to AllergensView happens at this assignment. A view
   * with this id but another class fails here with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final AllergensView allergens;

  @NonNull
  public final ImageView ampel;

  @NonNull
  public final TagLayout customTags;

  @NonNull
  public final TextView dailyAllergens;

  @NonNull
  public final ImageView favoriteIndicator;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView name;

  /**
   * Typed as plain View, so any view class carrying the overlay id satisfies the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final FrameLayout preorder;

  @NonNull
  public final ImageView preorderIcon;

  @NonNull
  public final TextView preorderQuantity;

  @NonNull
  public final LinearLayout prices;

  /**
   * Private, so instances come only from bind after every child has been found, which is what
   * keeps each public field non-null.
   */
  private MenuAdapterProductBinding(@NonNull FrameLayout rootView, @NonNull AllergensView allergens, @NonNull ImageView ampel, @NonNull TagLayout customTags, @NonNull TextView dailyAllergens, @NonNull ImageView favoriteIndicator, @NonNull ImageView image, @NonNull FrameLayout imageContainer, @NonNull TextView name, @NonNull View overlay, @NonNull FrameLayout preorder, @NonNull ImageView preorderIcon, @NonNull TextView preorderQuantity, @NonNull LinearLayout prices) {
    this.rootView = rootView;
    this.allergens = allergens;
    this.ampel = ampel;
    this.customTags = customTags;
    this.dailyAllergens = dailyAllergens;
    this.favoriteIndicator = favoriteIndicator;
    this.image = image;
    this.imageContainer = imageContainer;
    this.name = name;
    this.overlay = overlay;
    this.preorder = preorder;
    this.preorderIcon = preorderIcon;
    this.preorderQuantity = preorderQuantity;
    this.prices = prices;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAdapterProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAdapterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the explicit addView
    // below so the returned binding is rooted at the row itself.
    View root = inflater.inflate(R.layout.menu_adapter_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAdapterProductBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout that has every id except preorder_icon passes the first ten lookups,
    // breaks with id set to R.id.preorder_icon, and throws without searching preorder_quantity or
    // prices.
    missingId: {
      id = R.id.allergens;
      AllergensView allergens = ViewBindings.findChildViewById(rootView, id);
      if (allergens == null) {
        break missingId;
      }

      id = R.id.ampel;
      ImageView ampel = ViewBindings.findChildViewById(rootView, id);
      if (ampel == null) {
        break missingId;
      }

      id = R.id.custom_tags;
      TagLayout customTags = ViewBindings.findChildViewById(rootView, id);
      if (customTags == null) {
        break missingId;
      }

      id = R.id.daily_allergens;
      TextView dailyAllergens = ViewBindings.findChildViewById(rootView, id);
      if (dailyAllergens == null) {
        break missingId;
      }

      id = R.id.favorite_indicator;
      ImageView favoriteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIndicator == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.preorder;
      FrameLayout preorder = ViewBindings.findChildViewById(rootView, id);
      if (preorder == null) {
        break missingId;
      }

      id = R.id.preorder_icon;
      ImageView preorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (preorderIcon == null) {
        break missingId;
      }

      id = R.id.preorder_quantity;
      TextView preorderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (preorderQuantity == null) {
        break missingId;
      }

      id = R.id.prices;
      LinearLayout prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
        break missingId;
      }
      // The root cast comes last, so a missing child is reported even when the root has the wrong
      // class.
      return new MenuAdapterProductBinding((FrameLayout) rootView, allergens, ampel, customTags, dailyAllergens, favoriteIndicator, image, imageContainer, name, overlay, preorder, preorderIcon, preorderQuantity, prices);
    }
    // Reached only through a break. The resource name is looked up on rootView's resources to turn
    // the numeric id into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
