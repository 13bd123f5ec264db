/*
 * Base class for the map controllers. It holds the AMap and Context and registers itself as the
 * map's camera-change listener, with empty callbacks that subclasses override. It also offers
 * shared helpers: adding an icon marker, centring or fitting the camera, drawing a two-point line,
 * testing whether a point lies outside the visible region, and converting dp to pixels. Its
 * constructor is package-private, so only classes in this package can create instances.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView.Controller;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zenvitra.gwc.Monitor.monitor.MapView.cluster.ClusterItem;
import com.zenvitra.gwc.R;

import java.util.ArrayList;
import java.util.List;

public class MapViewController implements AMap.OnCameraChangeListener {
    AMap aMap;
    Context context;


    MapViewController(Context context, AMap aMap) {
        this.context = context;
        // this.aMap is always null during construction, so the map is always stored and this
        // controller is registered for camera events.
        if (this.aMap == null) {
            this.aMap = aMap;
            this.aMap.setOnCameraChangeListener(this);
        }
    }

    public void setMarkerClickListener(AMap.OnMarkerClickListener onMarkerClickListener) {
        // These calls do nothing when no map was supplied.
        if (aMap != null)
            aMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    public void setMapClickListener(AMap.OnMapClickListener onMapClickListener) {
        if (aMap != null)
            aMap.setOnMapClickListener(onMapClickListener);
    }

    public Marker addMarker(double latitude,double longitude,int drawableID){
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude,longitude));
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(drawableID));
        return aMap.addMarker(markerOption);
    }

    public void moveCamera(double latitude,double longitude){
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    public void moveCamera(List<LatLng> lalns) {
        // Fits every given point into the view with 60 px padding.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (lalns != null) {
            for (LatLng ls : lalns) {
                b.include(ls);
            }
        }
        LatLngBounds latLngBounds = b.build();

        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 60));
    }

    public void polyLine(double startLatitude,
                         double startLongitude,
                         double endLatitude,
                         double endLongitude) {
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(new LatLng(startLatitude, startLongitude));
        latLngs.add(new LatLng(endLatitude, endLongitude));
        // Uses the same width and trace colour as the replay route.
        aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                .width(10)
                .color(ContextCompat.getColor(context, R.color.trace_color)));
    }


    public  boolean isLaLnShowInMap(LatLng ln){
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        // Returns true when the point lies outside the current visible bounds.
        return  !latLngBounds.contains(ln);

    }


    int dp2px(Context context,float dp ){
        //获取设置当前设备的像素密度
        final float scale= context.getResources().getDisplayMetrics().density;
        // Rounds half up. For example, at density 1.5, 50 dp gives 75.5, which becomes 75, and 33
        // dp gives 49.5 + 0.5, which becomes 50.
        return (int) (dp * scale + 0.5f);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    public interface OnClusterItemListener{
        void onClusterItem(ClusterItem clusterItem);
    }
}
