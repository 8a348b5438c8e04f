/*
 * Binds the payment provider layout to typed fields. inflate loads the layout and passes it to
 * bind, which looks up the progress bar and then the status child by ID. The private constructor
 * stores those two views with the RelativeLayout root, so a binding exists only if both were
 * found.
 */
package io.dranotro.payment.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dranotro.payment.common.R;

public final class ActivityPaymentProviderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressBar;

  public final TextView status;

  private ActivityPaymentProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView status) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind gets the layout's own root; attaching happens below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentProviderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking, so a break leaves id naming the first
    // missing view; if only status is absent, id is R.id.status and the message names that
    // resource.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityPaymentProviderBinding((RelativeLayout) rootView, progressBar, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
