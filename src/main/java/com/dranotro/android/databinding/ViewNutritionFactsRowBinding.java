/*
 * Binds one table row of the nutrition facts layout, with a TableRow root holding four text cells.
 * The inflate overloads create the row detached, optionally add it to a parent, and pass it to
 * bind. bind finds name, per_100, per_portion and percent in that order, and throws on the first
 * one absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;

/**
 * The views of layout view_nutrition_facts_row, looked up once when the layout is bound.
 */
public final class ViewNutritionFactsRowBinding implements ViewBinding {
  /**
   * The row itself; getRoot returns it typed as TableRow so callers can add it to a table without
   * a cast.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView per100;

  @NonNull
  public final TextView perPortion;

  @NonNull
  public final TextView percent;

  private ViewNutritionFactsRowBinding(@NonNull TableRow rootView, @NonNull TextView name, @NonNull TextView per100, @NonNull TextView perPortion, @NonNull TextView percent) {
    this.rootView = rootView;
    this.name = name;
    this.per100 = per100;
    this.perPortion = perPortion;
    this.percent = percent;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNutritionFactsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent, so it gets default layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNutritionFactsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned rather than the parent; adding it afterwards
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_nutrition_facts_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNutritionFactsRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so a missing view can be named after the break.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The id per_100 is also used by the nutrition facts layout; the lookup is scoped to this
      // row's root, so each row finds its own cell.
      id = R.id.per_100;
      TextView per100 = ViewBindings.findChildViewById(rootView, id);
      if (per100 == null) {
        break missingId;
      }

      id = R.id.per_portion;
      TextView perPortion = ViewBindings.findChildViewById(rootView, id);
      if (perPortion == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }
      // Throws ClassCastException if the root passed to bind is not a TableRow.
      return new ViewNutritionFactsRowBinding((TableRow) rootView, name, per100, perPortion, percent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
