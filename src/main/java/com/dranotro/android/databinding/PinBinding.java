/*
 * Binds the pin layout: a RelativeLayout root holding a Toolbar, a PinInputView named input, and
 * two text views, fingerprint and hint. The one-argument inflate passes no parent; the
 * three-argument one inflates detached, adds to parent when asked, and calls bind. bind looks up
 * fingerprint, hint, input and toolbar in that order, so when several are absent the message names
 * the earliest.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.PinInputView;

public final class PinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fingerprint;

  @NonNull
  public final TextView hint;

  @NonNull
  public final PinInputView input;

  @NonNull
  public final Toolbar toolbar;

  private PinBinding(@NonNull RelativeLayout rootView, @NonNull TextView fingerprint,
      @NonNull TextView hint, @NonNull PinInputView input, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
    this.hint = hint;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false; without a
    // parent, attachToParent must be false or addView fails.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the break skips the constructor. id, last set just before the failed
    // lookup, is then turned into its resource name for the message.
    missingId: {
      id = R.id.fingerprint;
      TextView fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.input;
      PinInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Returns only when all four views exist, and the root must be a RelativeLayout for the cast
      // to succeed.
      return new PinBinding((RelativeLayout) rootView, fingerprint, hint, input, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
