/*
 * Wraps the menu_adapter_text layout, whose only view is a TextView serving as the root, so
 * binding is just a null check and a cast.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dranotro.android.R;

/**
 * The views of layout menu_adapter_text, looked up once when the layout is bound.
 */
public final class MenuAdapterTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MenuAdapterTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAdapterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAdapterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated TextView is itself the root, so when attachToParent is true that TextView is
    // what gets added to the parent.
    View root = inflater.inflate(R.layout.menu_adapter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAdapterTextBinding bind(@NonNull View rootView) {
    // A non-null view of another class passes this check and fails at the TextView cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MenuAdapterTextBinding((TextView) rootView);
  }
}
