/*
 * Binds the preferences layout, a RelativeLayout root holding one progress bar, to typed fields.
 * inflate creates the view unattached, optionally adds it to a parent, and calls bind. bind finds
 * the progress bar by ID or throws a NullPointerException naming the missing resource.
 */
package io.dranotro.payment.vrpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dranotro.payment.vrpay.R;

public final class VrpayPreferencesActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressBar;

  private VrpayPreferencesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VrpayPreferencesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and must be placed in a
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VrpayPreferencesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vrpay_preferences_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VrpayPreferencesActivityBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means the progress bar is missing, so the message
    // names R.id.progress_bar.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout.
      return new VrpayPreferencesActivityBinding((RelativeLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
