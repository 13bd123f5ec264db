/** Stand-in for MPAndroidChart's BarData, not the real library: the bar data sets a BarChart draws, with the bar width (in x units) and the grouping of bars side by side. */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData() {
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Width in x units of one group: a bar of every data set plus the spaces. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th entries of all data sets side by side: group i starts at fromX + i * groupWidth,
     * and each entry's x becomes the centre of its bar inside the group.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        int maxCount = 0;
        for (BarDataSet set : getDataSets()) {
            maxCount = Math.max(maxCount, set.getEntryCount());
        }
        for (int i = 0; i < maxCount; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                x += barSpace / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
