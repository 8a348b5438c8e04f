/*
 * Binds the active offers layout, a LinearLayout root holding a Toolbar, to typed fields. inflate
 * builds the tree from the layout resource and passes its root to bind. bind does not search for
 * the container; it uses the root itself. It looks up only the toolbar and throws a
 * NullPointerException with the toolbar's resource name if it is absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ActiveOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as getRoot(). bind assigns it straight from rootView instead of searching for
   * it, so the two are interchangeable.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar toolbar;

  private ActiveOffersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveOffersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // Only one lookup can fail in this block, so on the throw path id is always R.id.toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and container. Both casts act on the same object and
      // fail together if it is not a LinearLayout.
      return new ActiveOffersBinding((LinearLayout) rootView, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
