/*
 * Binds developer_settings, a LinearLayout root with a toolbar and eleven TextViews. inflate
 * builds the tree and hands its root to bind. bind looks up all twelve IDs in alphabetical order
 * and builds the holder only when every one is present. The holder stores references only; any
 * text or click handling on these views is set by whoever owns the binding. A missing view aborts
 * binding with a NullPointerException naming its ID.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout developer_settings, looked up once when the layout is bound.
 */
public final class DeveloperSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow alphabetical ID order, the same order in which bind checks them and the
   * constructor takes them.
   */
  @NonNull
  public final TextView apiKey;

  @NonNull
  public final TextView backend;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView log;

  @NonNull
  public final TextView newsDummy;

  @NonNull
  public final TextView newsSimulatePush;

  @NonNull
  public final TextView reload;

  @NonNull
  public final TextView simulateScan;

  /**
   * Toolbar is the only field here not typed TextView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unlocksAll;

  @NonNull
  public final TextView unlocksReset;

  @NonNull
  public final TextView userId;

  /**
   * Takes the root plus the twelve views by position; because eleven arguments share the type
   * TextView, swapping two of them in the call in bind would still compile but bind the wrong
   * views.
   */
  private DeveloperSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView apiKey, @NonNull TextView backend, @NonNull TextView location, @NonNull TextView log, @NonNull TextView newsDummy, @NonNull TextView newsSimulatePush, @NonNull TextView reload, @NonNull TextView simulateScan, @NonNull Toolbar toolbar, @NonNull TextView unlocksAll, @NonNull TextView unlocksReset, @NonNull TextView userId) {
    this.rootView = rootView;
    this.apiKey = apiKey;
    this.backend = backend;
    this.location = location;
    this.log = log;
    this.newsDummy = newsDummy;
    this.newsSimulatePush = newsSimulatePush;
    this.reload = reload;
    this.simulateScan = simulateScan;
    this.toolbar = toolbar;
    this.unlocksAll = unlocksAll;
    this.unlocksReset = unlocksReset;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate against parent for layout params; addView attaches only when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.developer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first gap: with log and user_id both absent, id is left at R.id.log and
    // user_id is never searched.
    missingId: {
      id = R.id.api_key;
      TextView apiKey = ViewBindings.findChildViewById(rootView, id);
      if (apiKey == null) {
        break missingId;
      }

      id = R.id.backend;
      TextView backend = ViewBindings.findChildViewById(rootView, id);
      if (backend == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.news_dummy;
      TextView newsDummy = ViewBindings.findChildViewById(rootView, id);
      if (newsDummy == null) {
        break missingId;
      }

      id = R.id.news_simulate_push;
      TextView newsSimulatePush = ViewBindings.findChildViewById(rootView, id);
      if (newsSimulatePush == null) {
        break missingId;
      }

      id = R.id.reload;
      TextView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.simulate_scan;
      TextView simulateScan = ViewBindings.findChildViewById(rootView, id);
      if (simulateScan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlocks_all;
      TextView unlocksAll = ViewBindings.findChildViewById(rootView, id);
      if (unlocksAll == null) {
        break missingId;
      }

      id = R.id.unlocks_reset;
      TextView unlocksReset = ViewBindings.findChildViewById(rootView, id);
      if (unlocksReset == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }
      // Reached only when all twelve lookups returned views; the root cast here requires a
      // LinearLayout root.
      return new DeveloperSettingsBinding((LinearLayout) rootView, apiKey, backend, location, log, newsDummy, newsSimulatePush, reload, simulateScan, toolbar, unlocksAll, unlocksReset, userId);
    }
    // The message is built from the resource name of the missing ID, so it reads "Missing required
    // view with ID: " followed by the package-qualified name, such as one ending in id/log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
