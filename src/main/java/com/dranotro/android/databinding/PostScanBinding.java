/*
 * Binds the post_scan layout, whose root is a LinearLayout with a CardView, a CheckBox, two
 * EditTexts, two TextViews and a Button as descendants. The inflate overloads create a fresh root,
 * optionally add it to a parent, and pass it to bind. bind resolves the seven views by ID and
 * casts the root to LinearLayout, so getRoot returns it already typed. A missing view stops the
 * lookups and raises a NullPointerException naming its ID.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class PostScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView callback;

  @NonNull
  public final CheckBox callbackCheck;

  @NonNull
  public final EditText callbackMail;

  @NonNull
  public final EditText callbackPhone;

  @NonNull
  public final TextView callbackPrivacy;

  @NonNull
  public final Button finish;

  @NonNull
  public final TextView header;

  private PostScanBinding(@NonNull LinearLayout rootView, @NonNull CardView callback,
      @NonNull CheckBox callbackCheck, @NonNull EditText callbackMail,
      @NonNull EditText callbackPhone, @NonNull TextView callbackPrivacy, @NonNull Button finish,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.callback = callback;
    this.callbackCheck = callbackCheck;
    this.callbackMail = callbackMail;
    this.callbackPhone = callbackPhone;
    this.callbackPrivacy = callbackPrivacy;
    this.finish = finish;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no LayoutParams to go into
    // and are dropped. Use the three-argument form when the view will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so it can supply LayoutParams for the root without
    // adding it. The returned View is therefore the layout root, not parent.
    View root = inflater.inflate(R.layout.post_scan, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostScanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so leaving the block early keeps the ID of the view
    // that was not found.
    missingId: {
      id = R.id.callback;
      CardView callback = ViewBindings.findChildViewById(rootView, id);
      if (callback == null) {
        break missingId;
      }

      id = R.id.callback_check;
      CheckBox callbackCheck = ViewBindings.findChildViewById(rootView, id);
      if (callbackCheck == null) {
        break missingId;
      }

      id = R.id.callback_mail;
      EditText callbackMail = ViewBindings.findChildViewById(rootView, id);
      if (callbackMail == null) {
        break missingId;
      }

      id = R.id.callback_phone;
      EditText callbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (callbackPhone == null) {
        break missingId;
      }

      id = R.id.callback_privacy;
      TextView callbackPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (callbackPrivacy == null) {
        break missingId;
      }

      id = R.id.finish;
      Button finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // seven IDs were found beneath it.
      return new PostScanBinding((LinearLayout) rootView, callback, callbackCheck, callbackMail,
          callbackPhone, callbackPrivacy, finish, header);
    }
    // This line is reached only by a break, so id names the first view missing in the lookup order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
