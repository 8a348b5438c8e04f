/*
 * Wraps the field adapter layout, whose root is itself a TextInputLayout, so the binding exposes
 * only that root. inflate loads it unattached, adds it to parent if asked, then hands it to bind.
 */
package io.dranotro.payment.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import io.dranotro.payment.form.R;

public final class FormFieldAdapterBinding implements ViewBinding {
  private final TextInputLayout rootView;

  private FormFieldAdapterBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_field_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldAdapterBinding bind(@NonNull View rootView) {
    // With no child views to look up, a null root is the only failure bind reports with its own
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a TextInputLayout; another view type throws
    // ClassCastException.
    return new FormFieldAdapterBinding((TextInputLayout) rootView);
  }
}
