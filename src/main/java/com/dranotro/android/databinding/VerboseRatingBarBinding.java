/*
 * Binds a rating bar and its text label that are inflated straight into a parent supplied by the
 * caller. Because the layout is inflated into parent and parent itself is bound, getRoot returns
 * that parent rather than a view created here. The root is kept as a plain View with no cast.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class VerboseRatingBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RatingBar rating;

  /**
   * Rating Text
   */
  @NonNull
  public final TextView text;

  private VerboseRatingBarBinding(@NonNull View rootView, @NonNull RatingBar rating,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.rating = rating;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerboseRatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected before inflating, since the views are attached to it and it is the
    // view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and the lookups in bind then run
    // over parent's children.
    inflater.inflate(R.layout.verbose_rating_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static VerboseRatingBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new VerboseRatingBarBinding(rootView, rating, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
