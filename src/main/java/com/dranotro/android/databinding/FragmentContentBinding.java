/*
 * Looks up media, message, reference, stores and title under the given root in that order. Only
 * when all five exist does it cast the root and call the private constructor. A missing child
 * breaks out of the labeled block with its id and becomes a NullPointerException naming that
 * resource. The public final fields then give callers direct typed access to each view.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.widget.ContentReferenceView;
import io.dranotro.widget.MediaPager;
import io.dranotro.widget.StoreTeaserView;

/**
 * Binds views from io.dranotro.widget together with two TextViews under a LinearLayout root.
 */
public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaPager media;

  @NonNull
  public final TextView message;

  @NonNull
  public final ContentReferenceView reference;

  @NonNull
  public final StoreTeaserView stores;

  @NonNull
  public final TextView title;

  private FragmentContentBinding(@NonNull LinearLayout rootView, @NonNull MediaPager media,
      @NonNull TextView message, @NonNull ContentReferenceView reference,
      @NonNull StoreTeaserView stores, @NonNull TextView title) {
    this.rootView = rootView;
    this.media = media;
    this.message = message;
    this.reference = reference;
    this.stores = stores;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.media;
      // The generic lookup result is cast to MediaPager at this assignment, so a view with the
      // media id but a different class throws ClassCastException instead of taking the
      // missing-view path.
      MediaPager media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.reference;
      ContentReferenceView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.stores;
      StoreTeaserView stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last, after all five lookups succeed; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new FragmentContentBinding((LinearLayout) rootView, media, message, reference, stores,
          title);
    }
    // With the reference view absent, id holds R.id.reference at this point, and stores and title
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
