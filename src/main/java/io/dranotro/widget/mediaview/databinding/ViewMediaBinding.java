/*
 * Binds the view_media layout's image and video views to fields. inflate attaches the layout's
 * views to the given parent and binds from that parent, so the parent becomes the binding's root.
 * bind looks up each id in turn, leaving the labelled block at the first one that is absent. It
 * then throws with the resource name of the id that failed, which the shared id variable still
 * holds.
 */
package io.dranotro.widget.mediaview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_media, looked up once when the layout is bound.
 */
public final class ViewMediaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PlayerView video;

  private ViewMediaBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.image = image;
    this.video = video;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is needed because the layout is inflated into it and attached to it, and bind
    // then reads the views from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_media, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }
      return new ViewMediaBinding((View) rootView, image, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
