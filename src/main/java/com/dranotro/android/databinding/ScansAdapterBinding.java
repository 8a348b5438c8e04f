/*
 * Binds an existing RelativeLayout to typed fields: its text, description and timestamp, an isNew
 * label, two ImageViews (picture and pictureDummy), and a hints group with three hint TextViews.
 * There is no inflate here, only bind, so the caller inflates the layout itself and passes its
 * root in. bind searches ten children in a fixed order. It either builds the binding or throws,
 * naming the first missing ID.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ScansAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView hintCoupons;

  @NonNull
  public final TextView hintPayment;

  @NonNull
  public final TextView hintPoints;

  /**
   * hints is bound along with hintCoupons, hintPayment and hintPoints, but bind finds each of them
   * directly under the root, so nothing here requires the three to sit inside hints.
   */
  @NonNull
  public final LinearLayout hints;

  /**
   * A TextView despite the boolean-style name; bind only checks that a view with this ID exists
   * and is a TextView.
   */
  @NonNull
  public final TextView isNew;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView pictureDummy;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timestamp;

  /**
   * Ten required views plus the root; the constructor stays private so instances exist only after
   * bind has found every one.
   */
  private ScansAdapterBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull TextView hintCoupons, @NonNull TextView hintPayment, @NonNull TextView hintPoints,
      @NonNull LinearLayout hints, @NonNull TextView isNew, @NonNull ImageView picture,
      @NonNull ImageView pictureDummy, @NonNull TextView text, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.description = description;
    this.hintCoupons = hintCoupons;
    this.hintPayment = hintPayment;
    this.hintPoints = hintPoints;
    this.hints = hints;
    this.isNew = isNew;
    this.picture = picture;
    this.pictureDummy = pictureDummy;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScansAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order follows the field order, description first and timestamp last, which
    // decides which ID the exception names when several are absent.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hint_coupons;
      TextView hintCoupons = ViewBindings.findChildViewById(rootView, id);
      if (hintCoupons == null) {
        break missingId;
      }

      id = R.id.hint_payment;
      TextView hintPayment = ViewBindings.findChildViewById(rootView, id);
      if (hintPayment == null) {
        break missingId;
      }

      id = R.id.hint_points;
      TextView hintPoints = ViewBindings.findChildViewById(rootView, id);
      if (hintPoints == null) {
        break missingId;
      }

      id = R.id.hints;
      LinearLayout hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.is_new;
      TextView isNew = ViewBindings.findChildViewById(rootView, id);
      if (isNew == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_dummy;
      ImageView pictureDummy = ViewBindings.findChildViewById(rootView, id);
      if (pictureDummy == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all ten lookups pass, so a wrong root
      // type surfaces as ClassCastException rather than the missing-view message.
      return new ScansAdapterBinding((RelativeLayout) rootView, description, hintCoupons,
          hintPayment, hintPoints, hints, isNew, picture, pictureDummy, text, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
