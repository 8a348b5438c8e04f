/*
 * Wraps a survey card layout and exposes its answer-sets, name, picture and valid-till views as
 * final fields, so callers reach them without repeated id lookups. inflate creates the view tree
 * and hands it to bind, which looks up each child and builds the instance. bind can also be called
 * on its own with a tree created elsewhere, as ViewContentReferenceBinding does for its survey
 * child.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.widget.RatioImageView;

public final class SurveysAdapterBinding implements ViewBinding {
  /**
   * Returned only through getRoot, and typed as CardView because bind casts the given root to that
   * class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answerSets;

  @NonNull
  public final TextView name;

  @NonNull
  public final RatioImageView picture;

  @NonNull
  public final TextView validTill;

  private SurveysAdapterBinding(@NonNull CardView rootView, @NonNull TextView answerSets,
      @NonNull TextView name, @NonNull RatioImageView picture, @NonNull TextView validTill) {
    this.rootView = rootView;
    this.answerSets = answerSets;
    this.name = name;
    this.picture = picture;
    this.validTill = validTill;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveysAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; addView attaches it only when asked, and bind runs on the new root
    // either way.
    View root = inflater.inflate(R.layout.surveys_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveysAdapterBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed, which the code after the block turns into a resource name for the
    // message.
    int id;
    missingId: {
      id = R.id.answer_sets;
      TextView answerSets = ViewBindings.findChildViewById(rootView, id);
      if (answerSets == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      RatioImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.valid_till;
      TextView validTill = ViewBindings.findChildViewById(rootView, id);
      if (validTill == null) {
        break missingId;
      }

      return new SurveysAdapterBinding((CardView) rootView, answerSets, name, picture, validTill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
