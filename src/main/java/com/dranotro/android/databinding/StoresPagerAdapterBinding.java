/*
 * Binds a card that shows one store in a pager: picture, name, street, city and distance under a
 * CardView root. inflate creates the card detached, optionally adds it to a parent, and passes the
 * root to bind. bind finds the five children in a fixed order and throws on the first one missing.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout stores_pager_adapter, looked up once when the layout is bound.
 */
public final class StoresPagerAdapterBinding implements ViewBinding {
  /**
   * This is the CardView root returned by getRoot. bind's cast requires that the view it is given
   * is this card and not one of its children.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView street;

  private StoresPagerAdapterBinding(@NonNull CardView rootView, @NonNull TextView city, @NonNull TextView distance, @NonNull TextView name, @NonNull ImageView picture, @NonNull TextView street) {
    this.rootView = rootView;
    this.city = city;
    this.distance = distance;
    this.name = name;
    this.picture = picture;
    this.street = street;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresPagerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresPagerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the card is returned unattached, though it still takes layout
    // parameters from the parent if one is given. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.stores_pager_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresPagerAdapterBinding bind(@NonNull View rootView) {
    // After a failed lookup, id keeps the ID that was just tried. For example, if picture is
    // absent, id stays at R.id.picture, street is never searched, and the message names picture.
    int id;
    missingId: {
      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.street;
      TextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }
      return new StoresPagerAdapterBinding((CardView) rootView, city, distance, name, picture, street);
    }
    // Builds the message from the resource name, so the failure points to the ID missing from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
