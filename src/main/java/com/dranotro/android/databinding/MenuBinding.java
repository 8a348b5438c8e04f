/*
 * Binds the main menu screen: a LinearLayout root holding a toolbar and title, a week pager,
 * preorder date and slot pickers in their containers, a basket view, and a menu frame with a list,
 * its empty text, a loading bar and two included sub-layouts. The empty and error children are
 * wrapped in their own binding classes, so callers reach their inner views through the nested
 * bindings. Every one of the fourteen ids must be present or bind throws naming the first missing
 * one, in the order the fields are declared.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import io.dranotro.menu.preorder.BasketView;
import io.dranotro.menu.preorder.SlotSpinner;
import io.dranotro.widget.WeekPager;

/**
 * The views of layout menu, looked up once when the layout is bound.
 */
public final class MenuBinding implements ViewBinding {
  /**
   * The view passed to bind, typed as LinearLayout because the cast in bind runs last.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasketView basket;

  /**
   * Wraps the child with id empty; unlike the other fields it is a binding, not a view, built by
   * EmptyBinding.bind on that child.
   */
  @NonNull
  public final EmptyBinding empty;

  /**
   * Holds ErrorBinding.bind applied to the child with id error, so error's own views are reached
   * through this object.
   */
  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final ProgressBar loading;

  /**
   * The FrameLayout with id menu; it shares the name of the layout but is only one child of the
   * root.
   */
  @NonNull
  public final FrameLayout menu;

  @NonNull
  public final TextView preorderDate;

  @NonNull
  public final LinearLayout preorderDateContainer;

  @NonNull
  public final SlotSpinner preorderSlot;

  @NonNull
  public final LinearLayout preorderSlotContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView recyclerEmpty;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WeekPager weekPager;

  /**
   * Private, reachable only from bind once every child and both nested bindings exist, which keeps
   * all fields non-null.
   */
  private MenuBinding(@NonNull LinearLayout rootView, @NonNull BasketView basket, @NonNull EmptyBinding empty, @NonNull ErrorBinding error, @NonNull ProgressBar loading, @NonNull FrameLayout menu, @NonNull TextView preorderDate, @NonNull LinearLayout preorderDateContainer, @NonNull SlotSpinner preorderSlot, @NonNull LinearLayout preorderSlotContainer, @NonNull RecyclerView recycler, @NonNull TextView recyclerEmpty, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull WeekPager weekPager) {
    this.rootView = rootView;
    this.basket = basket;
    this.empty = empty;
    this.error = error;
    this.loading = loading;
    this.menu = menu;
    this.preorderDate = preorderDate;
    this.preorderDateContainer = preorderDateContainer;
    this.preorderSlot = preorderSlot;
    this.preorderSlotContainer = preorderSlotContainer;
    this.recycler = recycler;
    this.recyclerEmpty = recyclerEmpty;
    this.title = title;
    this.toolbar = toolbar;
    this.weekPager = weekPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the parent is used only for layout parameters;
    // attaching is a separate addView below.
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on any break the message names the child that was
    // not found. Example: a layout without preorder_slot throws after basket through
    // preorder_date_container succeeded, naming preorder_slot.
    missingId: {
      id = R.id.basket;
      BasketView basket = ViewBindings.findChildViewById(rootView, id);
      if (basket == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested binding is built as soon as its child is found, before later lookups run. A
      // failure inside EmptyBinding.bind therefore surfaces before any check on error, loading or
      // the rest.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // Same step for the error child: its binding is created here, and a later missing id still
      // makes the whole method throw, discarding both nested bindings.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menu;
      FrameLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.preorder_date;
      TextView preorderDate = ViewBindings.findChildViewById(rootView, id);
      if (preorderDate == null) {
        break missingId;
      }

      id = R.id.preorder_date_container;
      LinearLayout preorderDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (preorderDateContainer == null) {
        break missingId;
      }

      id = R.id.preorder_slot;
      SlotSpinner preorderSlot = ViewBindings.findChildViewById(rootView, id);
      if (preorderSlot == null) {
        break missingId;
      }

      id = R.id.preorder_slot_container;
      LinearLayout preorderSlotContainer = ViewBindings.findChildViewById(rootView, id);
      if (preorderSlotContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_empty;
      TextView recyclerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmpty == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.week_pager;
      WeekPager weekPager = ViewBindings.findChildViewById(rootView, id);
      if (weekPager == null) {
        break missingId;
      }
      // The root cast to LinearLayout happens only here, after all children resolved, and the
      // nested bindings are passed in place of their raw views.
      return new MenuBinding((LinearLayout) rootView, basket, binding_empty, binding_error, loading, menu, preorderDate, preorderDateContainer, preorderSlot, preorderSlotContainer, recycler, recyclerEmpty, title, toolbar, weekPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
