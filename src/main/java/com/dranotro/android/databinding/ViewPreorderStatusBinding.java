/*
 * Gives typed access to the preorder status layout: a container, the external ID text and its
 * label, a header state text and a states list. inflate adds the layout into the given parent and
 * binds from that parent, so the parent becomes the root. bind works on any view that already
 * holds these five children. It throws an exception naming the first child it cannot find.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

public final class ViewPreorderStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView externalId;

  @NonNull
  public final TextView externalIdLabel;

  @NonNull
  public final TextView headerState;

  @NonNull
  public final LinearLayout states;

  private ViewPreorderStatusBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull TextView externalId, @NonNull TextView externalIdLabel,
      @NonNull TextView headerState, @NonNull LinearLayout states) {
    this.rootView = rootView;
    this.container = container;
    this.externalId = externalId;
    this.externalIdLabel = externalIdLabel;
    this.headerState = headerState;
    this.states = states;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is always attached to parent. A null parent is rejected with the message "parent"
   * before anything is inflated.
   */
  @NonNull
  public static ViewPreorderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is not kept; bind(parent) finds the new children by searching
    // under parent.
    inflater.inflate(R.layout.view_preorder_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPreorderStatusBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the block can name the ID that was not found.
    // For example, it names states when the first four lookups succeed.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.external_id;
      TextView externalId = ViewBindings.findChildViewById(rootView, id);
      if (externalId == null) {
        break missingId;
      }

      id = R.id.external_id_label;
      TextView externalIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalIdLabel == null) {
        break missingId;
      }

      id = R.id.header_state;
      TextView headerState = ViewBindings.findChildViewById(rootView, id);
      if (headerState == null) {
        break missingId;
      }

      id = R.id.states;
      LinearLayout states = ViewBindings.findChildViewById(rootView, id);
      if (states == null) {
        break missingId;
      }

      return new ViewPreorderStatusBinding(rootView, container, externalId, externalIdLabel,
          headerState, states);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
