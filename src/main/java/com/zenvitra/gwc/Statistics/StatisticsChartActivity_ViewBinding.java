/*
 * Fills the six view fields of StatisticsChartActivity by looking up their ids, and clears them
 * again in unbind. The one-argument constructor searches from the window's decor view. Each lookup
 * goes through findRequiredViewAsType, which fails when the view is missing or has a different
 * type.
 */
package com.zenvitra.gwc.Statistics;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class StatisticsChartActivity_ViewBinding implements Unbinder {
    private StatisticsChartActivity target;

    @UiThread
    public StatisticsChartActivity_ViewBinding(StatisticsChartActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsChartActivity_ViewBinding(StatisticsChartActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the lookup fails.
        target.tableRecyclerView = Utils.findRequiredViewAsType(source, R.id.tableRecyclerView, "field 'tableRecyclerView'", RecyclerView.class);
        target.chartType = Utils.findRequiredViewAsType(source, R.id.chartType, "field 'chartType'", CheckBox.class);
        target.refreshData = Utils.findRequiredViewAsType(source, R.id.refreshData, "field 'refreshData'", ImageButton.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.legendRecyclerView = Utils.findRequiredViewAsType(source, R.id.legendRecyclerView, "field 'legendRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsChartActivity target = this.target;
        // unbind works once: the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call to unbind fails.
        this.target = null;

        // Each bound field is set back to null.
        target.tableRecyclerView = null;
        target.chartType = null;
        target.refreshData = null;
        target.backBtn = null;
        target.titleText = null;
        target.legendRecyclerView = null;
    }
}
