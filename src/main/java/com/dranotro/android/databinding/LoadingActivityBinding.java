/*
 * Keeps direct references to two ViewStubs and a ProgressBar inside loading_activity, under a
 * FrameLayout root. bind finds content_stub, error_stub and progress in that order and throws
 * naming the first id that is absent; both inflate overloads end in bind, and
 * LoadingFragmentBinding also calls bind on an included copy of this layout.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout loading_activity, looked up once when the layout is bound.
 */
public final class LoadingActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the stub itself; once a stub is inflated it leaves the hierarchy, and this field keeps
   * pointing at the stub, not at the view it became.
   */
  @NonNull
  public final ViewStub contentStub;

  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final ProgressBar progress;

  private LoadingActivityBinding(@NonNull FrameLayout rootView, @NonNull ViewStub contentStub, @NonNull ViewStub errorStub, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentStub = contentStub;
    this.errorStub = errorStub;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingActivityBinding bind(@NonNull View rootView) {
    int id;
    // The stubs are looked up by their own ids, so bind expects a tree in which neither stub has
    // been inflated yet.
    missingId: {
      id = R.id.content_stub;
      ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.error_stub;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so an included copy must keep that root type too.
      return new LoadingActivityBinding((FrameLayout) rootView, contentStub, errorStub, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
