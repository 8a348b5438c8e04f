/*
 * Binds the account_password layout: a LinearLayout root with a change button, new and old
 * password fields and a toolbar. inflate creates the view tree and passes its root to bind. bind
 * resolves each child by id and throws on the first one not found.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class AccountPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button passwordChange;

  @NonNull
  public final EditText passwordNew;

  @NonNull
  public final EditText passwordOld;

  @NonNull
  public final Toolbar toolbar;

  /**
   * passwordNew and passwordOld are both EditText. Passing them in the wrong order compiles, but
   * makes each field read the other's input.
   */
  private AccountPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button passwordChange,
      @NonNull EditText passwordNew, @NonNull EditText passwordOld, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.passwordChange = passwordChange;
    this.passwordNew = passwordNew;
    this.passwordOld = passwordOld;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root for bind, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.account_password, parent, false);
    // When true, parent must not be null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break from the labelled block skips the return, and id keeps the lookup that failed for
    // the error message.
    missingId: {
      id = R.id.password_change;
      Button passwordChange = ViewBindings.findChildViewById(rootView, id);
      if (passwordChange == null) {
        break missingId;
      }

      id = R.id.password_new;
      EditText passwordNew = ViewBindings.findChildViewById(rootView, id);
      if (passwordNew == null) {
        break missingId;
      }

      id = R.id.password_old;
      EditText passwordOld = ViewBindings.findChildViewById(rootView, id);
      if (passwordOld == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new AccountPasswordBinding((LinearLayout) rootView, passwordChange, passwordNew,
          passwordOld, toolbar);
    }
    // Looks up the name behind the failed id so the thrown message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
