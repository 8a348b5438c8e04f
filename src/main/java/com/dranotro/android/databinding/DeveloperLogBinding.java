/*
 * Binds developer_log, a LinearLayout root with a toolbar, a ScrollView and a text view. inflate
 * creates the tree and passes the root to bind. bind looks up scroll, text and toolbar in that
 * order and returns the holder only when all three are present.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout developer_log, looked up once when the layout is bound.
 */
public final class DeveloperLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * scroll and text are separate fields, so callers can set the text and move the scroll position
   * independently.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  private DeveloperLogBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scroll, @NonNull TextView text, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root has no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperLogBinding bind(@NonNull View rootView) {
    int id;
    // A view found by ID but of another class fails the typed assignment with ClassCastException,
    // not with the missing-ID error below.
    missingId: {
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new DeveloperLogBinding((LinearLayout) rootView, scroll, text, toolbar);
    }
    // Reached only by a break; id then holds the first ID that was not found, in the order scroll,
    // text, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
