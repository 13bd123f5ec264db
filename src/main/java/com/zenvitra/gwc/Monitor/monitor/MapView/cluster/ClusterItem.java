package com.zenvitra.gwc.Monitor.monitor.MapView.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 聚合元素：地图上参与聚合的一个点
 */
public interface ClusterItem {

    /**
     * @return 聚合元素的地理位置
     */
    LatLng getPosition();

    /**
     * @return 聚合元素附带的数据（车辆为 CarRealTime）
     */
    Object getAttachedObj();
}
