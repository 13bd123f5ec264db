/*
 * One named numeric entry of a per-vehicle statistic. value is a double, so it defaults to 0.0
 * when never set.
 */
package com.zenvitra.gwc.Web.Bean.Statistics;

/**
 * 单车统计的一项（图例名称和数值）
 */
public class CarItem {
    /** 统计项名称 */
    private String name;
    /** 统计值 */
    private double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
