/*
 * Binds the views of an existing layout whose root is a LinearLayout holding a toolbar, a
 * RecyclerView and two buttons, and exposes them as typed final fields so callers need no repeated
 * lookups. There is no inflate here, only bind, so the caller must pass in a view that already
 * exists. bind looks up each child by ID in turn. It stops and throws at the first one not found;
 * otherwise it hands all four to the private constructor.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class RedemptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button feedbackGive;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button showFullscreen;

  @NonNull
  public final Toolbar toolbar;

  private RedemptionBinding(@NonNull LinearLayout rootView, @NonNull Button feedbackGive,
      @NonNull RecyclerView recycler, @NonNull Button showFullscreen,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedbackGive = feedbackGive;
    this.recycler = recycler;
    this.showFullscreen = showFullscreen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedemptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the ID that failed, and the code after the block can name it; only the first missing view is
    // ever reported.
    missingId: {
      id = R.id.feedback_give;
      Button feedbackGive = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGive == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.show_fullscreen;
      Button showFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (showFullscreen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all four
      // children were found.
      return new RedemptionBinding((LinearLayout) rootView, feedbackGive, recycler, showFullscreen,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
