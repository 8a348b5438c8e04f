/*
 * Binds the new_points layout, a LinearLayout with four TextViews (action points, their total,
 * issued action points, title) and a Button. inflate creates the tree and calls bind. bind
 * resolves the five views in the order action_points, action_points_total, button,
 * issued_action_points, title and stops with a NullPointerException at the first absent one.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout new_points, looked up once when the layout is bound.
 */
public final class NewPointsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionPoints;

  @NonNull
  public final TextView actionPointsTotal;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView issuedActionPoints;

  @NonNull
  public final TextView title;

  private NewPointsBinding(@NonNull LinearLayout rootView, @NonNull TextView actionPoints, @NonNull TextView actionPointsTotal, @NonNull Button button, @NonNull TextView issuedActionPoints, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionPoints = actionPoints;
    this.actionPointsTotal = actionPointsTotal;
    this.button = button;
    this.issuedActionPoints = issuedActionPoints;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the layout gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so inflate returns this layout's root. Attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPointsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup. For example, with button missing, the first two lookups succeed,
    // id is R.id.button at the break, and the message names button.
    int id;
    missingId: {
      id = R.id.action_points;
      TextView actionPoints = ViewBindings.findChildViewById(rootView, id);
      if (actionPoints == null) {
        break missingId;
      }

      id = R.id.action_points_total;
      TextView actionPointsTotal = ViewBindings.findChildViewById(rootView, id);
      if (actionPointsTotal == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.issued_action_points;
      TextView issuedActionPoints = ViewBindings.findChildViewById(rootView, id);
      if (issuedActionPoints == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Only reached when none of the five lookups broke out, so every field is non-null.
      return new NewPointsBinding((LinearLayout) rootView, actionPoints, actionPointsTotal, button, issuedActionPoints, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
