/*
 * Groups map points into clusters by on-screen pixel distance and draws one marker per cluster,
 * grouping again whenever the camera stops moving. The constructor registers the overlay in a
 * static map-to-overlay registry and tears down any earlier overlay on the same AMap. It then
 * takes over that map's camera and marker click listeners and posts the first grouping pass to the
 * main thread. Every pass goes through one Handler runnable, so bursts collapse into a single run.
 * A pass collects the visible items into clusters, removes the previous markers and adds new ones,
 * each carrying its Cluster as the marker object that onMarkerClick reads back. Icons come from
 * the single-item listener or from an LRU cache keyed by item count.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 点聚合图层：按屏幕距离把聚合元素分组，每组画一个带数量的 Marker；地图视角变化后重新聚合。
 * 一张地图同时只有一个聚合图层：新建的图层会销毁这张地图上原来的图层。
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    //每张地图当前的聚合图层
    private static final Map<AMap, WeakReference<ClusterOverlay>> sOverlays = new WeakHashMap<>();

    private AMap mAMap;
    private Context mContext;
    /**
     * The caller's list is kept by reference, so items it adds or removes later show up at the
     * next grouping pass.
     */
    private List<ClusterItem> mClusterItems; //全部聚合元素
    private List<Marker> mAddMarkers = new ArrayList<>(); //已画到地图上的 Marker
    private int mClusterSize; //聚合范围（像素）

    private ClusterClickListener mClusterClickListener;
    private ClusterRender mClusterRender;
    private ClusterSingleItemListener mClusterSingleItemListener;

    /**
     * LruCache counts entries here, so up to 80 distinct cluster sizes keep a built icon.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache = new LruCache<>(80); //聚合数量图标缓存

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable instance is what lets removeCallbacks cancel a pending pass before a new
     * one is posted.
     */
    private Runnable mAssignRunnable = this::assignClusters;
    /**
     * Set only by onDestroy and never cleared; after that, grouping requests, pending passes and
     * clicks are all ignored.
     */
    private boolean mIsCanceled = false;

    /**
     * @param amap         地图
     * @param clusterItems 聚合元素
     * @param clusterSize  聚合范围（像素）
     * @param context      Context
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        mAMap = amap;
        mContext = context;
        mClusterItems = clusterItems != null ? clusterItems : new ArrayList<>();
        mClusterSize = clusterSize;

        ClusterOverlay exOverlay;
        synchronized (sOverlays) {
            // put runs before the old overlay's onDestroy, so that onDestroy finds this overlay in
            // the registry and leaves the entry alone. Weak keys and weak values keep the registry
            // from holding either the map or an overlay alive.
            WeakReference<ClusterOverlay> exRef = sOverlays.put(amap, new WeakReference<>(this));
            exOverlay = exRef != null ? exRef.get() : null;
        }
        if (exOverlay != null && exOverlay != this) exOverlay.onDestroy(); //清除上一次的聚合

        // These calls replace whatever listeners the map had before, including those of the
        // previous overlay.
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);

        //在主线程聚合，等各监听设置完成后再画
        reAssignClusters();
    }

    //region [设置]

    /**
     * 设置聚合点的点击事件
     */
    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * 设置聚合元素的渲染样式（按数量给背景）
     */
    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
        // Cached count icons carry the old renderer's background, so they are dropped and rebuilt
        // on demand.
        mLruCache.evictAll();
    }

    /**
     * 设置只有一个元素时的图标
     */
    public void setClusterSingleItemListener(ClusterSingleItemListener clusterSingleItemListener) {
        mClusterSingleItemListener = clusterSingleItemListener;
    }
    //endregion

    /**
     * 清除本图层：移除它画的 Marker，不再响应地图变化
     */
    private void onDestroy() {
        mIsCanceled = true;
        mHandler.removeCallbacks(mAssignRunnable);
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();
        mLruCache.evictAll();
        synchronized (sOverlays) {
            WeakReference<ClusterOverlay> ref = sOverlays.get(mAMap);
            // The identity check stops a destroyed overlay from removing the entry a newer overlay
            // already owns.
            if (ref != null && ref.get() == this) sOverlays.remove(mAMap);
        }
    }

    //region [地图回调]
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Grouping waits until the movement ends, since screen distances change with every zoom
        // and pan.
        reAssignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click. With no listener, or after destroy, taps on any
        // marker get no default map handling.
        if (mClusterClickListener == null || mIsCanceled) return true;
        Object o = marker.getObject();
        if (o instanceof Cluster) {
            mClusterClickListener.onClick(marker, ((Cluster) o).getClusterItems());
            return true;
        }
        // Markers not drawn by this overlay return false and fall through to the map's default
        // handling.
        return false;
    }
    //endregion

    //region [聚合]
    private void reAssignClusters() {
        if (mIsCanceled) return;
        // Removing and then posting coalesces calls: several camera stops before the handler runs
        // produce one pass, and it runs on the main thread with the map.
        mHandler.removeCallbacks(mAssignRunnable);
        mHandler.post(mAssignRunnable);
    }

    /**
     * 把可视区域里的元素按屏幕距离分组：离某个聚合中心不到 mClusterSize 像素的元素并入该聚合
     */
    private void assignClusters() {
        if (mIsCanceled) return;
        List<Cluster> clusters = new ArrayList<>();
        Projection projection = mAMap.getProjection();
        LatLngBounds visibleBounds = projection.getVisibleRegion().latLngBounds;
        for (ClusterItem clusterItem : mClusterItems) {
            LatLng latLng = clusterItem.getPosition();
            // Items without a position or outside the visible region are skipped, so markers exist
            // only for what is on screen.
            if (latLng == null || !visibleBounds.contains(latLng)) continue;
            Point point = projection.toScreenLocation(latLng);
            Cluster cluster = getCluster(point, clusters);
            if (cluster == null) {
                cluster = new Cluster(latLng, point);
                clusters.add(cluster);
            }
            cluster.addClusterItem(clusterItem);
        }
        addClusterToMap(clusters);
    }

    private Cluster getCluster(Point point, List<Cluster> clusters) {
        for (Cluster cluster : clusters) {
            Point center = cluster.getCenterPoint();
            double distance = Math.hypot(point.x - center.x, point.y - center.y);
            // Greedy and order dependent: a point joins the first cluster whose centre is strictly
            // closer than mClusterSize. The centre is the screen point of that cluster's first
            // item. With mClusterSize 100 and a centre at (0,0), a point at (30,40) is 50 px away
            // and joins. A point at (60,80) is exactly 100 px away and starts its own cluster.
            if (distance < mClusterSize) return cluster;
        }
        return null;
    }

    /**
     * 移除上一次的 Marker，给每个聚合画一个 Marker
     */
    private void addClusterToMap(List<Cluster> clusters) {
        // All earlier markers are removed first, so each pass redraws from scratch instead of
        // updating markers in place.
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();

        for (Cluster cluster : clusters) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f)
                    .icon(getBitmapDes(cluster))
                    .position(cluster.getCenterLatLng());
            Marker marker = mAMap.addMarker(markerOptions);
            // The Cluster stored here is what onMarkerClick reads back to report the grouped
            // items.
            marker.setObject(cluster);
            mAddMarkers.add(marker);
        }
    }

    /**
     * 聚合的图标：只有一个元素时用 ClusterSingleItemListener 给的图标，否则画数量
     */
    private BitmapDescriptor getBitmapDes(Cluster cluster) {
        int num = cluster.getClusterCount();
        // A custom single-item icon bypasses the cache, because it depends on the item and not
        // only on the count.
        if (num == 1 && mClusterSingleItemListener != null) {
            BitmapDescriptor single = mClusterSingleItemListener.getBitmapDescriptor(cluster.getClusterItems().get(0));
            if (single != null) return single;
        }

        BitmapDescriptor bitmapDescriptor = mLruCache.get(num);
        if (bitmapDescriptor == null) {
            TextView textView = new TextView(mContext);
            // A count of 1 without a custom icon gets no text, only the renderer's background if
            // one is given.
            if (num > 1) textView.setText(String.valueOf(num));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (mClusterRender != null) {
                Drawable drawable = mClusterRender.getDrawAble(num);
                if (drawable != null) textView.setBackground(drawable);
            }
            // The TextView is turned into a bitmap once, and the cached descriptor is then reused
            // for every cluster of the same size.
            bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
            mLruCache.put(num, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }
    //endregion

    //region [接口]

    /**
     * 聚合点的点击事件
     */
    public interface ClusterClickListener {
        /**
         * @param marker       被点击的聚合点
         * @param clusterItems 聚合点包含的元素
         */
        void onClick(Marker marker, List<ClusterItem> clusterItems);
    }

    /**
     * 按聚合数量给出背景
     */
    public interface ClusterRender {
        Drawable getDrawAble(int clusterNum);
    }

    /**
     * 只有一个元素的聚合点的图标
     */
    public interface ClusterSingleItemListener {
        BitmapDescriptor getBitmapDescriptor(ClusterItem clusterItem);
    }
    //endregion

    /**
     * 一个聚合：中心（第一个元素的位置）和其中的元素
     */
    private static class Cluster {
        /**
         * Screen and map centre are fixed when the cluster is created; Cluster objects are rebuilt
         * on every pass, so the point always matches the current camera.
         */
        private LatLng mLatLng;
        private Point mPoint;
        private List<ClusterItem> mClusterItems = new ArrayList<>();

        Cluster(LatLng latLng, Point point) {
            mLatLng = latLng;
            mPoint = point;
        }

        void addClusterItem(ClusterItem clusterItem) {
            mClusterItems.add(clusterItem);
        }

        int getClusterCount() {
            return mClusterItems.size();
        }

        LatLng getCenterLatLng() {
            return mLatLng;
        }

        Point getCenterPoint() {
            return mPoint;
        }

        List<ClusterItem> getClusterItems() {
            return mClusterItems;
        }
    }
}
