/*
 * Binds LineChartFragment's chart by id with a required, type-checked lookup. unbind clears that
 * field and this binding's target, so a second unbind throws IllegalStateException.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.github.mikephil.charting.charts.LineChart;

public class LineChartFragment_ViewBinding implements Unbinder {
  private LineChartFragment target;

  public LineChartFragment_ViewBinding(LineChartFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    LineChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
