/*
 * Binds a bar chart section whose LinearLayout root holds a BarChartView and a header TextView.
 * inflate creates the tree from the utilization_bar_chart layout and passes its root to bind. bind
 * requires both children and throws a NullPointerException naming the first absent id.
 */
package com.dranotro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotro.android.R;

import io.dranotro.utilization.BarChartView;

public final class UtilizationBarChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Utilization Bar Chart
   */
  @NonNull
  public final BarChartView barChart;

  @NonNull
  public final TextView barChartHeader;

  private UtilizationBarChartBinding(@NonNull LinearLayout rootView, @NonNull BarChartView barChart,
      @NonNull TextView barChartHeader) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.barChartHeader = barChartHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilizationBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view as a separate step means the returned
    // root is the inflated layout whatever attachToParent is, so bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.utilization_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilizationBarChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The chart is looked up before the header, so when both are missing the error names
      // bar_chart.
      id = R.id.bar_chart;
      BarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.bar_chart_header;
      TextView barChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (barChartHeader == null) {
        break missingId;
      }

      return new UtilizationBarChartBinding((LinearLayout) rootView, barChart, barChartHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
