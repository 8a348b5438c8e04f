/*
 * Binds the point_progress layout, whose views are merged straight into a parent the caller
 * supplies. inflate adds them to that parent and then calls bind on the parent, so the parent is
 * also the root that getRoot returns. bind resolves a ProgressBar, two LinearLayouts and a
 * PointProgressPremiumPassView by ID, in that order. It throws a NullPointerException naming the
 * first one that is absent.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.PointProgressPremiumPassView;

public final class PointProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final LinearLayout barBackground;

  @NonNull
  public final LinearLayout bullets;

  @NonNull
  public final PointProgressPremiumPassView premium;

  private PointProgressBinding(@NonNull View rootView, @NonNull ProgressBar bar,
      @NonNull LinearLayout barBackground, @NonNull LinearLayout bullets,
      @NonNull PointProgressPremiumPassView premium) {
    this.rootView = rootView;
    this.bar = bar;
    this.barBackground = barBackground;
    this.bullets = bullets;
    this.premium = premium;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PointProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is explicit because @NonNull is only an annotation, and merged content needs a
    // real container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.point_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static PointProgressBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the views beneath rootView and skips rootView itself. A parent
    // that carries one of these IDs therefore never satisfies a lookup on its own.
    missingId: {
      id = R.id.bar;
      ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bar_background;
      LinearLayout barBackground = ViewBindings.findChildViewById(rootView, id);
      if (barBackground == null) {
        break missingId;
      }

      id = R.id.bullets;
      LinearLayout bullets = ViewBindings.findChildViewById(rootView, id);
      if (bullets == null) {
        break missingId;
      }

      id = R.id.premium;
      PointProgressPremiumPassView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      return new PointProgressBinding(rootView, bar, barBackground, bullets, premium);
    }
    // This line is reached only through a break, and id then holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
