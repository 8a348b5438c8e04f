/*
 * Keeps direct references to the five views of fragment_vytal, an ImageView, a Button, a
 * ProgressBar, a QrCodeView and a Toolbar, under a FrameLayout root. Callers inflate or pass an
 * existing tree to bind, which checks the ids in declaration order and stops at the first missing
 * one; a finished binding cannot change and getRoot returns the tree's root.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.QrCodeView;

/**
 * The views of layout fragment_vytal, looked up once when the layout is bound.
 */
public final class FragmentVytalBinding implements ViewBinding {
  /**
   * The same view bind received; getRoot exposes it under the narrower FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circles;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QrCodeView qrCode;

  @NonNull
  public final Toolbar toolbar;

  private FragmentVytalBinding(@NonNull FrameLayout rootView, @NonNull ImageView circles, @NonNull Button linkButton, @NonNull ProgressBar progressBar, @NonNull QrCodeView qrCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.circles = circles;
    this.linkButton = linkButton;
    this.progressBar = progressBar;
    this.qrCode = qrCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVytalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVytalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent only for its layout params; addView below does the
    // attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_vytal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVytalBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null jumps past the constructor with id left at that view's id,
    // which getResourceName turns into the name used in the message.
    missingId: {
      id = R.id.circles;
      ImageView circles = ViewBindings.findChildViewById(rootView, id);
      if (circles == null) {
        break missingId;
      }

      id = R.id.link_button;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr_code;
      // The found view is cast to QrCodeView on assignment; a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      QrCodeView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragmentVytalBinding((FrameLayout) rootView, circles, linkButton, progressBar, qrCode, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
