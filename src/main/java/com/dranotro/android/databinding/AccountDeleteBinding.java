/*
 * Holds typed references to the account_delete layout: a LinearLayout root with a button, two text
 * fields and a toolbar. inflate builds the layout and hands its root to bind. bind resolves each
 * child by id and returns a fully populated binding, or throws on the first id it cannot find.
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

public final class AccountDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText password;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText username;

  /**
   * Private, so instances come only from bind, and every field is non-null once built.
   */
  private AccountDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull EditText password, @NonNull Toolbar toolbar, @NonNull EditText username) {
    this.rootView = rootView;
    this.button = button;
    this.password = password;
    this.toolbar = toolbar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent still supplies layout params, and the call returns
    // the inflated root rather than the parent. bind relies on getting that root.
    View root = inflater.inflate(R.layout.account_delete, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break from this labelled block skips the return and falls to the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type gives a
      // ClassCastException.
      return new AccountDeleteBinding((LinearLayout) rootView, button, password, toolbar, username);
    }
    // Turns the numeric id into its resource name for the message, so a missing password field is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
