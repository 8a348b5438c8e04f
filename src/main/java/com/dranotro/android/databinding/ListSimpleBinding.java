/*
 * Wraps a list_simple tree whose root is itself the ListView, so the binding holds the same object
 * twice, as root and as list.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dranotro.android.R;

/**
 * The views of layout list_simple, looked up once when the layout is bound.
 */
public final class ListSimpleBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView list;

  private ListSimpleBinding(@NonNull ListView rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSimpleBinding bind(@NonNull View rootView) {
    // With no children to look up, bind only checks for null and casts; a root that is not a
    // ListView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both arguments are the one root view, so getRoot() and list are always the same ListView.
    return new ListSimpleBinding((ListView) rootView, (ListView) rootView);
  }
}
