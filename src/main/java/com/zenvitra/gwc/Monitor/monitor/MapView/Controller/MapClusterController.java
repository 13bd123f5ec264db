/*
 * Shows a set of vehicles on the map as clustered markers. Every call to AddClusterCars clears the
 * map and builds one cluster item per car, with the car object attached, and can fit the camera
 * around all cars. It then creates a fresh ClusterOverlay. Single items are drawn with the car's
 * status icon, and groups are drawn with a background chosen by size band; these backgrounds are
 * cached across calls. Tapping a one-car cluster reports the item to OnClusterItemListener and
 * centres on it, while tapping a larger cluster zooms to fit its members.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView.Controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenvitra.gwc.Monitor.monitor.MapView.cluster.ClusterItem;
import com.zenvitra.gwc.Monitor.monitor.MapView.cluster.ClusterOverlay;
import com.zenvitra.gwc.Monitor.monitor.MapView.cluster.RegionItem;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.CarRealTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapClusterController extends MapViewController {

    /**
     * Invoked only when the tapped cluster holds exactly one item. It may stay null, in which case
     * the tap only moves the camera.
     */
    private OnClusterItemListener onClusterItemListener;//单个点击事件回调

    public MapClusterController(Context context, AMap aMap) {
        super(context, aMap);
    }

    public void setOnClusterItemListener(OnClusterItemListener onClusterItemListener) {
        this.onClusterItemListener = onClusterItemListener;
    }


    /**
     * Backgrounds keyed 1 to 4 by cluster-size band. The map lives as long as the controller, so
     * each drawable is built once and reused by later AddClusterCars calls.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();

    /**
     * Returns a transparent bitmap 2×radius pixels square holding a filled disc. drawArc over 360
     * degrees with useCenter true fills the whole circle.
     */
    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rect = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        canvas.drawArc(rect, 0, 360, true, paint);
        return bitmap;
    }

    public void AddClusterCars(CarRealTime[] cars) {
        // By default the camera is refitted to the cars.
        AddClusterCars(cars,true);
    }
    public void AddClusterCars(CarRealTime[] cars,boolean isMove) {
        List<ClusterItem> items = new ArrayList<ClusterItem>();
        // Clears every overlay on the map, including markers and lines added earlier, before the
        // new items are built.
        aMap.clear();
        List<LatLng> sCars = new ArrayList<>();
        if(cars != null) {
            for (CarRealTime car : cars) { //遍历获取车辆信息
                double la = car.getPosLat();
                double lg = car.getPosLong();
                // Each car becomes a RegionItem at its position with getHostNo as its label. The
                // car is attached so the renderer and the click handler can cast it back.
                RegionItem item = new RegionItem(new LatLng(la, lg), car.getHostNo());
                item.setAttachedObj(car);
                items.add(item);

                    sCars.add(new LatLng(la, lg));

            }
        }
        // With isMove false the camera stays where the user left it, for example during a refresh.
        if(isMove)
            moveCamera(sCars);
        // The 50 dp value is converted to pixels for the current screen density before it is
        // passed to the overlay.
        ClusterOverlay mClusterOverlay = new ClusterOverlay(aMap, items
                , dp2px(context, 50), context);//添加Marker
        // 设置聚合气泡背景
        mClusterOverlay.setClusterSingleItemListener(item -> {//单个车辆MarkerIcon
            // The cast relies on every item carrying a CarRealTime, as attached above.
            CarRealTime car = (CarRealTime) item.getAttachedObj();
            return BitmapDescriptorFactory.fromResource(car.getStatusDrawable());
        });
        mClusterOverlay.setClusterRenderer(clusterNum -> {//获取聚合区域
            // Bands: one item uses the offline car drawable; 2–4, 5–9 and 10 or more items use
            // discs of radius 80 dp with alpha 159, 199 and 235. For example, a cluster of 7 gets
            // the band-3 disc.
            int radius = dp2px(context, 80);
            Drawable backgroundDrawable=null;
            if (clusterNum == 1) { //给只有一辆车设置图标
                backgroundDrawable = mBackDrawAbles.get(1);
                if (backgroundDrawable == null) {
                    backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.trace_car_offline);
                    mBackDrawAbles.put(1, backgroundDrawable);
                }
            } else if (clusterNum < 5) {
                backgroundDrawable = mBackDrawAbles.get(2);
                if (backgroundDrawable == null) {
                    backgroundDrawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(159, 210, 154, 6)));
                    mBackDrawAbles.put(2, backgroundDrawable);
                }
            } else if(clusterNum < 10) {

                backgroundDrawable = mBackDrawAbles.get(3);
                if (backgroundDrawable == null) {
                    backgroundDrawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(199, 217, 114, 0)));
                    mBackDrawAbles.put(3, backgroundDrawable);
                }
            }else{

                backgroundDrawable = mBackDrawAbles.get(4);
                if (backgroundDrawable == null) {
                    backgroundDrawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(235, 215, 66, 2)));
                    mBackDrawAbles.put(4, backgroundDrawable);
                }

            }
            return backgroundDrawable;
        });
        mClusterOverlay.setOnClusterClickListener((marker, clusterItems) -> {
            // A tap on a null item list falls through to the bounds branch with no points
            // included.
            if (clusterItems != null && clusterItems.size() == 1) {
                if (onClusterItemListener != null)
                    onClusterItemListener.onClusterItem(clusterItems.get(0)); //回调点击事件
                aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition())); //移动坐标
            } else { //超过1辆车以上
                LatLngBounds.Builder b = LatLngBounds.builder();
                if (clusterItems != null) {
                    for (ClusterItem clusterItem : clusterItems) {
                        b.include(clusterItem.getPosition());
                    }
                }
                LatLngBounds latLngBounds = b.build();
                // Fits all members of the cluster with 60 px padding.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 60));
            }
        });

    }
}
