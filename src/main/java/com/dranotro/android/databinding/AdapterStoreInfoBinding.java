/*
 * Binds the store info layout, a FrameLayout root with the same three child ids as the menu info
 * binding: a MediaView and two text views. inflate builds the tree and calls bind. bind looks up
 * media, message and title in that order and throws a NullPointerException naming the first
 * missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.widget.MediaView;

public final class AdapterStoreInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MediaView media;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdapterStoreInfoBinding(@NonNull FrameLayout rootView, @NonNull MediaView media,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.media = media;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null for addView. Inflation never attaches on
   * its own, so bind always gets the inflated root.
   */
  @NonNull
  public static AdapterStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStoreInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the missing view. If all three
    // are present, the return inside the block runs and the code after it is skipped.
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

      // The root must be a FrameLayout. The same three ids under a LinearLayout root would bind
      // with AdapterMenuInfoBinding but fail this cast.
      return new AdapterStoreInfoBinding((FrameLayout) rootView, media, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
