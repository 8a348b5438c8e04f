/*
 * Binds the form payment layout to typed fields for its RecyclerView of fields, LinearLayout form,
 * progress bar and toolbar. inflate always inflates without attaching and then calls bind. bind
 * looks up each child by ID in a fixed order and builds the binding only if all four are found;
 * otherwise it throws, naming the first missing ID.
 */
package io.dranotro.payment.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.dranotro.payment.form.R;

public final class ActivityFormPaymentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView fields;

  public final LinearLayout form;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  private ActivityFormPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fields, @NonNull LinearLayout form, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fields = fields;
    this.form = form;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and the caller must add it to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_form_payment, parent, false);
    // Attaching here rather than in the inflater keeps bind working on the layout root; parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path; id is set before each lookup,
    // so a missing toolbar after three found views leaves id equal to R.id.toolbar.
    missingId: {
      id = R.id.fields;
      RecyclerView fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown.
      return new ActivityFormPaymentBinding((RelativeLayout) rootView, fields, form, progressBar,
          toolbar);
    }
    // getResourceName turns the int ID into its full resource name so the exception message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
