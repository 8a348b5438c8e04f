/*
 * Binds the fab and label views that labeled_fab adds to a parent it is inflated into; the parent
 * itself serves as the binding's root. inflate attaches the layout straight into the parent and
 * then binds the parent, so the lookups run against the parent rather than a separate layout root.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of layout labeled_fab, looked up once when the layout is bound.
 */
public final class LabeledFabBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's parent, not a view of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView label;

  private LabeledFabBinding(@NonNull View rootView, @NonNull FloatingActionButton fab, @NonNull TextView label) {
    this.rootView = rootView;
    this.fab = fab;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledFabBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // There is no overload without a parent; a null one is rejected with a NullPointerException
    // naming parent before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to the parent because the parent is non-null.
    inflater.inflate(R.layout.labeled_fab, parent);
    return bind(parent);
  }

  @NonNull
  public static LabeledFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      return new LabeledFabBinding((View) rootView, fab, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
