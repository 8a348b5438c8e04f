/*
 * Binds a TableRow holding a prompt TextView and a Spinner, the menu_basket_survey_multiselect
 * layout. Rows come either from inflate, which creates one and optionally adds it to a parent, or
 * from bind on an existing row. bind looks up the spinner first and then the text, and throws for
 * the first one missing.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout menu_basket_survey_multiselect, looked up once when the layout is bound.
 */
public final class MenuBasketSurveyMultiselectBinding implements ViewBinding {
  /**
   * The row passed to bind, cast to TableRow; getRoot returns it, for instance to add it to a
   * table by hand.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final Spinner spinnerInput;

  @NonNull
  public final TextView text;

  private MenuBasketSurveyMultiselectBinding(@NonNull TableRow rootView, @NonNull Spinner spinnerInput, @NonNull TextView text) {
    this.rootView = rootView;
    this.spinnerInput = spinnerInput;
    this.text = text;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBasketSurveyMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBasketSurveyMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching applies the parent's layout parameters to the row while leaving
    // the insertion decision to attachToParent.
    View root = inflater.inflate(R.layout.menu_basket_survey_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBasketSurveyMultiselectBinding bind(@NonNull View rootView) {
    int id;
    // Example: a row lacking spinner_input breaks immediately with id equal to R.id.spinner_input,
    // so the text lookup is skipped and the message names the spinner.
    missingId: {
      id = R.id.spinner_input;
      Spinner spinnerInput = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInput == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new MenuBasketSurveyMultiselectBinding((TableRow) rootView, spinnerInput, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
