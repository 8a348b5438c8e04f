/*
 * Holds typed references to a layout rooted in a ScrollView with eleven children: five text input
 * fields, two buttons, an image inside a frame, a hint text and a LinearLayout. There is no
 * inflate method here, so the caller inflates the layout and passes its root to bind. bind finds
 * each child by id in a fixed order and either returns a fully populated binding or throws, naming
 * the first missing id.
 */
package com.dranotro.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dranotro.android.R;

public final class AccountV2EditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button completeProfile;

  @NonNull
  public final TextInputEditText firstName;

  /**
   * Bound as a text input like the name fields, so its value is read and written as text.
   */
  @NonNull
  public final TextInputEditText gender;

  @NonNull
  public final LinearLayout inputs;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final ImageView picture;

  /**
   * Found by its own id, separately from picture, so both must exist in the layout even if one
   * sits inside the other.
   */
  @NonNull
  public final FrameLayout pictureContainer;

  @NonNull
  public final TextView pictureHint;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputEditText surname;

  @NonNull
  public final TextInputEditText username;

  /**
   * Five TextInputEditText parameters are adjacent here. Their order must match the call in bind,
   * or fields such as firstName and surname silently trade views.
   */
  private AccountV2EditBinding(@NonNull ScrollView rootView, @NonNull Button completeProfile,
      @NonNull TextInputEditText firstName, @NonNull TextInputEditText gender,
      @NonNull LinearLayout inputs, @NonNull TextInputEditText password, @NonNull ImageView picture,
      @NonNull FrameLayout pictureContainer, @NonNull TextView pictureHint, @NonNull Button save,
      @NonNull TextInputEditText surname, @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.completeProfile = completeProfile;
    this.firstName = firstName;
    this.gender = gender;
    this.inputs = inputs;
    this.password = password;
    this.picture = picture;
    this.pictureContainer = pictureContainer;
    this.pictureHint = pictureHint;
    this.save = save;
    this.surname = surname;
    this.username = username;
  }

  /**
   * Declared as ScrollView, so callers can use scrolling methods on the root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Accepts any view whose subtree has these ids, but the root itself must be a ScrollView or the
   * final cast fails.
   */
  @NonNull
  public static AccountV2EditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break exits this block with id set to the lookup that failed, skipping the return and
    // reaching the exception.
    missingId: {
      // Lookups run in field order, so the first missing view in this sequence is the one
      // reported.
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

      id = R.id.inputs;
      LinearLayout inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_container;
      FrameLayout pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.picture_hint;
      TextView pictureHint = ViewBindings.findChildViewById(rootView, id);
      if (pictureHint == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.surname;
      TextInputEditText surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eleven children were found.
      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast to ScrollView throws a ClassCastException if bind was given a view of another
      // type.
      return new AccountV2EditBinding((ScrollView) rootView, completeProfile, firstName, gender,
          inputs, password, picture, pictureContainer, pictureHint, save, surname, username);
    }
    // Turns the failed numeric id into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
