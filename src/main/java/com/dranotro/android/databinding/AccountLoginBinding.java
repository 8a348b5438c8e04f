/*
 * Binds the account_login layout into typed fields: a LinearLayout root and seventeen child views,
 * namely buttons, text fields, layouts, a CardView, a ComposeView, a toolbar and an ImageView.
 * Both inflate overloads end in bind. bind resolves the children in a fixed order and either
 * returns a binding with all of them set or throws, naming the first id it could not find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class AccountLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if it is absent the error names this id even when later views are
   * also missing.
   */
  @NonNull
  public final CardView accountFlipper;

  @NonNull
  public final LinearLayout accountFlipperLogin;

  @NonNull
  public final LinearLayout accountFlipperRegister;

  @NonNull
  public final Button accountLoginEmail;

  @NonNull
  public final LinearLayout accountLoginFlip;

  @NonNull
  public final TextView accountLoginForgot;

  @NonNull
  public final Button accountLoginGoogle;

  @NonNull
  public final EditText accountLoginPassword;

  @NonNull
  public final EditText accountLoginUsername;

  @NonNull
  public final Button accountRegisterEmail;

  @NonNull
  public final LinearLayout accountRegisterFlip;

  @NonNull
  public final Button accountRegisterGoogle;

  /**
   * Only located here; this class sets no composition content on it.
   */
  @NonNull
  public final ComposeView accountRegisterLegal;

  @NonNull
  public final EditText accountRegisterPassword;

  @NonNull
  public final EditText accountRegisterUsername;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView vendors;

  /**
   * The four Buttons, four EditTexts and four child LinearLayouts share types. Swapping two
   * same-typed arguments here or in bind still compiles but wires the wrong view to a field.
   */
  private AccountLoginBinding(@NonNull LinearLayout rootView, @NonNull CardView accountFlipper,
      @NonNull LinearLayout accountFlipperLogin, @NonNull LinearLayout accountFlipperRegister,
      @NonNull Button accountLoginEmail, @NonNull LinearLayout accountLoginFlip,
      @NonNull TextView accountLoginForgot, @NonNull Button accountLoginGoogle,
      @NonNull EditText accountLoginPassword, @NonNull EditText accountLoginUsername,
      @NonNull Button accountRegisterEmail, @NonNull LinearLayout accountRegisterFlip,
      @NonNull Button accountRegisterGoogle, @NonNull ComposeView accountRegisterLegal,
      @NonNull EditText accountRegisterPassword, @NonNull EditText accountRegisterUsername,
      @NonNull Toolbar toolbar, @NonNull ImageView vendors) {
    this.rootView = rootView;
    this.accountFlipper = accountFlipper;
    this.accountFlipperLogin = accountFlipperLogin;
    this.accountFlipperRegister = accountFlipperRegister;
    this.accountLoginEmail = accountLoginEmail;
    this.accountLoginFlip = accountLoginFlip;
    this.accountLoginForgot = accountLoginForgot;
    this.accountLoginGoogle = accountLoginGoogle;
    this.accountLoginPassword = accountLoginPassword;
    this.accountLoginUsername = accountLoginUsername;
    this.accountRegisterEmail = accountRegisterEmail;
    this.accountRegisterFlip = accountRegisterFlip;
    this.accountRegisterGoogle = accountRegisterGoogle;
    this.accountRegisterLegal = accountRegisterLegal;
    this.accountRegisterPassword = accountRegisterPassword;
    this.accountRegisterUsername = accountRegisterUsername;
    this.toolbar = toolbar;
    this.vendors = vendors;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout params from XML therefore
   * have no parent to apply to, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so this call returns the inflated root, not the parent. Attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.account_login, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break from this labelled block jumps past the return to the error path, with id holding
    // the failed lookup.
    missingId: {
      // Lookups follow the field order, so the first absent view in this sequence decides the
      // error message.
      id = R.id.account_flipper;
      CardView accountFlipper = ViewBindings.findChildViewById(rootView, id);
      if (accountFlipper == null) {
        break missingId;
      }

      id = R.id.account_flipper_login;
      LinearLayout accountFlipperLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountFlipperLogin == null) {
        break missingId;
      }

      id = R.id.account_flipper_register;
      LinearLayout accountFlipperRegister = ViewBindings.findChildViewById(rootView, id);
      if (accountFlipperRegister == null) {
        break missingId;
      }

      id = R.id.account_login_email;
      Button accountLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginEmail == null) {
        break missingId;
      }

      id = R.id.account_login_flip;
      LinearLayout accountLoginFlip = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginFlip == null) {
        break missingId;
      }

      id = R.id.account_login_forgot;
      TextView accountLoginForgot = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginForgot == null) {
        break missingId;
      }

      id = R.id.account_login_google;
      Button accountLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginGoogle == null) {
        break missingId;
      }

      id = R.id.account_login_password;
      EditText accountLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginPassword == null) {
        break missingId;
      }

      id = R.id.account_login_username;
      EditText accountLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginUsername == null) {
        break missingId;
      }

      id = R.id.account_register_email;
      Button accountRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterEmail == null) {
        break missingId;
      }

      id = R.id.account_register_flip;
      LinearLayout accountRegisterFlip = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterFlip == null) {
        break missingId;
      }

      id = R.id.account_register_google;
      Button accountRegisterGoogle = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterGoogle == null) {
        break missingId;
      }

      id = R.id.account_register_legal;
      ComposeView accountRegisterLegal = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterLegal == null) {
        break missingId;
      }

      id = R.id.account_register_password;
      EditText accountRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterPassword == null) {
        break missingId;
      }

      id = R.id.account_register_username;
      EditText accountRegisterUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountRegisterUsername == null) {
        break missingId;
      }

      // Other layouts in this package also use the toolbar id. The lookup is confined to
      // rootView's subtree, so only this layout's toolbar can match.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vendors;
      ImageView vendors = ViewBindings.findChildViewById(rootView, id);
      if (vendors == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with a different root type fails here with a
      // ClassCastException.
      return new AccountLoginBinding((LinearLayout) rootView, accountFlipper,
          accountFlipperLogin, accountFlipperRegister, accountLoginEmail, accountLoginFlip,
          accountLoginForgot, accountLoginGoogle, accountLoginPassword, accountLoginUsername,
          accountRegisterEmail, accountRegisterFlip, accountRegisterGoogle, accountRegisterLegal,
          accountRegisterPassword, accountRegisterUsername, toolbar, vendors);
    }
    // Converts the failed numeric id into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
