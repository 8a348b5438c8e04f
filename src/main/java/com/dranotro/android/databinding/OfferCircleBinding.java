/*
 * Gives typed access to the three text views of the offer_circle layout. inflate adds the layout's
 * views directly into a parent the caller supplies, then binds against that parent, so the parent
 * itself becomes the root. bind can also be called on any existing view that contains the three
 * IDs.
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

/**
 * The views of layout offer_circle, looked up once when the layout is bound.
 */
public final class OfferCircleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView subhead;

  private OfferCircleBinding(@NonNull View rootView, @NonNull TextView head, @NonNull TextView prefix, @NonNull TextView subhead) {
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

  /**
   * The parent is required because the inflated views are attached to it directly. bind then
   * searches under the parent, so getRoot returns the parent rather than a newly created view.
   */
  @NonNull
  public static OfferCircleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.offer_circle, parent);
    return bind(parent);
  }

  @NonNull
  public static OfferCircleBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a lookup fails, the break leaves id at that ID,
    // so the error names the exact missing view; for example, a missing prefix produces a message
    // ending in its resource name.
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
      return new OfferCircleBinding((View) rootView, head, prefix, subhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
