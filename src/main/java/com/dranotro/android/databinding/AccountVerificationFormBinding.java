/*
 * Binds the verification form layout (a ScrollView with a code input, a verify button and three
 * text views) to typed fields. inflate builds the view tree from the layout resource and hands the
 * root to bind. bind looks up the five children by id in a fixed order and throws a
 * NullPointerException naming the first one missing. Otherwise it builds the instance, whose
 * fields are then read directly.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dranotro.android.R;

public final class AccountVerificationFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonResend;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextInputEditText verificationCode;

  @NonNull
  public final Button verify;

  private AccountVerificationFormBinding(@NonNull ScrollView rootView,
      @NonNull TextView buttonResend, @NonNull TextView footer, @NonNull TextView header,
      @NonNull TextInputEditText verificationCode, @NonNull Button verify) {
    this.rootView = rootView;
    this.buttonResend = buttonResend;
    this.footer = footer;
    this.header = header;
    this.verificationCode = verificationCode;
    this.verify = verify;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it.
   * With a null parent, attachToParent must be false.
   */
  @NonNull
  public static AccountVerificationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, while still taking layout params from parent. Adding the root to parent, when asked,
    // happens separately below.
    View root = inflater.inflate(R.layout.account_verification_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerificationFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a miss, id holds the last id tried. For example, a layout lacking header finds
    // button_resend and footer, then breaks with id set to R.id.header, and the message names
    // header.
    missingId: {
      id = R.id.button_resend;
      TextView buttonResend = ViewBindings.findChildViewById(rootView, id);
      if (buttonResend == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.verification_code;
      TextInputEditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verify;
      Button verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // All five lookups succeeded here. The root must be a ScrollView or this cast throws
      // ClassCastException.
      return new AccountVerificationFormBinding((ScrollView) rootView, buttonResend, footer, header,
          verificationCode, verify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
