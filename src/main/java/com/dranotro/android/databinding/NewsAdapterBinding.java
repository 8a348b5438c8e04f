/*
 * Binds the news_adapter layout, a FrameLayout root holding a date text, icon, overlay view,
 * picture and title text. inflate creates that tree and hands it to bind. bind looks up the five
 * views in that order and throws a NullPointerException naming the first missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout news_adapter, looked up once when the layout is bound.
 */
public final class NewsAdapterBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  private NewsAdapterBinding(@NonNull FrameLayout rootView, @NonNull TextView date, @NonNull ImageView icon, @NonNull View overlay, @NonNull ImageView picture, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.overlay = overlay;
    this.picture = picture;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.news_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAdapterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. For example, with overlay missing, date and icon
    // were found, id is R.id.overlay at the break, and picture and title are never looked up.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new NewsAdapterBinding((FrameLayout) rootView, date, icon, overlay, picture, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
