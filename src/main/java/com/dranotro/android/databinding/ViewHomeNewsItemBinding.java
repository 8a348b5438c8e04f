/*
 * Binds a news item whose LinearLayout root holds a RatioImageView image and a title text. Only
 * bind exists, so the item is inflated elsewhere and its root passed in. The image is checked
 * before the title, and the first one absent is named in the thrown NullPointerException.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.widget.RatioImageView;

public final class ViewHomeNewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final TextView title;

  private ViewHomeNewsItemBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeNewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, the class this binding expects for
      // the item's root.
      return new ViewHomeNewsItemBinding((LinearLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
