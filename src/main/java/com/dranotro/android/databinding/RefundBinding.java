/*
 * Binds the refund layout, a LinearLayout root with a QrCodeView and a Toolbar, to typed fields.
 * inflate creates it detached, adds it to parent when attachToParent is true, and hands the root
 * to bind. bind resolves both children by ID or throws for the first one not found.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.QrCodeView;

public final class RefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QrCodeView qrCode;

  @NonNull
  public final Toolbar toolbar;

  private RefundBinding(@NonNull LinearLayout rootView, @NonNull QrCodeView qrCode,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // qr_code is checked before toolbar, so if both are absent the exception names qr_code.
    missingId: {
      id = R.id.qr_code;
      QrCodeView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RefundBinding((LinearLayout) rootView, qrCode, toolbar);
    }
    // getResourceName gives the full resource name, in the form package:type/entry, which is more
    // useful in a crash log than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
