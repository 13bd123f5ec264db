/** Stand-in for MPAndroidChart's XAxis, not the real library: the horizontal axis settings, with its position and label centring. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels of the x axis go. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean centerAxisLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** When on, each label is drawn half a step to the right of its value (in the middle of a group of bars). */
    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }
}
