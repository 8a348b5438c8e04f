/*
 * Binds the redemption_coupon layout, a LinearLayout root holding an OfferCircleView and two
 * TextViews, to typed fields. inflate creates the view tree detached, adds it to the parent only
 * if asked, then delegates to bind. bind finds each child by ID, throws on the first one that is
 * absent, and otherwise builds the binding through the private constructor.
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
import com.dranotro.android.utils.widgets.OfferCircleView;

public final class RedemptionCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OfferCircleView circle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView triggeredBy;

  private RedemptionCouponBinding(@NonNull LinearLayout rootView, @NonNull OfferCircleView circle,
      @NonNull TextView description, @NonNull TextView triggeredBy) {
    this.rootView = rootView;
    this.circle = circle;
    this.description = description;
    this.triggeredBy = triggeredBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedemptionCouponBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view, and the boolean then decides separately whether addView runs;
    // callers that attach views themselves, such as list adapters, can pass false.
    View root = inflater.inflate(R.layout.redemption_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedemptionCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup the break leaves id at that ID, and getResourceName turns it into a
    // readable name for the exception message.
    missingId: {
      id = R.id.circle;
      OfferCircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.triggered_by;
      TextView triggeredBy = ViewBindings.findChildViewById(rootView, id);
      if (triggeredBy == null) {
        break missingId;
      }

      return new RedemptionCouponBinding((LinearLayout) rootView, circle, description,
          triggeredBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
