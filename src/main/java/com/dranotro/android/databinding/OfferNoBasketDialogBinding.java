/*
 * Wraps the offer_no_basket_dialog layout, whose root must be a LinearLayout, in an object holding
 * its image, button, nested layout and text views. Both inflate overloads create the layout
 * detached, optionally add it to a parent, and hand the new root to bind. bind fetches seven child
 * views in a fixed order and either returns a binding holding all of them or throws naming the
 * first id it could not find.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class OfferNoBasketDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final TextView id;

  @NonNull
  public final Button redeem;

  @NonNull
  public final LinearLayout redeemed;

  @NonNull
  public final TextView redeemedDate;

  @NonNull
  public final TextView store;

  @NonNull
  public final TextView title;

  private OfferNoBasketDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backdrop,
      @NonNull TextView id, @NonNull Button redeem, @NonNull LinearLayout redeemed,
      @NonNull TextView redeemedDate, @NonNull TextView store, @NonNull TextView title) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.id = id;
    this.redeem = redeem;
    this.redeemed = redeemed;
    this.redeemedDate = redeemedDate;
    this.store = store;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferNoBasketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attaching gives a root that has no container and no layout
    // params supplied by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferNoBasketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while leaving the view unattached. The explicit addView below is then the only place it
    // joins parent, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.offer_no_basket_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferNoBasketDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id still holds the one that was missing.
    // Of backdrop, id, redeem, redeemed, redeemed_date, store and title, the first absent view in
    // that order is the one reported.
    missingId: {
      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because the local int id already holds the resource id being looked up.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.redeem;
      Button redeem = ViewBindings.findChildViewById(rootView, id);
      if (redeem == null) {
        break missingId;
      }

      id = R.id.redeemed;
      LinearLayout redeemed = ViewBindings.findChildViewById(rootView, id);
      if (redeemed == null) {
        break missingId;
      }

      id = R.id.redeemed_date;
      TextView redeemedDate = ViewBindings.findChildViewById(rootView, id);
      if (redeemedDate == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found, so a root that is not a
      // LinearLayout shows up as a ClassCastException rather than the missing-view message.
      return new OfferNoBasketDialogBinding((LinearLayout) rootView, backdrop, id_, redeem,
          redeemed, redeemedDate, store, title);
    }
    // Reached only through a break. The name comes from resources, for example
    // "com.dranotro.android:id/redeem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
