/*
 * Binds the questions layout, whose root is a ScrollView with a LinearLayout and a Button beneath
 * it. Either inflate overload builds a new root, optionally adds it to a parent, and passes it to
 * bind. bind finds both views by ID and casts the root to ScrollView, so getRoot returns it typed.
 * A missing view raises a NullPointerException naming its ID.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class QuestionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout questions;

  @NonNull
  public final Button send;

  private QuestionsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout questions,
      @NonNull Button send) {
    this.rootView = rootView;
    this.questions = questions;
    this.send = send;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_ attributes, since there are no
    // LayoutParams to hold them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies LayoutParams only. Attaching happens separately below, so root
    // is always the new ScrollView.
    View root = inflater.inflate(R.layout.questions, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.questions;
      LinearLayout questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, even when both
      // IDs were found beneath it.
      return new QuestionsBinding((ScrollView) rootView, questions, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
