/*
 * Binds layout chat_channel_adapter, whose LinearLayout root holds two text views, meta and title.
 * inflate creates the root and optionally adds it to a parent, then bind finds both views or
 * throws, naming the missing one.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout chat_channel_adapter, looked up once when the layout is bound.
 */
public final class ChatChannelAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private ChatChannelAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView meta, @NonNull TextView title) {
    this.rootView = rootView;
    this.meta = meta;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatChannelAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatChannelAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is added to the parent by hand below, because an attaching inflate would return
    // the parent instead of the root.
    View root = inflater.inflate(R.layout.chat_channel_adapter, parent, false);
    // A true attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatChannelAdapterBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched for, so after a break it names the one that failed.
    missingId: {
      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Requires the layout root to be a LinearLayout.
      return new ChatChannelAdapterBinding((LinearLayout) rootView, meta, title);
    }
    // Example: if meta is missing, id is R.id.meta and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
