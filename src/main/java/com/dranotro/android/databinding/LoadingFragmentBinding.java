/*
 * Keeps direct references to a Toolbar and an included loading_activity view under a LinearLayout
 * root, the latter wrapped in a LoadingActivityBinding. bind finds the included view, binds it
 * through LoadingActivityBinding.bind, then finds the toolbar; any missing id ends in a
 * NullPointerException naming it.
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

/**
 * The views of layout loading_fragment, looked up once when the layout is bound.
 */
public final class LoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingActivityBinding loading;

  @NonNull
  public final Toolbar toolbar;

  private LoadingFragmentBinding(@NonNull LinearLayout rootView, @NonNull LoadingActivityBinding loading, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      // Found as a plain View because its type is checked only by the nested bind.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The nested bind requires the included view to be a FrameLayout holding content_stub,
      // error_stub and progress; its own missing-view exception propagates out before the toolbar
      // is checked.
      LoadingActivityBinding binding_loading = LoadingActivityBinding.bind(loading);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new LoadingFragmentBinding((LinearLayout) rootView, binding_loading, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
