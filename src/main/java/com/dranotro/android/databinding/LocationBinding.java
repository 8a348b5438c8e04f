/*
 * Keeps direct references to a CheckedTextView, a ListView and a Toolbar inside the location
 * layout, under a LinearLayout root. inflate builds the tree and passes it to bind, which looks up
 * current, list and toolbar once each and either builds the binding or throws naming the first id
 * it could not find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout location, looked up once when the layout is bound.
 */
public final class LocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckedTextView, so besides its text it carries a checked state.
   */
  @NonNull
  public final CheckedTextView current;

  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar toolbar;

  private LocationBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView current, @NonNull ListView list, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.current = current;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives back the location root itself for bind; the parent, if
    // any, only shapes its layout params until addView runs.
    View root = inflater.inflate(R.layout.location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps to the throw with id naming that view; for example, a missing list
    // stops the lookups before toolbar is searched.
    missingId: {
      id = R.id.current;
      CheckedTextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new LocationBinding((LinearLayout) rootView, current, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
