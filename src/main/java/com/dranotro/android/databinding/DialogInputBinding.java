/*
 * Binds dialog_input, a LinearLayout root holding a message text, a Material TextInputLayout
 * container and a TextInputEditText. inflate reads the layout, optionally against a parent, and
 * passes the root to bind. bind checks container, input and message in that order and builds the
 * holder only when all three are found.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of layout dialog_input, looked up once when the layout is bound.
 */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Material wrapper view; hint and error display belong to this view, while the typed text
   * lives in input.
   */
  @NonNull
  public final TextInputLayout container;

  /**
   * Holds the text the user enters; read it through getText on this field.
   */
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView message;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout container, @NonNull TextInputEditText input, @NonNull TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.input = input;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: the root is returned detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; when attachToParent is true, addView below needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // container is looked up before input, so a layout missing both reports container.
    missingId: {
      id = R.id.container;
      TextInputLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      return new DialogInputBinding((LinearLayout) rootView, container, input, message);
    }
    // Reached only by a break; the missing ID is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
