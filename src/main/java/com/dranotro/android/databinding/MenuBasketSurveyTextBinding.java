/*
 * Binds a TableRow holding a prompt TextView and an EditText for free input, the
 * menu_basket_survey_text layout. inflate creates the row, optionally adds it to a parent, and
 * passes it to bind. bind finds both children or throws NullPointerException naming the first
 * absent id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout menu_basket_survey_text, looked up once when the layout is bound.
 */
public final class MenuBasketSurveyTextBinding implements ViewBinding {
  /**
   * The row handed to bind, cast to TableRow after both children were found; getRoot returns it.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final EditText textInput;

  private MenuBasketSurveyTextBinding(@NonNull TableRow rootView, @NonNull TextView text, @NonNull EditText textInput) {
    this.rootView = rootView;
    this.text = text;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBasketSurveyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBasketSurveyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the row's layout parameters here. Adding it happens
    // below and only if attachToParent is true.
    View root = inflater.inflate(R.layout.menu_basket_survey_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBasketSurveyTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run text first, then text_input. If only text_input is absent, id ends as
    // R.id.text_input and that name appears after the fixed prefix in the thrown message.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }
      return new MenuBasketSurveyTextBinding((TableRow) rootView, text, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
