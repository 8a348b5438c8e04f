/*
 * Binds the payment_qr layout: a LinearLayout root with a ComposeView and a Toolbar. inflate
 * creates the view detached, adds it to parent only when attachToParent is true, then calls bind.
 * bind finds payment_qr_compose before toolbar and throws naming whichever is missing first.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class PaymentQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView paymentQrCompose;

  @NonNull
  public final Toolbar toolbar;

  private PaymentQrBinding(@NonNull LinearLayout rootView, @NonNull ComposeView paymentQrCompose,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.paymentQrCompose = paymentQrCompose;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; a true attachToParent requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.payment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_qr_compose;
      ComposeView paymentQrCompose = ViewBindings.findChildViewById(rootView, id);
      if (paymentQrCompose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both children were found, and the root is cast to LinearLayout to match getRoot's return
      // type.
      return new PaymentQrBinding((LinearLayout) rootView, paymentQrCompose, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
