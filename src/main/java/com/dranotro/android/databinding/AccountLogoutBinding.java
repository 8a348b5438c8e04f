/*
 * Binds the account_logout layout: a LinearLayout root holding a card, three buttons, a toolbar, a
 * username text view and an image. inflate creates the layout and passes the root to bind. bind
 * finds each child by id in order and throws on the first that is missing.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class AccountLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final Button changePassword;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final Button logout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A plain TextView here, while AccountDeleteBinding binds an EditText under the same id name.
   * Each layout decides the type.
   */
  @NonNull
  public final TextView username;

  @NonNull
  public final ImageView vendors;

  /**
   * Three Button parameters sit side by side; their order must match the call in bind, because a
   * swap compiles but crosses the handlers' targets.
   */
  private AccountLogoutBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull Button changePassword, @NonNull Button deleteAccount, @NonNull Button logout,
      @NonNull Toolbar toolbar, @NonNull TextView username, @NonNull ImageView vendors) {
    this.rootView = rootView;
    this.card = card;
    this.changePassword = changePassword;
    this.deleteAccount = deleteAccount;
    this.logout = logout;
    this.toolbar = toolbar;
    this.username = username;
    this.vendors = vendors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.account_logout, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLogoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves this block with id set to the view that was not found, and execution skips
    // straight to the exception.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.change_password;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.delete_account;
      Button deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vendors;
      ImageView vendors = ViewBindings.findChildViewById(rootView, id);
      if (vendors == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new AccountLogoutBinding((LinearLayout) rootView, card, changePassword, deleteAccount,
          logout, toolbar, username, vendors);
    }
    // Reports the missing view by resource name instead of its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
