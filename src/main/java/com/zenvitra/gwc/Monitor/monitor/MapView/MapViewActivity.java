/*
 * Base activity for screens that contain an AMap MapView. onCreate sets the subclass's layout
 * first and then asks the subclass for the map view. After that, each lifecycle callback calls
 * super first and then passes the event to the MapView, and every forward is skipped while the
 * view is null.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amap.api.maps.MapView;
import com.zenvitra.gwc.Basic.BasicActivity;

/**
 * 带地图的界面：子类给出布局和其中的 MapView，这里把生命周期转给 MapView
 */
public abstract class MapViewActivity extends BasicActivity {

    protected MapView mapView;

    /**
     * 设置布局
     */
    protected abstract void setContentView();

    /**
     * @return 布局中的 MapView
     */
    protected abstract MapView mapViewInit();

    //region [生命周期]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before mapViewInit so that subclasses can look the map view up with
        // findViewById.
        setContentView();
        mapView = mapViewInit();
        //创建地图
        if (mapView != null) mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        if (mapView != null) mapView.onDestroy();
    }
    //endregion
}
