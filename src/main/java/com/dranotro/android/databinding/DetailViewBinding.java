/*
 * Binds detail_view by adding its views straight into a parent the caller supplies and treating
 * that parent as the root. Only the two-argument inflate exists, because the layout's views need a
 * container to go into. bind then finds hint and text below the parent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout detail_view, looked up once when the layout is bound.
 */
public final class DetailViewBinding implements ViewBinding {
  /**
   * Typed plain View, since the root is whatever container the caller passed in, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView text;

  private DetailViewBinding(@NonNull View rootView, @NonNull TextView hint, @NonNull TextView text) {
    this.rootView = rootView;
    this.hint = hint;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check, so a null parent fails here with the message "parent" instead of deeper
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the layout's views to parent at once,
    // so no addView follows and parent itself is what gets bound.
    inflater.inflate(R.layout.detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new DetailViewBinding((View) rootView, hint, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
