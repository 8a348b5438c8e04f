/*
 * Binds a CardView, a Button, two EditTexts and a Toolbar under a LinearLayout root. inflate
 * builds the view tree from fragment_card_link and hands it to bind, or callers call bind directly
 * with an existing view. bind resolves card, link, pin, token and toolbar in that order and throws
 * a NullPointerException naming the first id not found. Instances exist only through these two
 * methods.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class FragmentCardLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final Button link;

  @NonNull
  public final EditText pin;

  @NonNull
  public final EditText token;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCardLinkBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull Button link, @NonNull EditText pin, @NonNull EditText token,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.card = card;
    this.link = link;
    this.pin = pin;
    this.token = token;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it then receives
   * addView; with false, parent may be null.
   */
  @NonNull
  public static FragmentCardLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view separately. This way parent can still
    // supply layout params for the root, while the call always returns the inflated root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_card_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView works either way, because the lookups search under root and never go
    // through parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCardLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.link;
      Button link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.token;
      EditText token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCardLinkBinding((LinearLayout) rootView, card, link, pin, token, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
