/*
 * Wraps the send adapter layout, whose root is a single Button, so getRoot is the only view the
 * binding offers. inflate creates it unattached, optionally adds it to parent, then binds it.
 */
package io.dranotro.payment.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.dranotro.payment.form.R;

public final class FormSendAdapterBinding implements ViewBinding {
  private final Button rootView;

  private FormSendAdapterBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSendAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_send_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSendAdapterBinding bind(@NonNull View rootView) {
    // There are no child IDs to check, so a null root is the only case bind rejects itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of form_send_adapter is not a Button.
    return new FormSendAdapterBinding((Button) rootView);
  }
}
