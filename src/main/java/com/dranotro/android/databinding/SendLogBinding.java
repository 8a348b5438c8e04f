/*
 * Gives typed access to the send-log layout: four text inputs and a toolbar. inflate creates the
 * tree without attaching it, adds it to the parent only on request, and passes it to bind. bind
 * resolves each view by id and builds the binding through the private constructor. A lookup that
 * returns null ends the search and becomes a NullPointerException naming that id, so a returned
 * binding has all five fields set.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class SendLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final EditText contactMail;

  @NonNull
  public final EditText contactName;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final Toolbar toolbar;

  private SendLogBinding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull EditText contactMail, @NonNull EditText contactName,
      @NonNull EditText contactPhone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.comment = comment;
    this.contactMail = contactMail;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; if attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.send_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. If comment and contact_mail are present but
    // contact_name is not, the message names contact_name.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.contact_mail;
      EditText contactMail = ViewBindings.findChildViewById(rootView, id);
      if (contactMail == null) {
        break missingId;
      }

      id = R.id.contact_name;
      EditText contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_phone;
      EditText contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SendLogBinding((LinearLayout) rootView, comment, contactMail, contactName,
          contactPhone, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
