/*
 * Clustering item for one vehicle. It holds the vehicle's map position and a title, plus an
 * optional attached object for any extra data.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 一辆车的聚合元素：位置、标题（车牌号）和附带的车辆信息
 */
public class RegionItem implements ClusterItem {
    private LatLng mLatLng;     //车辆位置
    private String mTitle;      //标题（车牌号）
    /**
     * Null until setAttachedObj is called; callers must cast whatever was last stored.
     */
    private Object attachedObj; //附带数据

    public RegionItem(LatLng latLng, String title) {
        mLatLng = latLng;
        mTitle = title;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public Object getAttachedObj() {
        return attachedObj;
    }

    public void setAttachedObj(Object attachedObj) {
        this.attachedObj = attachedObj;
    }
}
