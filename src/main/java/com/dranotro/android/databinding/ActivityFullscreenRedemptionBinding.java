/*
 * Binds the fullscreen redemption layout, a RelativeLayout root, to thirteen typed child views:
 * six text views, two image views, two plain View instances, two buttons and a
 * PointProgressLargeView from the app's widgets package. Either inflate overload builds the tree
 * from the layout resource and passes the root to bind. bind finds each child by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Otherwise it hands
 * all of them to the private constructor, and callers then read the public final fields.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.PointProgressLargeView;

public final class ActivityFullscreenRedemptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView circleActionPointsAmount;

  @NonNull
  public final ImageView circleActionPointsIcon;

  @NonNull
  public final TextView circleActionPointsQuantity;

  /**
   * Typed only as View, so callers get no widget-specific methods on it. bind still requires a
   * view with this id to exist under the root.
   */
  @NonNull
  public final View circleAlpha;

  @NonNull
  public final View circleColor;

  @NonNull
  public final TextView circleHead;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final TextView circleSubhead;

  @NonNull
  public final Button close;

  @NonNull
  public final Button next;

  /**
   * A custom widget type from the app. Its lookup in bind checks the id and the type, not just the
   * id.
   */
  @NonNull
  public final PointProgressLargeView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView top;

  private ActivityFullscreenRedemptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView circleActionPointsAmount, @NonNull ImageView circleActionPointsIcon,
      @NonNull TextView circleActionPointsQuantity, @NonNull View circleAlpha,
      @NonNull View circleColor, @NonNull TextView circleHead, @NonNull ImageView circleIcon,
      @NonNull TextView circleSubhead, @NonNull Button close, @NonNull Button next,
      @NonNull PointProgressLargeView progress, @NonNull TextView title, @NonNull TextView top) {
    this.rootView = rootView;
    this.circleActionPointsAmount = circleActionPointsAmount;
    this.circleActionPointsIcon = circleActionPointsIcon;
    this.circleActionPointsQuantity = circleActionPointsQuantity;
    this.circleAlpha = circleAlpha;
    this.circleColor = circleColor;
    this.circleHead = circleHead;
    this.circleIcon = circleIcon;
    this.circleSubhead = circleSubhead;
    this.close = close;
    this.next = next;
    this.progress = progress;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, which is the only combination that
   * works without a parent.
   */
  @NonNull
  public static ActivityFullscreenRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityFullscreenRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root itself rather than the
    // parent. Attaching, when asked, happens on the next step.
    View root = inflater.inflate(R.layout.activity_fullscreen_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and only the cast when building the instance checks this.
   * Each child lookup returns null, rather than throwing, when its id is absent.
   */
  @NonNull
  public static ActivityFullscreenRedemptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup and left unchanged on break, so the code after the block knows
    // which view was missing. For example, a layout without circle_color passes the first four
    // lookups and then reports circle_color.
    missingId: {
      id = R.id.circle_action_points_amount;
      TextView circleActionPointsAmount = ViewBindings.findChildViewById(rootView, id);
      if (circleActionPointsAmount == null) {
        break missingId;
      }

      id = R.id.circle_action_points_icon;
      ImageView circleActionPointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleActionPointsIcon == null) {
        break missingId;
      }

      id = R.id.circle_action_points_quantity;
      TextView circleActionPointsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (circleActionPointsQuantity == null) {
        break missingId;
      }

      id = R.id.circle_alpha;
      View circleAlpha = ViewBindings.findChildViewById(rootView, id);
      if (circleAlpha == null) {
        break missingId;
      }

      id = R.id.circle_color;
      View circleColor = ViewBindings.findChildViewById(rootView, id);
      if (circleColor == null) {
        break missingId;
      }

      id = R.id.circle_head;
      TextView circleHead = ViewBindings.findChildViewById(rootView, id);
      if (circleHead == null) {
        break missingId;
      }

      id = R.id.circle_icon;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.circle_subhead;
      TextView circleSubhead = ViewBindings.findChildViewById(rootView, id);
      if (circleSubhead == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.progress;
      // The lookup is generic, so a view with this id but a different class fails with
      // ClassCastException on this assignment instead of yielding null.
      PointProgressLargeView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The arguments follow the constructor's parameter order,
      // which matches the field order.
      return new ActivityFullscreenRedemptionBinding((RelativeLayout) rootView,
          circleActionPointsAmount, circleActionPointsIcon, circleActionPointsQuantity,
          circleAlpha, circleColor, circleHead, circleIcon, circleSubhead, close, next, progress,
          title, top);
    }
    // Resolves the failed numeric id to its package:type/entry resource name for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
