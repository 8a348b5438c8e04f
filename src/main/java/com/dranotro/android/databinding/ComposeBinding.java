/*
 * Binds the compose layout, a LinearLayout root holding a ComposeView and a toolbar. inflate reads
 * the layout and passes the root to bind. bind looks up compose and then toolbar, and builds the
 * holder only if both exist.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout compose, looked up once when the layout is bound.
 */
public final class ComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Host view for Compose content inside this view-based layout; the holder keeps only the
   * reference and sets no content on it.
   */
  @NonNull
  public final ComposeView compose;

  @NonNull
  public final Toolbar toolbar;

  private ComposeBinding(@NonNull LinearLayout rootView, @NonNull ComposeView compose, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.compose = compose;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root's layout params fit parent; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order compose, toolbar, so if both are missing the error names compose,
    // whose break comes first.
    missingId: {
      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ComposeBinding((LinearLayout) rootView, compose, toolbar);
    }
    // Reached only by a break; the resource name of the missing ID is appended to the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
