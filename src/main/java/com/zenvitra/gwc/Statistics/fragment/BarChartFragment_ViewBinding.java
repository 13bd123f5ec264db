/*
 * Fills the fragment's chart field from the view with id chart in the inflated layout, and unbind
 * sets it back to null; a second unbind throws IllegalStateException.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.github.mikephil.charting.charts.BarChart;

public class BarChartFragment_ViewBinding implements Unbinder {
  private BarChartFragment target;

  public BarChartFragment_ViewBinding(BarChartFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  public void unbind() {
    BarChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind call detect that the bindings are already gone.
    this.target = null;

    target.chart = null;
  }
}
