/*
 * Holds references to the views of a card-shaped store row: name, distance, status, the new and
 * locked markers, two pictures, a favorite icon, and the tag icons and labels. inflate creates the
 * layout unattached, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each of the ten child views in a fixed order and fails on the first one it does not find. The
 * resulting object only stores these references, so callers can fill a row without searching the
 * view tree again.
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
import com.dranotro.android.utils.widgets.TagLayout;

/**
 * The views of layout stores_adapter, looked up once when the layout is bound.
 */
public final class StoresAdapterBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts its argument to CardView, so
   * bind must be given this root and not an inner view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView storeDistance;

  @NonNull
  public final ImageView storeFavorite;

  @NonNull
  public final TextView storeIsNew;

  @NonNull
  public final ImageView storeLocked;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final ImageView storePicture;

  @NonNull
  public final ImageView storePictureLocked;

  @NonNull
  public final TextView storeStatus;

  @NonNull
  public final TagLayout storeTagsIcons;

  @NonNull
  public final TextView storeTagsLabels;

  private StoresAdapterBinding(@NonNull CardView rootView, @NonNull TextView storeDistance, @NonNull ImageView storeFavorite, @NonNull TextView storeIsNew, @NonNull ImageView storeLocked, @NonNull TextView storeName, @NonNull ImageView storePicture, @NonNull ImageView storePictureLocked, @NonNull TextView storeStatus, @NonNull TagLayout storeTagsIcons, @NonNull TextView storeTagsLabels) {
    this.rootView = rootView;
    this.storeDistance = storeDistance;
    this.storeFavorite = storeFavorite;
    this.storeIsNew = storeIsNew;
    this.storeLocked = storeLocked;
    this.storeName = storeName;
    this.storePicture = storePicture;
    this.storePictureLocked = storePictureLocked;
    this.storeStatus = storeStatus;
    this.storeTagsIcons = storeTagsIcons;
    this.storeTagsLabels = storeTagsLabels;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for creating the row with no parent and without attaching it. Without a parent, the
   * root's layout parameters from the layout file are not applied.
   */
  @NonNull
  public static StoresAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the parent supply layout parameters
    // for the root, while the decision to attach stays with the caller. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.stores_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresAdapterBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being searched. Each failed lookup breaks out of the labeled block
    // with id still set to that ID, which skips the constructor call below.
    int id;
    missingId: {
      id = R.id.store_distance;
      TextView storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      id = R.id.store_favorite;
      ImageView storeFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeFavorite == null) {
        break missingId;
      }

      id = R.id.store_is_new;
      TextView storeIsNew = ViewBindings.findChildViewById(rootView, id);
      if (storeIsNew == null) {
        break missingId;
      }

      id = R.id.store_locked;
      ImageView storeLocked = ViewBindings.findChildViewById(rootView, id);
      if (storeLocked == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_picture;
      ImageView storePicture = ViewBindings.findChildViewById(rootView, id);
      if (storePicture == null) {
        break missingId;
      }

      id = R.id.store_picture_locked;
      ImageView storePictureLocked = ViewBindings.findChildViewById(rootView, id);
      if (storePictureLocked == null) {
        break missingId;
      }

      id = R.id.store_status;
      TextView storeStatus = ViewBindings.findChildViewById(rootView, id);
      if (storeStatus == null) {
        break missingId;
      }

      id = R.id.store_tags_icons;
      TagLayout storeTagsIcons = ViewBindings.findChildViewById(rootView, id);
      if (storeTagsIcons == null) {
        break missingId;
      }

      id = R.id.store_tags_labels;
      TextView storeTagsLabels = ViewBindings.findChildViewById(rootView, id);
      if (storeTagsLabels == null) {
        break missingId;
      }
      // Reached only when all ten lookups have succeeded. The cast throws ClassCastException if
      // rootView is not a CardView.
      return new StoresAdapterBinding((CardView) rootView, storeDistance, storeFavorite, storeIsNew, storeLocked, storeName, storePicture, storePictureLocked, storeStatus, storeTagsIcons, storeTagsLabels);
    }
    // Turns the failed ID into its resource name, so the exception message points to the view
    // missing from the layout; for example, it names store_status if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
