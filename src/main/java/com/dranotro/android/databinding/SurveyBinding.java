/*
 * Holds the views of the survey layout, each found once by id so callers read fields instead of
 * searching the tree. Both inflate overloads create a detached LinearLayout root and pass it to
 * bind. bind looks up the questions view and the toolbar and throws if either is absent. It wraps
 * the questions view in its own QuestionsBinding.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout survey, looked up once when the layout is bound.
 */
public final class SurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuestionsBinding questions;

  @NonNull
  public final Toolbar toolbar;

  private SurveyBinding(@NonNull LinearLayout rootView, @NonNull QuestionsBinding questions, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.questions = questions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater use it for the root's layout
    // params without adding the root; the add happens by hand below, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so a break out of the block leaves it
    // naming the first missing view for the message below.
    int id;
    missingId: {
      id = R.id.questions;
      View questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }
      // The found view is bound as an included layout; that nested bind runs before the toolbar is
      // checked, so its own failure surfaces first.
      QuestionsBinding binding_questions = QuestionsBinding.bind(questions);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new SurveyBinding((LinearLayout) rootView, binding_questions, toolbar);
    }
    // getResourceName turns the numeric id back into its "package:type/name" form so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
