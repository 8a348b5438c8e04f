/*
 * Binds three TextViews and a Toolbar under a LinearLayout root from fragment_legal. inflate
 * builds the tree, optionally adds it to parent, and delegates to bind. bind resolves licenses,
 * privacy, terms_of_use and toolbar in order, and the first absent id aborts with a
 * NullPointerException naming it.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class FragmentLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenses;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final Toolbar toolbar;

  private FragmentLegalBinding(@NonNull LinearLayout rootView, @NonNull TextView licenses,
      @NonNull TextView privacy, @NonNull TextView termsOfUse, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.licenses = licenses;
    this.privacy = privacy;
    this.termsOfUse = termsOfUse;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true, since it then receives addView;
   * otherwise parent may be null.
   */
  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so the failing one survives the break. If privacy and
    // toolbar are both absent, only privacy is named.
    missingId: {
      id = R.id.licenses;
      TextView licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.terms_of_use;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentLegalBinding((LinearLayout) rootView, licenses, privacy, termsOfUse,
          toolbar);
    }
    // getResourceName converts the numeric id to its full resource name, for example one ending in
    // id/terms_of_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
