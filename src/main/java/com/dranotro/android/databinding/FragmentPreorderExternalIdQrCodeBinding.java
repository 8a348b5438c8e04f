/*
 * Binds fragment_preorder_external_id_qr_code, a LinearLayout root with a toolbar, a QrCodeView
 * and two text views named code and message. inflate builds the tree and passes the root to bind.
 * bind checks code, message, qr_code and toolbar in that order and builds the holder only when all
 * four are found. The holder keeps only references; what the QR view and the texts show is set by
 * its owner.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.QrCodeView;

/**
 * The views of layout fragment_preorder_external_id_qr_code, looked up once when the layout is bound.
 */
public final class FragmentPreorderExternalIdQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView message;

  /**
   * Custom view class from the app's widgets package; the typed assignment in bind throws
   * ClassCastException if the view under qr_code is of another class.
   */
  @NonNull
  public final QrCodeView qrCode;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPreorderExternalIdQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView code, @NonNull TextView message, @NonNull QrCodeView qrCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.code = code;
    this.message = message;
    this.qrCode = qrCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreorderExternalIdQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreorderExternalIdQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params; addView below attaches when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_preorder_external_id_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreorderExternalIdQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // A layout missing only qr_code passes code and message, then breaks with id = R.id.qr_code;
    // toolbar is never searched.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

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
      return new FragmentPreorderExternalIdQrCodeBinding((LinearLayout) rootView, code, message, qrCode, toolbar);
    }
    // Reached only by a break; the int ID becomes its package-qualified resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
