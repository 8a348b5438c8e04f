/*
 * Keeps direct references to the eight views of the help layout, seven text views (one a
 * CheckedTextView) and a Toolbar, under a LinearLayout root. inflate builds the tree and passes it
 * to bind, which looks each id up once, in the order feedback, location, push_opt_out, send_log,
 * show_onboarding, toolbar, upload_with_mobile, version, and either builds the binding or throws
 * for the first id not found. Fields are final and public, so callers read views straight off the
 * binding.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout help, looked up once when the layout is bound.
 */
public final class HelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView pushOptOut;

  @NonNull
  public final TextView sendLog;

  @NonNull
  public final TextView showOnboarding;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as CheckedTextView, so unlike the other text fields it carries a checked state.
   */
  @NonNull
  public final CheckedTextView uploadWithMobile;

  @NonNull
  public final TextView version;

  private HelpBinding(@NonNull LinearLayout rootView, @NonNull TextView feedback, @NonNull TextView location, @NonNull TextView pushOptOut, @NonNull TextView sendLog, @NonNull TextView showOnboarding, @NonNull Toolbar toolbar, @NonNull CheckedTextView uploadWithMobile, @NonNull TextView version) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.location = location;
    this.pushOptOut = pushOptOut;
    this.sendLog = sendLog;
    this.showOnboarding = showOnboarding;
    this.toolbar = toolbar;
    this.uploadWithMobile = uploadWithMobile;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // Declared outside the block so it is still readable after a break; it always ends as the id
    // of the lookup that failed.
    int id;
    missingId: {
      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.push_opt_out;
      TextView pushOptOut = ViewBindings.findChildViewById(rootView, id);
      if (pushOptOut == null) {
        break missingId;
      }

      id = R.id.send_log;
      TextView sendLog = ViewBindings.findChildViewById(rootView, id);
      if (sendLog == null) {
        break missingId;
      }

      id = R.id.show_onboarding;
      TextView showOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (showOnboarding == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_with_mobile;
      // A view under upload_with_mobile that is not a CheckedTextView fails with
      // ClassCastException at this assignment, not with the missing-view message.
      CheckedTextView uploadWithMobile = ViewBindings.findChildViewById(rootView, id);
      if (uploadWithMobile == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }
      // The arguments must follow the constructor's parameter order; six of them are plain
      // TextViews, so swapping two of those would still compile.
      return new HelpBinding((LinearLayout) rootView, feedback, location, pushOptOut, sendLog, showOnboarding, toolbar, uploadWithMobile, version);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/send_log when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
