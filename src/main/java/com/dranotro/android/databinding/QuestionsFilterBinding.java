/*
 * Binds the questions_filter layout, a LinearLayout root holding two SwitchCompat toggles and a
 * ListView, to typed fields, following the same inflate-then-bind path as the other bindings here.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class QuestionsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat showMandatory;

  @NonNull
  public final SwitchCompat showUnanswered;

  @NonNull
  public final ListView tags;

  private QuestionsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat showMandatory, @NonNull SwitchCompat showUnanswered,
      @NonNull ListView tags) {
    this.rootView = rootView;
    this.showMandatory = showMandatory;
    this.showUnanswered = showUnanswered;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent contributes only layout parameters. parent must be non-null
    // when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.questions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionsFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order show_mandatory, show_unanswered, tags. The first one that returns
    // null breaks out with its id kept for the message below.
    missingId: {
      id = R.id.show_mandatory;
      SwitchCompat showMandatory = ViewBindings.findChildViewById(rootView, id);
      if (showMandatory == null) {
        break missingId;
      }

      id = R.id.show_unanswered;
      SwitchCompat showUnanswered = ViewBindings.findChildViewById(rootView, id);
      if (showUnanswered == null) {
        break missingId;
      }

      // Here tags resolves to a ListView, while QuestionsElementBinding binds the same id as a
      // TagLayout; each search stays within its own root.
      id = R.id.tags;
      ListView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all three
      // views were already found.
      return new QuestionsFilterBinding((LinearLayout) rootView, showMandatory, showUnanswered,
          tags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
