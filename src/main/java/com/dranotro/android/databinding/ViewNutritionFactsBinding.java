/*
 * Binds the nutrition facts layout by inflating its views straight into a given parent and then
 * finding them under that parent, which also becomes the binding's root. bind looks up the eleven
 * views in field order (gram, hint, per_100, per_portion, table, ton_1 to ton_5, tons). It stops
 * at the first absent one with a NullPointerException naming that id. The five NutritionTonView
 * fields come from ids ton_1 to ton_5 and are looked up separately from the tons LinearLayout.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import io.dranotro.menu.NutritionTonView;

/**
 * The views of layout view_nutrition_facts, looked up once when the layout is bound.
 */
public final class ViewNutritionFactsBinding implements ViewBinding {
  /**
   * When built through inflate this is the caller's parent, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView gram;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView per100;

  @NonNull
  public final LinearLayout perPortion;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final NutritionTonView ton1;

  @NonNull
  public final NutritionTonView ton2;

  @NonNull
  public final NutritionTonView ton3;

  @NonNull
  public final NutritionTonView ton4;

  @NonNull
  public final NutritionTonView ton5;

  @NonNull
  public final LinearLayout tons;

  private ViewNutritionFactsBinding(@NonNull View rootView, @NonNull TextView gram, @NonNull TextView hint, @NonNull TextView per100, @NonNull LinearLayout perPortion, @NonNull TableLayout table, @NonNull NutritionTonView ton1, @NonNull NutritionTonView ton2, @NonNull NutritionTonView ton3, @NonNull NutritionTonView ton4, @NonNull NutritionTonView ton5, @NonNull LinearLayout tons) {
    this.rootView = rootView;
    this.gram = gram;
    this.hint = hint;
    this.per100 = per100;
    this.perPortion = perPortion;
    this.table = table;
    this.ton1 = ton1;
    this.ton2 = ton2;
    this.ton3 = ton3;
    this.ton4 = ton4;
    this.ton5 = ton5;
    this.tons = tons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag here: the layout's views are always added to parent.
   */
  @NonNull
  public static ViewNutritionFactsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail at once
    // with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater adds the inflated views to parent and
    // returns parent; the return is ignored because bind searches parent directly.
    inflater.inflate(R.layout.view_nutrition_facts, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNutritionFactsBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the failure message below names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.gram;
      // The lookup is typed by the assignment; a view with this id of another class ends in
      // ClassCastException rather than the missing-view error.
      TextView gram = ViewBindings.findChildViewById(rootView, id);
      if (gram == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.per_100;
      TextView per100 = ViewBindings.findChildViewById(rootView, id);
      if (per100 == null) {
        break missingId;
      }

      id = R.id.per_portion;
      LinearLayout perPortion = ViewBindings.findChildViewById(rootView, id);
      if (perPortion == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.ton_1;
      NutritionTonView ton1 = ViewBindings.findChildViewById(rootView, id);
      if (ton1 == null) {
        break missingId;
      }

      id = R.id.ton_2;
      NutritionTonView ton2 = ViewBindings.findChildViewById(rootView, id);
      if (ton2 == null) {
        break missingId;
      }

      id = R.id.ton_3;
      NutritionTonView ton3 = ViewBindings.findChildViewById(rootView, id);
      if (ton3 == null) {
        break missingId;
      }

      id = R.id.ton_4;
      NutritionTonView ton4 = ViewBindings.findChildViewById(rootView, id);
      if (ton4 == null) {
        break missingId;
      }

      id = R.id.ton_5;
      NutritionTonView ton5 = ViewBindings.findChildViewById(rootView, id);
      if (ton5 == null) {
        break missingId;
      }

      id = R.id.tons;
      LinearLayout tons = ViewBindings.findChildViewById(rootView, id);
      if (tons == null) {
        break missingId;
      }
      // The cast to View cannot fail, so any view type is accepted as the root.
      return new ViewNutritionFactsBinding((View) rootView, gram, hint, per100, perPortion, table, ton1, ton2, ton3, ton4, ton5, tons);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
