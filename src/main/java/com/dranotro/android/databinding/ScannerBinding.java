/*
 * Binds the scanner layout, a RelativeLayout root holding a CameraPreview, a hint TextView and a
 * Toolbar, to typed fields. inflate creates the view tree detached from parent, attaches it only
 * when attachToParent is true, and passes the layout root to bind. bind resolves the three
 * children in order and throws, naming the first one that is absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.gms.vision.CameraPreview;

public final class ScannerBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings beside it, getRoot here returns a RelativeLayout, so
   * bind's cast requires the root to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraPreview camera;

  @NonNull
  public final TextView hint;

  @NonNull
  public final Toolbar toolbar;

  private ScannerBinding(@NonNull RelativeLayout rootView, @NonNull CameraPreview camera,
      @NonNull TextView hint, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.camera = camera;
    this.hint = hint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A camera ID that exists but belongs to a view of another type gets past the null check;
      // the assignment to CameraPreview then fails with ClassCastException.
      id = R.id.camera;
      CameraPreview camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScannerBinding((RelativeLayout) rootView, camera, hint, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
