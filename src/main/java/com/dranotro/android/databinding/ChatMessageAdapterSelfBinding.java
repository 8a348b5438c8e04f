/*
 * Binds layout chat_message_adapter_self under a LinearLayout root: an avatar image, a message
 * text and a timestamp. inflate creates the root and passes it to bind. bind finds the three views
 * in order and throws, naming the first one it cannot find.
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
 * The views of layout chat_message_adapter_self, looked up once when the layout is bound.
 */
public final class ChatMessageAdapterSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timestamp;

  /**
   * Private; bind is the only caller, and only once all three views are found.
   */
  private ChatMessageAdapterSelfBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView text, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageAdapterSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and its XML layout params are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageAdapterSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent rather than
    // the root that bind expects.
    View root = inflater.inflate(R.layout.chat_message_adapter_self, parent, false);
    // If parent is null while attachToParent is true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageAdapterSelfBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of every lookup, so after a break it holds the missing view's id.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }
      // Only a run without a break gets here, and the root must be a LinearLayout.
      return new ChatMessageAdapterSelfBinding((LinearLayout) rootView, avatar, text, timestamp);
    }
    // Example: if avatar and text are found but timestamp is not, id is R.id.timestamp and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
