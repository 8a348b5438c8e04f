/*
 * Binds drawer_header, a LinearLayout root showing a balance text and a user block with image,
 * name and email. It is used on its own through inflate, or nested, where DrawerBinding finds the
 * included header view and calls bind on it. bind checks balance, user, user_email, user_image and
 * user_name in that order and builds the holder only when all five exist.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout drawer_header, looked up once when the layout is bound.
 */
public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  /**
   * The only LinearLayout field; userEmail, userImage and userName are held separately, so the
   * holder does not depend on them being inside user.
   */
  @NonNull
  public final LinearLayout user;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userName;

  private DrawerHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView balance, @NonNull LinearLayout user, @NonNull TextView userEmail, @NonNull ImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.balance = balance;
    this.user = user;
    this.userEmail = userEmail;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate against parent for layout params; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from DrawerBinding, rootView is the included header view and must itself be a
   * LinearLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // user, user_email, user_image and user_name are all looked up from rootView, not from
      // inside user, so each only has to be somewhere below the root.
      id = R.id.user;
      LinearLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }
      return new DrawerHeaderBinding((LinearLayout) rootView, balance, user, userEmail, userImage, userName);
    }
    // Resource name of the missing ID; when this holder is nested, the error surfaces directly
    // from DrawerBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
