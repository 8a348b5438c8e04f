/*
 * Binds the push_opt_out layout: a LinearLayout root with a CardView, a Button, four
 * CheckedTextViews, a TextView and an appcompat Toolbar beneath it. The inflate method creates a
 * fresh root, adds it to a parent only when asked, and hands it to bind. bind resolves the eight
 * views in declaration order and casts the root to LinearLayout. The first view it cannot find
 * ends the lookups with a NullPointerException naming that ID.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class PushOptOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView disabled;

  @NonNull
  public final Button disabledButton;

  @NonNull
  public final CheckedTextView geofences;

  @NonNull
  public final CheckedTextView newNews;

  @NonNull
  public final CheckedTextView newScan;

  @NonNull
  public final CheckedTextView newStoreNews;

  @NonNull
  public final TextView systemSettings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The four CheckedTextView parameters are adjacent, so only the argument order in bind ties each
   * ID to the right field. A swapped pair would compile without error.
   */
  private PushOptOutBinding(@NonNull LinearLayout rootView, @NonNull CardView disabled,
      @NonNull Button disabledButton, @NonNull CheckedTextView geofences,
      @NonNull CheckedTextView newNews, @NonNull CheckedTextView newScan,
      @NonNull CheckedTextView newStoreNews, @NonNull TextView systemSettings,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.disabled = disabled;
    this.disabledButton = disabledButton;
    this.geofences = geofences;
    this.newNews = newNews;
    this.newScan = newScan;
    this.newStoreNews = newStoreNews;
    this.systemSettings = systemSettings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushOptOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies LayoutParams, and the returned View is the
    // inflated LinearLayout itself.
    View root = inflater.inflate(R.layout.push_opt_out, parent, false);
    // A null parent combined with a true flag fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushOptOutBinding bind(@NonNull View rootView) {
    int id;
    // Storing each ID before its lookup means a break leaves id holding the ID of the missing
    // view.
    missingId: {
      id = R.id.disabled;
      CardView disabled = ViewBindings.findChildViewById(rootView, id);
      if (disabled == null) {
        break missingId;
      }

      id = R.id.disabled_button;
      Button disabledButton = ViewBindings.findChildViewById(rootView, id);
      if (disabledButton == null) {
        break missingId;
      }

      id = R.id.geofences;
      CheckedTextView geofences = ViewBindings.findChildViewById(rootView, id);
      if (geofences == null) {
        break missingId;
      }

      id = R.id.new_news;
      CheckedTextView newNews = ViewBindings.findChildViewById(rootView, id);
      if (newNews == null) {
        break missingId;
      }

      id = R.id.new_scan;
      CheckedTextView newScan = ViewBindings.findChildViewById(rootView, id);
      if (newScan == null) {
        break missingId;
      }

      id = R.id.new_store_news;
      CheckedTextView newStoreNews = ViewBindings.findChildViewById(rootView, id);
      if (newStoreNews == null) {
        break missingId;
      }

      id = R.id.system_settings;
      TextView systemSettings = ViewBindings.findChildViewById(rootView, id);
      if (systemSettings == null) {
        break missingId;
      }

      // The generic lookup casts without checking. If the XML declared a different Toolbar class
      // under this ID, the assignment throws ClassCastException instead of taking the null path.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all eight views were found. The cast throws ClassCastException
      // if the root passed to bind is not a LinearLayout.
      return new PushOptOutBinding((LinearLayout) rootView, disabled, disabledButton, geofences,
          newNews, newScan, newStoreNews, systemSettings, toolbar);
    }
    // The message uses the resource name of the first missing ID, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
