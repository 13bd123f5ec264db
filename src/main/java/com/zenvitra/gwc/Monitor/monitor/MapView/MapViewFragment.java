/*
 * Fragment base class that passes resume, pause, save-state, low-memory and destroy events to an
 * AMap MapView. It does not create the map: subclasses must assign mapView and call
 * mapView.onCreate themselves in onCreateView.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.MapView;

/**
 * 带地图的 Fragment：子类在 onCreateView 里找到 mapView 并调用 mapView.onCreate，
 * 这里把其余的生命周期转给 MapView
 */
public abstract class MapViewFragment extends Fragment {

    /**
     * Stays null until a subclass assigns it, and every forward below is skipped while it is null.
     */
    protected MapView mapView;

    //region [生命周期]
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁地图
        if (mapView != null) mapView.onDestroy();
    }
    //endregion
}
