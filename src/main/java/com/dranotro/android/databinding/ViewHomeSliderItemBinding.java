/*
 * Binds one slider page with a FrameLayout root holding a MediaView and a name text. inflate
 * builds it from view_home_slider_item, optionally adds it to parent, and passes the new root to
 * bind. bind requires both children and casts the root to FrameLayout.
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

public final class ViewHomeSliderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MediaView media;

  @NonNull
  public final TextView name;

  private ViewHomeSliderItemBinding(@NonNull FrameLayout rootView, @NonNull MediaView media,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.media = media;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's own root, which bind needs for the
    // FrameLayout cast; adding it to parent is a separate step that happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      // A missing name breaks out with id set to R.id.name, after media has already been found.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ViewHomeSliderItemBinding((FrameLayout) rootView, media, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
