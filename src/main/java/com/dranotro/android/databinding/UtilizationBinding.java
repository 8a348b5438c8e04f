/*
 * Binds a layout with a LinearLayout root that holds a toolbar, a pie chart, a pager with a circle
 * page indicator, a time text, and a trend container with an arrow image. inflate builds the view
 * from R.layout.utilization and delegates to bind. bind resolves all seven children in declaration
 * order and constructs the binding only after every lookup has returned a view. The instance keeps
 * no other state, and each field is fixed at construction.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dranotro.android.R;
import com.dranotro.android.utils.widgets.home.CirclePageIndicator;

import io.dranotro.utilization.PieChartView;

public final class UtilizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Utilization Page Indicator
   */
  @NonNull
  public final CirclePageIndicator indicator;

  /**
   * Utilization Pager
   */
  @NonNull
  public final ViewPager pager;

  /**
   * Utilization Pie Chart
   */
  @NonNull
  public final PieChartView pieChart;

  /**
   * Utilization Time Indicator
   */
  @NonNull
  public final TextView time;

  /**
   * Utilization ToolBar
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Utilization Trend
   */
  @NonNull
  public final LinearLayout trend;

  /**
   * Utilization Trend Arrow
   */
  @NonNull
  public final ImageView trendArrow;

  private UtilizationBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager,
      @NonNull PieChartView pieChart, @NonNull TextView time, @NonNull Toolbar toolbar,
      @NonNull LinearLayout trend, @NonNull ImageView trendArrow) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.pieChart = pieChart;
    this.time = time;
    this.toolbar = toolbar;
    this.trend = trend;
    this.trendArrow = trendArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the new root is added as the last child of parent; when it is
    // false the caller must add getRoot() itself if the view is to be shown.
    View root = inflater.inflate(R.layout.utilization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for error reporting: if both indicator and toolbar were missing, id
      // would still be R.id.indicator when the block is left, so the message names indicator.
      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id but of a class other than
      // LinearLayout (or ImageView for trend_arrow) fails with ClassCastException at the
      // assignment, not with the missing-view message.
      id = R.id.trend;
      LinearLayout trend = ViewBindings.findChildViewById(rootView, id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.trend_arrow;
      ImageView trendArrow = ViewBindings.findChildViewById(rootView, id);
      if (trendArrow == null) {
        break missingId;
      }

      return new UtilizationBinding((LinearLayout) rootView, indicator, pager, pieChart, time,
          toolbar, trend, trendArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
