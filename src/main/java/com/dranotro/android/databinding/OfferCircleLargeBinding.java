/*
 * Binds the three text views of the offer_circle_large layout, head, prefix and subhead, to fields
 * so callers need no findViewById calls. inflate adds the layout's views straight into the given
 * parent and then binds that parent, so getRoot returns the parent rather than a newly created
 * view. bind looks up the three views in field order and throws on the first one it cannot find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class OfferCircleLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView subhead;

  private OfferCircleLargeBinding(@NonNull View rootView, @NonNull TextView head,
      @NonNull TextView prefix, @NonNull TextView subhead) {
    this.rootView = rootView;
    this.head = head;
    this.prefix = prefix;
    this.subhead = subhead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferCircleLargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // named exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to it, which
    // is why the binding is then built from parent itself.
    inflater.inflate(R.layout.offer_circle_large, parent);
    return OfferCircleLargeBinding.bind(parent);
  }

  @NonNull
  public static OfferCircleLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.prefix;
      TextView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.subhead;
      TextView subhead = ViewBindings.findChildViewById(rootView, id);
      if (subhead == null) {
        break missingId;
      }

      return new OfferCircleLargeBinding(rootView, head, prefix, subhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
