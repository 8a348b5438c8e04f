/*
 * Binds the views of the questions_element layout, whose root is a CardView, to typed public
 * fields so callers reach each view without their own lookups. Callers either use inflate, which
 * builds the layout and hands the root to bind, or call bind directly on a root inflated
 * elsewhere. bind looks up all sixteen child ids one after another and builds an instance only
 * when every one is found. Once built, an instance only holds view references and keeps no other
 * state.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.CustomSpinner;
import com.dranotro.android.utils.widgets.QuestionPicturesView;
import com.dranotro.android.utils.widgets.TagLayout;
import com.dranotro.android.utils.widgets.VerboseRatingBar;

public final class QuestionsElementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CardView rather than as a
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout choices;

  @NonNull
  public final LinearLayout choicesContainer;

  @NonNull
  public final TextView choicesReset;

  @NonNull
  public final EditText comment;

  @NonNull
  public final LinearLayout fiveStars;

  @NonNull
  public final VerboseRatingBar fiveStarsRating;

  @NonNull
  public final TextView fiveStarsReset;

  @NonNull
  public final ImageView hint;

  @NonNull
  public final CustomSpinner multiselect;

  @NonNull
  public final QuestionPicturesView pictures;

  @NonNull
  public final TagLayout tags;

  @NonNull
  public final TextView text;

  @NonNull
  public final RadioGroup yesno;

  @NonNull
  public final RadioButton yesnoNo;

  @NonNull
  public final TextView yesnoReset;

  @NonNull
  public final RadioButton yesnoYes;

  /**
   * Private so that instances come only from bind, which has already found every argument; the
   * constructor itself only stores the references and checks nothing.
   */
  private QuestionsElementBinding(@NonNull CardView rootView, @NonNull LinearLayout choices,
      @NonNull LinearLayout choicesContainer, @NonNull TextView choicesReset,
      @NonNull EditText comment, @NonNull LinearLayout fiveStars,
      @NonNull VerboseRatingBar fiveStarsRating, @NonNull TextView fiveStarsReset,
      @NonNull ImageView hint, @NonNull CustomSpinner multiselect,
      @NonNull QuestionPicturesView pictures, @NonNull TagLayout tags, @NonNull TextView text,
      @NonNull RadioGroup yesno, @NonNull RadioButton yesnoNo, @NonNull TextView yesnoReset,
      @NonNull RadioButton yesnoYes) {
    this.rootView = rootView;
    this.choices = choices;
    this.choicesContainer = choicesContainer;
    this.choicesReset = choicesReset;
    this.comment = comment;
    this.fiveStars = fiveStars;
    this.fiveStarsRating = fiveStarsRating;
    this.fiveStarsReset = fiveStarsReset;
    this.hint = hint;
    this.multiselect = multiselect;
    this.pictures = pictures;
    this.tags = tags;
    this.text = text;
    this.yesno = yesno;
    this.yesnoNo = yesnoNo;
    this.yesnoReset = yesnoReset;
    this.yesnoYes = yesnoYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters, and attachment happens afterwards through addView. parent may be null only when
   * attachToParent is false, because the true branch calls parent.addView.
   */
  @NonNull
  public static QuestionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questions_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id not found under rootView, and
   * ClassCastException if rootView is not a CardView. Lookups stop at the first miss, so later ids
   * are not checked.
   */
  @NonNull
  public static QuestionsElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this labeled block and falls through to the throw below with id still
    // holding the lookup that failed; only the return inside the block avoids the throw.
    missingId: {
      id = R.id.choices;
      LinearLayout choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = R.id.choices_container;
      LinearLayout choicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (choicesContainer == null) {
        break missingId;
      }

      id = R.id.choices_reset;
      TextView choicesReset = ViewBindings.findChildViewById(rootView, id);
      if (choicesReset == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.five_stars;
      LinearLayout fiveStars = ViewBindings.findChildViewById(rootView, id);
      if (fiveStars == null) {
        break missingId;
      }

      id = R.id.five_stars_rating;
      VerboseRatingBar fiveStarsRating = ViewBindings.findChildViewById(rootView, id);
      if (fiveStarsRating == null) {
        break missingId;
      }

      id = R.id.five_stars_reset;
      TextView fiveStarsReset = ViewBindings.findChildViewById(rootView, id);
      if (fiveStarsReset == null) {
        break missingId;
      }

      id = R.id.hint;
      ImageView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.multiselect;
      CustomSpinner multiselect = ViewBindings.findChildViewById(rootView, id);
      if (multiselect == null) {
        break missingId;
      }

      id = R.id.pictures;
      QuestionPicturesView pictures = ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      // The tags id is also bound in QuestionsFilterBinding, there as a ListView. Each lookup is
      // scoped to its own rootView, so each layout resolves its own view.
      id = R.id.tags;
      TagLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.yesno;
      RadioGroup yesno = ViewBindings.findChildViewById(rootView, id);
      if (yesno == null) {
        break missingId;
      }

      id = R.id.yesno_no;
      RadioButton yesnoNo = ViewBindings.findChildViewById(rootView, id);
      if (yesnoNo == null) {
        break missingId;
      }

      id = R.id.yesno_reset;
      TextView yesnoReset = ViewBindings.findChildViewById(rootView, id);
      if (yesnoReset == null) {
        break missingId;
      }

      id = R.id.yesno_yes;
      RadioButton yesnoYes = ViewBindings.findChildViewById(rootView, id);
      if (yesnoYes == null) {
        break missingId;
      }

      // The cast happens only after all sixteen lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new QuestionsElementBinding((CardView) rootView, choices, choicesContainer,
          choicesReset, comment, fiveStars, fiveStarsRating, fiveStarsReset, hint, multiselect,
          pictures, tags, text, yesno, yesnoNo, yesnoReset, yesnoYes);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // failed choices_reset lookup is reported with id/choices_reset in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
