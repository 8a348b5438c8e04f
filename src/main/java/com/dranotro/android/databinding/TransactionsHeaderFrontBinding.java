/*
 * Binds a header layout with a RelativeLayout root and one required ImageView child. With a single
 * lookup the labelled block holds one check: a missing background view breaks out, and the code
 * below reports R.id.background by name.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class TransactionsHeaderFrontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Background Image
   */
  @NonNull
  public final ImageView background;

  private TransactionsHeaderFrontBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background) {
    this.rootView = rootView;
    this.background = background;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsHeaderFrontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind must receive the layout's own root, not a
      // container that holds it.
      return new TransactionsHeaderFrontBinding((RelativeLayout) rootView, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
