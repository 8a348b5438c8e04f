/*
 * Binds the menu info item layout, a LinearLayout root holding a MediaView and two text views for
 * message and title. inflate builds the tree and calls bind. bind finds the three children by id
 * in that order and throws a NullPointerException naming the first missing one. Otherwise it
 * builds the instance.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.widget.MediaView;

public final class AdapterMenuInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView media;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdapterMenuInfoBinding(@NonNull LinearLayout rootView, @NonNull MediaView media,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.media = media;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent requires a non-null parent for addView. Inflation itself never attaches,
   * so bind always receives the layout's own root.
   */
  @NonNull
  public static AdapterMenuInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_menu_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMenuInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a miss, id keeps the failed id. With message absent, media is found, id becomes
    // R.id.message and the block is left. The thrown message then names message, and title is
    // never searched.
    missingId: {
      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type; any other root throws
      // ClassCastException here.
      return new AdapterMenuInfoBinding((LinearLayout) rootView, media, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
