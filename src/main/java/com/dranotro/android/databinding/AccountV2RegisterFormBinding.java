/*
 * Holds typed references to the registration form's views: a ScrollView root, six text inputs,
 * three TextInputLayout containers, a legal-acceptance CheckBox, a ComposeView, a LinearLayout and
 * two buttons. The only entry point is bind, which looks up each of the sixteen children by
 * resource id. If any one is missing, bind throws a NullPointerException naming the first missing
 * id. Otherwise it passes all of them, with the root, to the private constructor. After that the
 * instance does no work; callers read the public final fields and getRoot.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranotro.android.R;

public final class AccountV2RegisterFormBinding implements ViewBinding {
  /**
   * The view given to bind, kept private and returned by getRoot as a ScrollView so callers need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is final and set once in the constructor. None can be null once an
   * instance exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final Button completeProfile;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputEditText gender;

  @NonNull
  public final TextView headerNotice;

  @NonNull
  public final LinearLayout inputs;

  @NonNull
  public final ComposeView legal;

  @NonNull
  public final CheckBox legalAccept;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberContainer;

  @NonNull
  public final TextView referralStatus;

  @NonNull
  public final Button registerNow;

  @NonNull
  public final TextInputEditText surname;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final TextInputLayout usernameContainer;

  /**
   * Private, so bind is the only way to get an instance, which means every argument has already
   * passed bind's null checks. The constructor only stores references and checks nothing itself.
   */
  private AccountV2RegisterFormBinding(@NonNull ScrollView rootView,
      @NonNull Button completeProfile, @NonNull TextInputEditText firstName,
      @NonNull TextInputEditText gender, @NonNull TextView headerNotice,
      @NonNull LinearLayout inputs, @NonNull ComposeView legal, @NonNull CheckBox legalAccept,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordContainer,
      @NonNull TextInputEditText phoneNumber, @NonNull TextInputLayout phoneNumberContainer,
      @NonNull TextView referralStatus, @NonNull Button registerNow,
      @NonNull TextInputEditText surname, @NonNull TextInputEditText username,
      @NonNull TextInputLayout usernameContainer) {
    this.rootView = rootView;
    this.completeProfile = completeProfile;
    this.firstName = firstName;
    this.gender = gender;
    this.headerNotice = headerNotice;
    this.inputs = inputs;
    this.legal = legal;
    this.legalAccept = legalAccept;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.referralStatus = referralStatus;
    this.registerNow = registerNow;
    this.surname = surname;
    this.username = username;
    this.usernameContainer = usernameContainer;
  }

  /**
   * Returns the same object given to bind, typed as ScrollView rather than plain View to meet the
   * ViewBinding contract with a narrower type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Maps an already built view tree onto this class. rootView must be the form's ScrollView, and
   * the cast at construction throws ClassCastException otherwise. ViewBindings.findChildViewById
   * searches the views under rootView and returns null, not an exception, when an id is absent.
   */
  @NonNull
  public static AccountV2RegisterFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its resource id in id, then leaves this labeled block on null. So
    // after the block, id still holds the id that failed. Lookups stop at the first miss, and the
    // later ones never run.
    missingId: {
      // Example: if the layout lacks first_name, this lookup succeeds and the next sets id to
      // R.id.first_name and breaks. The exception then names first_name, and gender onward is
      // never searched.
      id = R.id.complete_profile;
      Button completeProfile = ViewBindings.findChildViewById(rootView, id);
      if (completeProfile == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      TextInputEditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.header_notice;
      TextView headerNotice = ViewBindings.findChildViewById(rootView, id);
      if (headerNotice == null) {
        break missingId;
      }

      id = R.id.inputs;
      LinearLayout inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.legal;
      ComposeView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.legal_accept;
      CheckBox legalAccept = ViewBindings.findChildViewById(rootView, id);
      if (legalAccept == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_container;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_container;
      TextInputLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.referral_status;
      TextView referralStatus = ViewBindings.findChildViewById(rootView, id);
      if (referralStatus == null) {
        break missingId;
      }

      id = R.id.register_now;
      Button registerNow = ViewBindings.findChildViewById(rootView, id);
      if (registerNow == null) {
        break missingId;
      }

      id = R.id.surname;
      TextInputEditText surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_container;
      TextInputLayout usernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernameContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; this cast is the only check the
      // root's type gets.
      return new AccountV2RegisterFormBinding((ScrollView) rootView, completeProfile, firstName,
          gender, headerNotice, inputs, legal, legalAccept, password, passwordContainer,
          phoneNumber, phoneNumberContainer, referralStatus, registerNow, surname, username,
          usernameContainer);
    }
    // Turns the numeric id left by the failing lookup into its readable package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null. A layout that drops
    // any of these ids therefore fails at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
