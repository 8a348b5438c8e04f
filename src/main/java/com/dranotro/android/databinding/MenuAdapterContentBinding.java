/*
 * Wraps the menu_adapter_content layout, which consists of a single RatioImageView and no named
 * children, so binding performs no child lookups. bind only checks for null and casts, so a root
 * of any other class fails with ClassCastException.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dranotro.android.R;
import io.dranotro.widget.RatioImageView;

/**
 * The views of layout menu_adapter_content, looked up once when the layout is bound.
 */
public final class MenuAdapterContentBinding implements ViewBinding {
  @NonNull
  private final RatioImageView rootView;

  private MenuAdapterContentBinding(@NonNull RatioImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAdapterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAdapterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_adapter_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAdapterContentBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only step that rejects a null view, since casting
    // null would succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MenuAdapterContentBinding((RatioImageView) rootView);
  }
}
