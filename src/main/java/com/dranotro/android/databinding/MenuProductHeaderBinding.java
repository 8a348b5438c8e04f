/*
 * Gives typed access to the child views of the menu_product_header layout. inflate attaches the
 * layout's content to a caller-supplied parent and then runs bind on that parent. bind looks up
 * each required id in turn and builds an instance only when all of them are found. If one is
 * missing it throws, naming the first missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.TagLayout;

public final class MenuProductHeaderBinding implements ViewBinding {
  /**
   * The view bind was given. When created through inflate this is the parent passed in, so getRoot
   * returns the parent rather than a view made from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ampel;

  @NonNull
  public final ImageView co2Logo;

  @NonNull
  public final LinearLayout co2Row;

  @NonNull
  public final TextView co2Value;

  @NonNull
  public final TagLayout customTags;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button preorder;

  @NonNull
  public final TextView preorderSoldOut;

  @NonNull
  public final LinearLayout pricesHorizontal;

  @NonNull
  public final LinearLayout pricesVertical;

  private MenuProductHeaderBinding(@NonNull View rootView, @NonNull TextView ampel,
      @NonNull ImageView co2Logo, @NonNull LinearLayout co2Row, @NonNull TextView co2Value,
      @NonNull TagLayout customTags, @NonNull TextView description, @NonNull TextView name,
      @NonNull Button preorder, @NonNull TextView preorderSoldOut,
      @NonNull LinearLayout pricesHorizontal, @NonNull LinearLayout pricesVertical) {
    this.rootView = rootView;
    this.ampel = ampel;
    this.co2Logo = co2Logo;
    this.co2Row = co2Row;
    this.co2Value = co2Value;
    this.customTags = customTags;
    this.description = description;
    this.name = name;
    this.preorder = preorder;
    this.preorderSoldOut = preorderSoldOut;
    this.pricesHorizontal = pricesHorizontal;
    this.pricesVertical = pricesVertical;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload adds the layout's content to parent. The returned view
    // is ignored because the lookups that follow run against parent itself.
    inflater.inflate(R.layout.menu_product_header, parent);
    return bind(parent);
  }

  /**
   * Checks the ids in the order written, keeping the current one in id so that a break leaves it
   * pointing at the missing view.
   */
  @NonNull
  public static MenuProductHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Any break skips the return and falls through to the error reporting below. Finishing the
    // block normally always returns.
    missingId: {
      id = R.id.ampel;
      TextView ampel = ViewBindings.findChildViewById(rootView, id);
      if (ampel == null) {
        break missingId;
      }

      id = R.id.co2_logo;
      ImageView co2Logo = ViewBindings.findChildViewById(rootView, id);
      if (co2Logo == null) {
        break missingId;
      }

      id = R.id.co2_row;
      LinearLayout co2Row = ViewBindings.findChildViewById(rootView, id);
      if (co2Row == null) {
        break missingId;
      }

      id = R.id.co2_value;
      TextView co2Value = ViewBindings.findChildViewById(rootView, id);
      if (co2Value == null) {
        break missingId;
      }

      id = R.id.custom_tags;
      TagLayout customTags = ViewBindings.findChildViewById(rootView, id);
      if (customTags == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preorder;
      Button preorder = ViewBindings.findChildViewById(rootView, id);
      if (preorder == null) {
        break missingId;
      }

      id = R.id.preorder_sold_out;
      TextView preorderSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (preorderSoldOut == null) {
        break missingId;
      }

      id = R.id.prices_horizontal;
      LinearLayout pricesHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (pricesHorizontal == null) {
        break missingId;
      }

      id = R.id.prices_vertical;
      LinearLayout pricesVertical = ViewBindings.findChildViewById(rootView, id);
      if (pricesVertical == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeeded. The arguments must stay in the constructor's
      // order, because several share the types TextView or LinearLayout and a swap would not be
      // caught at compile time.
      return new MenuProductHeaderBinding(rootView, ampel, co2Logo, co2Row, co2Value, customTags,
          description, name, preorder, preorderSoldOut, pricesHorizontal, pricesVertical);
    }
    // For example, if co2_value is missing, the checks for ampel, co2_logo and co2_row pass, id
    // holds R.id.co2_value, and the message ends in "id/co2_value". The ids after it are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
