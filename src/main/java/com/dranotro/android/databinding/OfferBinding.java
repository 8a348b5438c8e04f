/*
 * Binds the offer layout, a CoordinatorLayout holding an app bar, coupon and validity views,
 * several buttons, a floating action button, point progress and store pager widgets, and text
 * views. inflate creates the tree and calls bind. bind resolves all twenty-three views in
 * alphabetical order of id name and throws a NullPointerException naming the first id not found,
 * so an instance exists only when every lookup succeeded.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.OfferCircleView;
import com.dranotro.android.utils.widgets.PointProgressLargeView;
import com.dranotro.android.utils.widgets.StoresPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of layout offer, looked up once when the layout is bound.
 */
public final class OfferBinding implements ViewBinding {
  /**
   * bind casts the received root to CoordinatorLayout, so a layout with another root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button activation;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final OfferCircleView circle;

  /**
   * Bound as LinearLayout, so LinearLayout methods such as setOrientation apply to it without a
   * cast; couponValidity is typed the same way.
   */
  @NonNull
  public final LinearLayout coupon;

  @NonNull
  public final TextView couponAvailability;

  /**
   * couponValid and toolbarDummy are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View couponValid;

  @NonNull
  public final TextView couponValidState;

  @NonNull
  public final TextView couponValidStateLabel;

  @NonNull
  public final LinearLayout couponValidity;

  @NonNull
  public final TableLayout couponValidityHours;

  @NonNull
  public final TextView description;

  @NonNull
  public final FloatingActionButton fabPaymentQr;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button noBasketRedemption;

  @NonNull
  public final PointProgressLargeView point;

  @NonNull
  public final Button pointPremiumPassPurchases;

  @NonNull
  public final Button products;

  @NonNull
  public final TextView remainingValue;

  @NonNull
  public final StoresPager stores;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDummy;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind calls it only after all twenty-three lookups have returned views, so no field is
   * null.
   */
  private OfferBinding(@NonNull CoordinatorLayout rootView, @NonNull Button activation, @NonNull AppBarLayout appBarLayout, @NonNull ImageView backdrop, @NonNull OfferCircleView circle, @NonNull LinearLayout coupon, @NonNull TextView couponAvailability, @NonNull View couponValid, @NonNull TextView couponValidState, @NonNull TextView couponValidStateLabel, @NonNull LinearLayout couponValidity, @NonNull TableLayout couponValidityHours, @NonNull TextView description, @NonNull FloatingActionButton fabPaymentQr, @NonNull TextView name, @NonNull Button noBasketRedemption, @NonNull PointProgressLargeView point, @NonNull Button pointPremiumPassPurchases, @NonNull Button products, @NonNull TextView remainingValue, @NonNull StoresPager stores, @NonNull Toolbar toolbar, @NonNull View toolbarDummy, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activation = activation;
    this.appBarLayout = appBarLayout;
    this.backdrop = backdrop;
    this.circle = circle;
    this.coupon = coupon;
    this.couponAvailability = couponAvailability;
    this.couponValid = couponValid;
    this.couponValidState = couponValidState;
    this.couponValidStateLabel = couponValidStateLabel;
    this.couponValidity = couponValidity;
    this.couponValidityHours = couponValidityHours;
    this.description = description;
    this.fabPaymentQr = fabPaymentQr;
    this.name = name;
    this.noBasketRedemption = noBasketRedemption;
    this.point = point;
    this.pointPremiumPassPurchases = pointPremiumPassPurchases;
    this.products = products;
    this.remainingValue = remainingValue;
    this.stores = stores;
    this.toolbar = toolbar;
    this.toolbarDummy = toolbarDummy;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout comes back detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root and can be passed
    // to bind. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferBinding bind(@NonNull View rootView) {
    // Reassigned before each of the twenty-three lookups, so breaking out keeps it at the failing
    // id and the message names exactly the view whose lookup returned null.
    int id;
    // The block label and the String local below share the name missingId without clashing, since
    // Java keeps labels in their own namespace. break missingId jumps to the error path after the
    // block.
    missingId: {
      id = R.id.activation;
      Button activation = ViewBindings.findChildViewById(rootView, id);
      if (activation == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.circle;
      OfferCircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.coupon;
      LinearLayout coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.coupon_availability;
      TextView couponAvailability = ViewBindings.findChildViewById(rootView, id);
      if (couponAvailability == null) {
        break missingId;
      }

      // Example: in a layout lacking coupon_valid, the six lookups before it succeed, id becomes
      // R.id.coupon_valid, and the break skips every later lookup. The exception text then ends
      // with a resource name of the form package:id/coupon_valid.
      id = R.id.coupon_valid;
      View couponValid = ViewBindings.findChildViewById(rootView, id);
      if (couponValid == null) {
        break missingId;
      }

      id = R.id.coupon_valid_state;
      TextView couponValidState = ViewBindings.findChildViewById(rootView, id);
      if (couponValidState == null) {
        break missingId;
      }

      id = R.id.coupon_valid_state_label;
      TextView couponValidStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponValidStateLabel == null) {
        break missingId;
      }

      id = R.id.coupon_validity;
      LinearLayout couponValidity = ViewBindings.findChildViewById(rootView, id);
      if (couponValidity == null) {
        break missingId;
      }

      id = R.id.coupon_validity_hours;
      TableLayout couponValidityHours = ViewBindings.findChildViewById(rootView, id);
      if (couponValidityHours == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fab_payment_qr;
      FloatingActionButton fabPaymentQr = ViewBindings.findChildViewById(rootView, id);
      if (fabPaymentQr == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_basket_redemption;
      Button noBasketRedemption = ViewBindings.findChildViewById(rootView, id);
      if (noBasketRedemption == null) {
        break missingId;
      }

      id = R.id.point;
      PointProgressLargeView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.point_premium_pass_purchases;
      Button pointPremiumPassPurchases = ViewBindings.findChildViewById(rootView, id);
      if (pointPremiumPassPurchases == null) {
        break missingId;
      }

      id = R.id.products;
      Button products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.remaining_value;
      TextView remainingValue = ViewBindings.findChildViewById(rootView, id);
      if (remainingValue == null) {
        break missingId;
      }

      // findChildViewById returns its result through an unchecked generic cast. A view with this
      // id but of another class therefore fails at this assignment with ClassCastException, not
      // with the missing-view error.
      id = R.id.stores;
      StoresPager stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_dummy;
      View toolbarDummy = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDummy == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      // Argument order must match the constructor's parameter order. Many parameters share types
      // such as TextView and Button, so a swapped pair would still compile and bind the wrong
      // views.
      return new OfferBinding((CoordinatorLayout) rootView, activation, appBarLayout, backdrop, circle, coupon, couponAvailability, couponValid, couponValidState, couponValidStateLabel, couponValidity, couponValidityHours, description, fabPaymentQr, name, noBasketRedemption, point, pointPremiumPassPurchases, products, remainingValue, stores, toolbar, toolbarDummy, toolbarTitle);
    }
    // Resolves the failing id to its package:id/entry name, which is appended to the fixed prefix
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
