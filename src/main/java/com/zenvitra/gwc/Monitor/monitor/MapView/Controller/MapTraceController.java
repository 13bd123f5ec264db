/*
 * Replays a vehicle's recorded track on the map. initTraceMapView drops consecutive repeated
 * positions, fits the camera and draws the full route with start and end markers. It also places a
 * car marker on the first point. playTrackRun then moves the marker point to point: each segment
 * is a TranslateAnimation whose end callback starts the next one, and segments too short on screen
 * are skipped without animating. Pause and stop clear a shared flag that is checked only between
 * segments. Segment duration comes from staticSpeed divided by the chosen multiple and is
 * reapplied after every camera change.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView.Controller;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.TraceDetail.Track;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapTraceController extends MapViewController {

    private final static String TAG = MapTraceController.class.getCanonicalName();
    private List<Track> tracks;//全部的轨迹数据
    private Marker carMarker; //运行车辆的Marker
    /**
     * Screen position where the last animated segment ended, used to skip steps too small to see.
     * It is set only when an animation finishes and is never reset.
     */
    private Point exPoint; //上一次的点位

    private OnTrackChangedListener onTrackChangedListener;//轨迹变化监听
    private OnTraceFinishedListener onTraceFinishedListener;//轨迹回放完成监听
    /**
     * Index of the track the marker is at or heading toward.
     */
    private int markerIndex;//当前车辆Marker运行的坐标索引
    /**
     * Duration of one segment in milliseconds at 1× speed.
     */
    private int staticSpeed = 160; //默认速度
    private int selectedSpeed = 1; //当前选择速度
    /**
     * Holds staticSpeed divided by selectedSpeed and is used as each animation's duration.
     */
    private int currentSpeed;//当前决定速度
    /**
     * Checked only between segments, so a segment already animating always runs to its end.
     */
    private boolean moveCar = true;//动画控制

    public MapTraceController(Context context, AMap aMap) {
        super(context, aMap);
        markerIndex = 0;

    }

    public void setOnTrackChangedListener(OnTrackChangedListener onTrackChangedListener) {
        this.onTrackChangedListener = onTrackChangedListener;
    }


    public void setOnTraceFinishedListener(OnTraceFinishedListener onTraceFinishedListener) {
        this.onTraceFinishedListener = onTraceFinishedListener;
    }


    public void initTraceMapView(Track[] tracks) {//初始化回放地图
        // The array must not be null: the log line reads tracks.length.
        this.tracks = DuplicateRemoval(tracks);
        Log.d(TAG, "orign======>" + tracks.length + "---DuplicateRemoval-->" + this.tracks.size());
        moveCamera(TracksToLalns(this.tracks)); //移动视图位置
        drawTraceLineNative(); //画原生轨迹
        initTrackRunPath(); //画运行轨迹
    }


    private List<Track> DuplicateRemoval(Track[] tracks) {//去重
        List<Track> result=new ArrayList<>();


        Track track_ex=null;

        if(tracks!=null)
            for (Track track : tracks) {
                // Each track is compared with the input track just before it (null for the first),
                // not with the last one kept.
                if(!track.isSamePostion(track_ex))
                    result.add(track);
                track_ex = track;

            }

        return result;

    }

    private void drawTraceLineNative() {//画原生轨迹
        List<LatLng> latLngs = new ArrayList<>();
        if(tracks == null)
            return;
        for (int i = 0; i < tracks.size(); i++) {
            Track track = tracks.get(i);
            latLngs.add(new LatLng(track.getPosLat(), track.getPosLong()));
            // With a single track only the start marker is drawn.
            if (i == 0) { //起点终点Marker
                addMarker(track.getPosLat(), track.getPosLong(), R.drawable.start_marker);
            } else if (i == tracks.size() - 1) {
                addMarker(track.getPosLat(), track.getPosLong(), R.drawable.end_marker);
            }
        }
        aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                .width(10)
                .color(ContextCompat.getColor(context, R.color.trace_color)));
    }

    private void initTrackRunPath() { //画运行路线Marker
        if (tracks != null && tracks.size() > 0) {
            // Playback always restarts from the first track, and the duration resets to the 1×
            // value even if another multiple was chosen. It is recomputed on the next speed call
            // or camera-change finish.
            markerIndex = 0;
            currentSpeed = staticSpeed;
            Track track = tracks.get(markerIndex);
            if (carMarker == null) {
                MarkerOptions carOptions = new MarkerOptions();
                carOptions.position(new LatLng(track.getPosLat(), track.getPosLong()));
                carOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.trace_car_run));
                carMarker = aMap.addMarker(carOptions);
                carMarker.setAnchor(0.5f, 0.5f);
            } else {
                carMarker.setPosition(new LatLng(track.getPosLat(), track.getPosLong()));
            }

        }
    }

    public void playTrackRun() { //播放
        moveCar = true;
        if (carMarker != null) {
            // Snaps the marker to the current index: the first track after a stop, or the end of
            // the last finished segment after a pause.
            LatLng ln = new LatLng(tracks.get(markerIndex).getPosLat(), tracks.get(markerIndex).getPosLong());
            carMarker.setPosition(ln);
            moveCarAnimation();
        }
    }


    private void moveCarAnimation() {
        // The loop stands in for recursion on skipped segments: continue moves to the next pair
        // without animating. Once an animation starts, the method returns, and onAnimationEnd
        // calls it again.
        while (true) {
        // Playback finishes when the index reaches the last track. For example, with 5 tracks it
        // ends once markerIndex is 4, and an empty list finishes at once.
        if (markerIndex > tracks.size() - 2) {
            if(onTraceFinishedListener!=null)
                onTraceFinishedListener.onTraceFinished();
            return;
        }
        Track track = tracks.get(markerIndex);
        LatLng ln = new LatLng(track.getPosLat(), track.getPosLong());
        // The index is advanced before animating, so listeners receive the segment's end track.
        markerIndex += 1;
        Track _track = tracks.get(markerIndex);


        LatLng ln_end = new LatLng(_track.getPosLat(), _track.getPosLong());
        // The rotation equals 180 minus computeAngle, which is the floored heading in degrees. For
        // example, a move due north gives 90.
        carMarker.setRotateAngle((float) (180 - computeAngle(ln.latitude, ln.longitude, ln_end.latitude, ln_end.longitude)));
        // isLaLnShowInMap returns true when the point is outside the visible region, so the camera
        // recentres only when the car would leave the view.
        if (isLaLnShowInMap(ln_end))
            aMap.moveCamera(CameraUpdateFactory.newLatLng(ln_end));


        Point finalEndPoint = aMap.getProjection().toScreenLocation(new LatLng(_track.getPosLat(), _track.getPosLong()));


        if (exPoint != null) {

            int x1 = exPoint.x;
            int y1 = exPoint.y;
            int x2 = finalEndPoint.x;
            int y2 = finalEndPoint.y;
            // Squared pixel distance between the previous end point and this one. A value under 30
            // means less than about 5.5 pixels apart; for example, dx 3 and dy 4 gives 25, so the
            // step is reported but not animated.
            int variance = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
            Log.e(TAG, "x1=" + x1 + ",y1=" + y1 + ",x2=" + x2 + ",y2=" + y2 + ",variance=" + variance);
            if (variance < 30) {
                if (onTrackChangedListener != null)
                    onTrackChangedListener.OnTrackChanged(tracks.get(markerIndex));
                if (moveCar)
                    continue;
                return;
            }

        }
        AnimationSet animationSet = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(ln_end);
        // For example, at 4× speed this is 160 / 4 = 40 ms.
        translateAnimation.setDuration(currentSpeed);
        translateAnimation.setInterpolator(new LinearInterpolator());

        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

                    if (onTrackChangedListener != null)
                        onTrackChangedListener.OnTrackChanged(tracks.get(markerIndex));

                   // The short-step check above compares against this point.
                   exPoint = finalEndPoint;
                    if (moveCar)
                    moveCarAnimation();

            }
        });
        carMarker.setAnimation(animationSet);
        carMarker.startAnimation();
        return;
        }
    }

    public void speed(int multiple) { //改变播放倍速
        selectedSpeed = multiple;
        // Integer division: 3× gives 53 ms. A multiple of 0 throws ArithmeticException.
        currentSpeed = staticSpeed/ multiple;
        Log.e(TAG, "--xspeed->" + multiple + "--scalePerPixel->" + aMap.getScalePerPixel()+"---currentSpeed------>"+currentSpeed);
    }

    public void pauseTrackRun() { //暂停
        // The segment in progress still finishes and reports its track, but no new segment starts.
        moveCar = false;
    }

    public void stopTrackRun() { //停止
        moveCar = false;
        // The marker stays where it is until playTrackRun snaps it back to the first track.
        markerIndex = 0;
    }


    //依据经纬度计算偏移角度
    public double computeAngle(double oldLat, double oldLng, double newLat, double newLng) {
        double degrees = 0;
        double scale;
        double pi = 3.141592653589793D;
        // atan2(dLat, dLng) measures counter-clockwise from east, so east is 0 and north is 90.
        // The result is 180 minus the floored degrees; for example, east returns 180.
        double radian = Math.atan2(newLat - oldLat, newLng - oldLng);
        degrees = radian * 180 / pi;
        degrees = 180 - Math.floor(degrees);
        scale = degrees;
        return scale;
    }


    private List<LatLng> TracksToLalns(List<Track> trackList) {
        List<LatLng> result = new LinkedList<>();
        if (trackList == null)
            return result;
        for (Track track : trackList) {
            result.add(new LatLng(track.getPosLat(), track.getPosLong()));
        }
        return result;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        float scalePerPixel = aMap.getScalePerPixel();
        Log.e(TAG, "---onCameraChangeFinish--scalePerPiexl--->" + scalePerPixel);

        // Reapplies the chosen multiple after each camera move, which also undoes the reset made
        // in initTrackRunPath.
        speed(selectedSpeed);
    }



    public  interface OnTrackChangedListener { //轨迹变化监听
        void OnTrackChanged(Track curTrack);
    }
    public  interface OnTraceFinishedListener { //轨迹回放完成监听
        void onTraceFinished();
    }
}
