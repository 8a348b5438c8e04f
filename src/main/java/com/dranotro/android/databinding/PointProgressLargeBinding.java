/*
 * Binds the point_progress_large layout, which is merged into a parent the caller supplies.
 * inflate attaches the layout's children to that parent and then binds the parent, which becomes
 * the root that getRoot returns. bind resolves twelve child views by ID. They are a progress bar
 * and its container, a bullets group with a label and a PointProgressBulletsView, a label, an
 * overflow text, and a premium-pass group with carryover, value and PointProgressPremiumPassView
 * views. The binding is constructed only when all twelve are found, and the first missing ID ends
 * the lookups and is reported in a NullPointerException.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.PointProgressBulletsView;
import com.dranotro.android.utils.widgets.PointProgressPremiumPassView;

public final class PointProgressLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final RelativeLayout barContainer;

  /**
   * The field type follows the view class declared in the XML. That is why the bullets ID is a
   * RelativeLayout here but a LinearLayout in the point_progress binding.
   */
  @NonNull
  public final RelativeLayout bullets;

  @NonNull
  public final TextView bulletsLabel;

  @NonNull
  public final PointProgressBulletsView bulletsProgress;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView overflow;

  @NonNull
  public final LinearLayout premiumPass;

  @NonNull
  public final LinearLayout premiumPassCarryover;

  @NonNull
  public final TextView premiumPassCarryoverValue;

  @NonNull
  public final PointProgressPremiumPassView premiumPassProgress;

  @NonNull
  public final TextView premiumPassValue;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view. Each final field is therefore non-null for the binding's whole life.
   */
  private PointProgressLargeBinding(@NonNull View rootView, @NonNull ProgressBar bar,
      @NonNull RelativeLayout barContainer, @NonNull RelativeLayout bullets,
      @NonNull TextView bulletsLabel, @NonNull PointProgressBulletsView bulletsProgress,
      @NonNull TextView label, @NonNull TextView overflow, @NonNull LinearLayout premiumPass,
      @NonNull LinearLayout premiumPassCarryover, @NonNull TextView premiumPassCarryoverValue,
      @NonNull PointProgressPremiumPassView premiumPassProgress,
      @NonNull TextView premiumPassValue) {
    this.rootView = rootView;
    this.bar = bar;
    this.barContainer = barContainer;
    this.bullets = bullets;
    this.bulletsLabel = bulletsLabel;
    this.bulletsProgress = bulletsProgress;
    this.label = label;
    this.overflow = overflow;
    this.premiumPass = premiumPass;
    this.premiumPassCarryover = premiumPassCarryover;
    this.premiumPassCarryoverValue = premiumPassCarryoverValue;
    this.premiumPassProgress = premiumPassProgress;
    this.premiumPassValue = premiumPassValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PointProgressLargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, because the annotation does not stop it at run time and
    // merged children need a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because inflate attaches here, the children land in parent directly, and parent is the view
    // searched by bind.
    inflater.inflate(R.layout.point_progress_large, parent);
    return bind(parent);
  }

  @NonNull
  public static PointProgressLargeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before looking it up. A break therefore leaves id pointing at the
    // view that was not found.
    missingId: {
      // The lookups run in the order the fields are declared. If several views are missing, only
      // the first one in this order is named in the exception.
      id = R.id.bar;
      ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bar_container;
      RelativeLayout barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.bullets;
      RelativeLayout bullets = ViewBindings.findChildViewById(rootView, id);
      if (bullets == null) {
        break missingId;
      }

      id = R.id.bullets_label;
      TextView bulletsLabel = ViewBindings.findChildViewById(rootView, id);
      if (bulletsLabel == null) {
        break missingId;
      }

      id = R.id.bullets_progress;
      // The generic lookup casts without checking. If the XML declared a different class under
      // this ID, the assignment would throw ClassCastException instead of taking the null path.
      PointProgressBulletsView bulletsProgress = ViewBindings.findChildViewById(rootView, id);
      if (bulletsProgress == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.overflow;
      TextView overflow = ViewBindings.findChildViewById(rootView, id);
      if (overflow == null) {
        break missingId;
      }

      id = R.id.premium_pass;
      LinearLayout premiumPass = ViewBindings.findChildViewById(rootView, id);
      if (premiumPass == null) {
        break missingId;
      }

      id = R.id.premium_pass_carryover;
      LinearLayout premiumPassCarryover = ViewBindings.findChildViewById(rootView, id);
      if (premiumPassCarryover == null) {
        break missingId;
      }

      id = R.id.premium_pass_carryover_value;
      TextView premiumPassCarryoverValue = ViewBindings.findChildViewById(rootView, id);
      if (premiumPassCarryoverValue == null) {
        break missingId;
      }

      id = R.id.premium_pass_progress;
      PointProgressPremiumPassView premiumPassProgress = ViewBindings.findChildViewById(rootView, id);
      if (premiumPassProgress == null) {
        break missingId;
      }

      id = R.id.premium_pass_value;
      TextView premiumPassValue = ViewBindings.findChildViewById(rootView, id);
      if (premiumPassValue == null) {
        break missingId;
      }

      // This is reached only after all twelve lookups succeed. Argument order must match the
      // constructor, because several parameters share the types TextView, LinearLayout or
      // RelativeLayout, and a swap would still compile.
      return new PointProgressLargeBinding(rootView, bar, barContainer, bullets, bulletsLabel,
          bulletsProgress, label, overflow, premiumPass, premiumPassCarryover,
          premiumPassCarryoverValue, premiumPassProgress, premiumPassValue);
    }
    // The numeric ID is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
