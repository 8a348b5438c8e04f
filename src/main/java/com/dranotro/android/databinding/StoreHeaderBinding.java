/*
 * Binds a store header layout whose root is a LinearLayout; only bind creates instances, so the
 * caller inflates the tree first. bind finds the address, name and picture by id and reuses the
 * root itself as the container field. As a result, storeContainer and getRoot return the same
 * object.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class StoreHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final LinearLayout storeContainer;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final ImageView storePicture;

  private StoreHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView storeAddress,
      @NonNull LinearLayout storeContainer, @NonNull TextView storeName,
      @NonNull ImageView storePicture) {
    this.rootView = rootView;
    this.storeAddress = storeAddress;
    this.storeContainer = storeContainer;
    this.storeName = storeName;
    this.storePicture = storePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order address, name, picture, and the first null stops the search with
      // id naming that view.
      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      // No lookup for the container: the root view fills it, so id is not updated here. This step
      // can fail only with a ClassCastException, when the root is not a LinearLayout.
      LinearLayout storeContainer = (LinearLayout) rootView;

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

      return new StoreHeaderBinding((LinearLayout) rootView, storeAddress, storeContainer, storeName,
          storePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
