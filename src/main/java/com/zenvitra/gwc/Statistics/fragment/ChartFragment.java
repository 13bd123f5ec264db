/*
 * Base for chart fragments. Subclasses take data, colors, visibility flags and the whole-number
 * display mode through the abstract methods, and share a color-change listener and per-series
 * visibility flags kept here.
 */
package com.zenvitra.gwc.Statistics.fragment;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class ChartFragment extends Fragment {

    public abstract void chartDataInvalidate(List<String> labels, List<String> xAxisStrings, double[][] datas);

    public abstract void setColors(int[] colors);

    public abstract void itemShowableUpdate(boolean[] showAbles);

    public abstract void setShowAsInt(boolean isShowAsInt);

    OnColorArrChangedListener onColorArrChangedListener;

    /**
     * Flag i controls series i; null means no flags are applied.
     */
    boolean[] booleanShowSet;

    public void setOnColorArrChangedListener(OnColorArrChangedListener onColorArrChangedListener) {
        this.onColorArrChangedListener = onColorArrChangedListener;
    }

    public void setBooleanShowSet(boolean[] booleanShowSet) {
        this.booleanShowSet = booleanShowSet;
    }

    public interface OnColorArrChangedListener {
        void onColorArrChanged(int[] colors, List<String> labels);
    }
}
