/*
 * Binds the payment_overview layout, whose root is a ScrollView, and exposes eleven child views.
 * These are a confirm button, a provider Spinner, a ScanDetailsView, a meta text, a RadioGroup of
 * tip choices, and for both tip and total a label, an icon and an ImeEditText. The one-argument
 * inflate delegates with no parent; the three-argument one inflates detached, optionally adds to
 * parent and calls bind. bind checks the children in field order and either returns a binding with
 * every field set or throws naming the first missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.ImeEditText;
import com.dranotro.android.utils.widgets.ScanDetailsView;

public final class PaymentOverviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView meta;

  @NonNull
  public final Spinner provider;

  @NonNull
  public final ScanDetailsView scanDetails;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImeEditText tipCustom;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final RadioGroup tipPredefined;

  @NonNull
  public final TextView total;

  @NonNull
  public final ImeEditText totalCustom;

  @NonNull
  public final ImageView totalIcon;

  private PaymentOverviewBinding(@NonNull ScrollView rootView, @NonNull Button confirm,
      @NonNull TextView meta, @NonNull Spinner provider, @NonNull ScanDetailsView scanDetails,
      @NonNull TextView tip, @NonNull ImeEditText tipCustom, @NonNull ImageView tipIcon,
      @NonNull RadioGroup tipPredefined, @NonNull TextView total, @NonNull ImeEditText totalCustom,
      @NonNull ImageView totalIcon) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.meta = meta;
    this.provider = provider;
    this.scanDetails = scanDetails;
    this.tip = tip;
    this.tipCustom = tipCustom;
    this.tipIcon = tipIcon;
    this.tipPredefined = tipPredefined;
    this.total = total;
    this.totalCustom = totalCustom;
    this.totalIcon = totalIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no container and no layout params
    // supplied by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built without attaching it, so addView below is the only place the view joins
    // parent. Calling with attachToParent true and a null parent throws at that addView.
    View root = inflater.inflate(R.layout.payment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so the value read after a break always belongs to
    // the failing view. For example, a layout missing tip_custom fails after confirm, meta,
    // provider, scan_details and tip are found, and the message names tip_custom.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.provider;
      Spinner provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.scan_details;
      ScanDetailsView scanDetails = ViewBindings.findChildViewById(rootView, id);
      if (scanDetails == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_custom;
      // tipCustom and totalCustom are typed ImeEditText, so any other view class under these ids
      // fails with ClassCastException at assignment rather than reaching the missing-view message.
      ImeEditText tipCustom = ViewBindings.findChildViewById(rootView, id);
      if (tipCustom == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_predefined;
      RadioGroup tipPredefined = ViewBindings.findChildViewById(rootView, id);
      if (tipPredefined == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_custom;
      ImeEditText totalCustom = ViewBindings.findChildViewById(rootView, id);
      if (totalCustom == null) {
        break missingId;
      }

      id = R.id.total_icon;
      ImageView totalIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalIcon == null) {
        break missingId;
      }

      // Casting to ScrollView ties this binding to a layout whose root is a ScrollView.
      return new PaymentOverviewBinding((ScrollView) rootView, confirm, meta, provider, scanDetails,
          tip, tipCustom, tipIcon, tipPredefined, total, totalCustom, totalIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
