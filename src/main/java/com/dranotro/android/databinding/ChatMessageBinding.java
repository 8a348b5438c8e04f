/*
 * Binds the chat_message layout. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind finds the message field, recycler list, send button and toolbar by ID and
 * wraps them, with the root, in one holder whose fields never change. bind can also be called on
 * its own for a tree inflated elsewhere. Every lookup is required, and the first one missing
 * aborts with a NullPointerException naming that ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout chat_message, looked up once when the layout is bound.
 */
public final class ChatMessageBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; a layout with another root type makes
   * bind fail with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText message;

  /**
   * Only the view reference is stored here; any adapter or layout manager for the list is set up
   * by whoever owns this holder.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button send;

  @NonNull
  public final Toolbar toolbar;

  private ChatMessageBinding(@NonNull LinearLayout rootView, @NonNull EditText message, @NonNull RecyclerView recycler, @NonNull Button send, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.message = message;
    this.recycler = recycler;
    this.send = send;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; attaching is done next and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id holding exactly the view not
    // found; with message present but recycler absent, id equals R.id.recycler and send and
    // toolbar are never searched.
    missingId: {
      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ChatMessageBinding((LinearLayout) rootView, message, recycler, send, toolbar);
    }
    // Runs only after a break; getResourceName turns the int ID into its package-qualified name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
