/*
 * Binds the menu_category layout: a LinearLayout root with a toolbar, a basket view and a content
 * child. The content child is wrapped in a MenuCategoryContentBinding, the same class
 * MenuCategorySlidingBinding uses for its content. Callers reach the list and empty views through
 * content. bind resolves basket, content and toolbar in that order and throws naming the first
 * missing id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import io.dranotro.menu.preorder.BasketView;

/**
 * The views of layout menu_category, looked up once when the layout is bound.
 */
public final class MenuCategoryBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout once all three children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasketView basket;

  /**
   * A nested binding rather than a view; its own empty, emptyText and recycler are looked up
   * within the content child.
   */
  @NonNull
  public final MenuCategoryContentBinding content;

  @NonNull
  public final Toolbar toolbar;

  private MenuCategoryBinding(@NonNull LinearLayout rootView, @NonNull BasketView basket, @NonNull MenuCategoryContentBinding content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.basket = basket;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is rooted at the layout itself. The optional parent
    // supplies layout parameters and receives the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basket;
      BasketView basket = ViewBindings.findChildViewById(rootView, id);
      if (basket == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Built right after the content child is found, so a content layout missing empty,
      // empty_text or recycler throws from MenuCategoryContentBinding.bind before toolbar is
      // checked, and its message names that inner id.
      MenuCategoryContentBinding binding_content = MenuCategoryContentBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new MenuCategoryBinding((LinearLayout) rootView, basket, binding_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
