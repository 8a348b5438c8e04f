/*
 * Holds typed references to the views of the pin_input layout, which is merged into a parent the
 * caller supplies instead of having its own root. inflate adds the layout's children to that
 * parent and then passes the parent to bind, so the parent becomes the binding's root and is what
 * getRoot returns. bind looks up four TextViews, a LinearLayout and an EditText by ID. It builds
 * the binding only when all six are found, and otherwise throws a NullPointerException naming the
 * first missing ID.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class PinInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView char0;

  @NonNull
  public final TextView char1;

  @NonNull
  public final TextView char2;

  @NonNull
  public final TextView char3;

  @NonNull
  public final LinearLayout chars;

  @NonNull
  public final EditText fake;

  private PinInputBinding(@NonNull View rootView, @NonNull TextView char0, @NonNull TextView char1,
      @NonNull TextView char2, @NonNull TextView char3, @NonNull LinearLayout chars,
      @NonNull EditText fake) {
    this.rootView = rootView;
    this.char0 = char0;
    this.char1 = char1;
    this.char2 = char2;
    this.char3 = char3;
    this.chars = chars;
    this.fake = fake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PinInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here.
    // Merged content cannot be inflated without a container to receive its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children directly to parent. That is why the
    // return value is ignored and parent is the view that gets bound.
    inflater.inflate(R.layout.pin_input, parent);
    return bind(parent);
  }

  @NonNull
  public static PinInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup. When a lookup returns null and the block is left,
    // id still holds the missing view's ID, and the remaining lookups are skipped.
    missingId: {
      id = R.id.char_0;
      TextView char0 = ViewBindings.findChildViewById(rootView, id);
      if (char0 == null) {
        break missingId;
      }

      id = R.id.char_1;
      TextView char1 = ViewBindings.findChildViewById(rootView, id);
      if (char1 == null) {
        break missingId;
      }

      id = R.id.char_2;
      TextView char2 = ViewBindings.findChildViewById(rootView, id);
      if (char2 == null) {
        break missingId;
      }

      id = R.id.char_3;
      TextView char3 = ViewBindings.findChildViewById(rootView, id);
      if (char3 == null) {
        break missingId;
      }

      id = R.id.chars;
      LinearLayout chars = ViewBindings.findChildViewById(rootView, id);
      if (chars == null) {
        break missingId;
      }

      id = R.id.fake;
      EditText fake = ViewBindings.findChildViewById(rootView, id);
      if (fake == null) {
        break missingId;
      }

      return new PinInputBinding(rootView, char0, char1, char2, char3, chars, fake);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
