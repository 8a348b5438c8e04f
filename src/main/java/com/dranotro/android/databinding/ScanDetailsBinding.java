/*
 * Binds the scan_details views, which are inflated straight into a parent supplied by the caller
 * rather than under a root of their own. They are a positions list and a returns list, each a
 * LinearLayout with a header TextView, plus a bottom TableLayout. inflate attaches the layout to
 * parent during inflation and then binds parent itself, so getRoot returns the container the
 * caller passed in.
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

public final class ScanDetailsBinding implements ViewBinding {
  /**
   * Typed as a plain View, not a specific layout class, because it is whatever parent the caller
   * gave inflate or whatever view was passed to bind; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TableLayout bottom;

  @NonNull
  public final LinearLayout positions;

  @NonNull
  public final TextView positionsHeader;

  @NonNull
  public final LinearLayout returns;

  @NonNull
  public final TextView returnsHeader;

  private ScanDetailsBinding(@NonNull View rootView, @NonNull TableLayout bottom,
      @NonNull LinearLayout positions, @NonNull TextView positionsHeader,
      @NonNull LinearLayout returns, @NonNull TextView returnsHeader) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.positions = positions;
    this.positionsHeader = positionsHeader;
    this.returns = returns;
    this.returnsHeader = returnsHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because the layout is attached to it and parent becomes the root; the
    // explicit check fails early with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.scan_details, parent);
    // The two-argument inflate attaches to parent and returns parent, not the layout's own root,
    // so parent is what gets bound.
    return bind(parent);
  }

  @NonNull
  public static ScanDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom;
      TableLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.positions;
      LinearLayout positions = ViewBindings.findChildViewById(rootView, id);
      if (positions == null) {
        break missingId;
      }

      id = R.id.positions_header;
      TextView positionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (positionsHeader == null) {
        break missingId;
      }

      id = R.id.returns;
      LinearLayout returns = ViewBindings.findChildViewById(rootView, id);
      if (returns == null) {
        break missingId;
      }

      id = R.id.returns_header;
      TextView returnsHeader = ViewBindings.findChildViewById(rootView, id);
      if (returnsHeader == null) {
        break missingId;
      }

      return new ScanDetailsBinding(rootView, bottom, positions, positionsHeader, returns,
          returnsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
