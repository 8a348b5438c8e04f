/*
 * Binds a reload Button and a TextView under a LinearLayout root. bind looks up
 * loading_error_reload, then loading_error_text, and throws a NullPointerException naming the
 * first id not found.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loadingErrorReload;

  @NonNull
  public final TextView loadingErrorText;

  private ErrorBinding(@NonNull LinearLayout rootView, @NonNull Button loadingErrorReload,
      @NonNull TextView loadingErrorText) {
    this.rootView = rootView;
    this.loadingErrorReload = loadingErrorReload;
    this.loadingErrorText = loadingErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If both children are absent, only loading_error_reload is reported, because its lookup runs
    // first and breaks out at once.
    missingId: {
      id = R.id.loading_error_reload;
      Button loadingErrorReload = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorReload == null) {
        break missingId;
      }

      id = R.id.loading_error_text;
      TextView loadingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorText == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found, so a root that is not a
      // LinearLayout fails with ClassCastException.
      return new ErrorBinding((LinearLayout) rootView, loadingErrorReload, loadingErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
