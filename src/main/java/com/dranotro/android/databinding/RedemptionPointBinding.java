/*
 * Binds the redemption_point layout, a LinearLayout holding an OfferCircleView, a name TextView
 * and a PointProgressView, to typed final fields. inflate builds the view tree detached from
 * parent, attaches it only when asked, and passes it to bind. bind looks up the three children in
 * order and either builds the binding or throws, naming the first ID that is absent.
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
import com.dranotro.android.utils.widgets.PointProgressView;

public final class RedemptionPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OfferCircleView circle;

  @NonNull
  public final TextView name;

  @NonNull
  public final PointProgressView progress;

  private RedemptionPointBinding(@NonNull LinearLayout rootView, @NonNull OfferCircleView circle,
      @NonNull TextView name, @NonNull PointProgressView progress) {
    this.rootView = rootView;
    this.circle = circle;
    this.name = name;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedemptionPointBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout's own root rather than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.redemption_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedemptionPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.circle;
      OfferCircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      PointProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded; the cast still requires the root
      // view itself to be a LinearLayout.
      return new RedemptionPointBinding((LinearLayout) rootView, circle, name, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
