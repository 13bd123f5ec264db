/*
 * Follows one vehicle on a map. It starts from the CarRealTime passed in the intent and places a
 * start marker and a car marker there, then polls that vehicle's real-time state on a timer. Each
 * matching result shifts the current state into the previous one, updates the speed text, moves
 * and rotates the car marker, and draws a segment from the previous to the new position. It
 * recenters the camera when the point is on screen. Polling starts in onResume and stops in
 * onPause, and the interval is a per-user stored value in seconds, defaulting to 30 seconds.
 */
package com.zenvitra.gwc.Monitor.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenvitra.gwc.Monitor.monitor.MapView.Controller.MapTraceController;
import com.zenvitra.gwc.Monitor.monitor.MapView.MapViewActivity;
import com.zenvitra.gwc.Monitor.monitor.MonitorController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.SharedPreferencesUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.CarRealTime;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.Response_realtimeCarQuery;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FollowActivity extends MapViewActivity implements View.OnClickListener {

    //View
    ImageButton backImgBtn;
    Button hostIdButton;
    TextView hostNoText;
    TextView speedText;
    Marker carMarker;

    MapTraceController controller;
    MonitorController monitorController;

    /**
     * Milliseconds between polls, replaced by the stored per-user seconds times 1000 when that
     * value is positive, so a stored 15 gives 15000.
     */
    int recyclerDuration = 30000;  //定时刷新时间；
    Timer timer;

    /**
     * The callback shifts nowCar into exCar before replacing nowCar, and both are read together
     * for heading and trail segments, with nowCar seeded from the intent's car.
     */
    CarRealTime exCar = null;  //上一次车机状态信息
    CarRealTime nowCar = null; //当前车机状态信息

    //车机状态查询处理
    IHttpCallback<Response_realtimeCarQuery> carRealtimeCallback = new IHttpCallback<Response_realtimeCarQuery>() {
        @Override
        public void OnSuccess(Response_realtimeCarQuery response) {
            // Only the first record is used, and only when its host id equals the followed one, so
            // a null or empty list changes nothing.
            CarRealTime[] rt = response.getList();
            if (rt == null || rt.length <= 0) {
                return;
            }
            CarRealTime carRealTime = rt[0];
            if (carRealTime.getHostId().equals(hostId)) {
                exCar = nowCar; //初始化上一次状态值
                nowCar = carRealTime; //更新当前车机状态
                //更新速度文本框数据
                updateSpeedTextView(nowCar.getPosSpeed());

                //更新车标位置
                double latitude = nowCar.getPosLat();
                double lontitude = nowCar.getPosLong();

                if (exCar != null) {  //不是初始状态
                    LatLng point = new LatLng(latitude, lontitude);
                    //控制当前车辆移动
                    carMarker.setPosition(point);

                    // The heading from the previous to the current point sets the marker rotation
                    // to 180 minus that angle, so an angle of 30 gives 150.
                    double angle = controller.computeAngle(exCar.getPosLat(), exCar.getPosLong(), nowCar.getPosLat(), nowCar.getPosLong());
                    //控制当前车辆旋转
                    carMarker.setRotateAngle(180.0F - (float) angle);

                    // Each matching poll appends one segment from the previous to the new
                    // position, so the trail grows by one line per update.
                    controller.polyLine(exCar.getPosLat(), exCar.getPosLong(), latitude, lontitude);

                    // The camera follows only while the new point is visible on the map.
                    boolean showInMap = controller.isLaLnShowInMap(point);
                    if (showInMap)
                        controller.moveCamera(latitude, lontitude);
                } else  //如果是第一次
                {
                    controller.addMarker(latitude, lontitude, R.drawable.start_marker);
                    carMarker = controller.addMarker(latitude, lontitude, nowCar.getStatusDrawable());
                    // A centred anchor puts the icon's middle on the position, so rotation turns
                    // it about its centre.
                    carMarker.setAnchor((float) 0.5, (float) 0.5);
                }
            }
        }

        @Override
        public void OnError(Response_realtimeCarQuery response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };


    String hostId = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_follow);
    }

    @Override
    protected MapView mapViewInit() {
        return findViewById(R.id.mapView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monitorController = new MonitorController(this);
        initView();
        //读取定时刷新时间
        initRecyclerMonitorTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer starts on every resume with no initial delay, so the first query goes out at
        // once and then every recyclerDuration ms.
        WebQuestCarRealTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling and clearing the field here keeps one timer at a time across pause and resume
        // cycles.
        if (timer != null) {
            timer.cancel();  //退出之前，推荐调用此方法来结束定时器。
            timer = null;
        }
    }

    private void initRecyclerMonitorTime() {
        SharedPreferencesUtil spUtil = new SharedPreferencesUtil(this);
        // The key is duration- followed by the logged-in app user id, so each user keeps their own
        // interval, and a zero or negative value keeps the default.
        int spTime = spUtil.getInt("duration-" + GwcBasicHttpImp.getLoginInfo().getLoginInfo().getAppUserInfo().getAppUserId());
        if (spTime > 0)
            recyclerDuration = spTime * 1000;
    }


    //查询实时状态信息
    private void WebQuestCarRealTime() {
        TimerTask task = new TimerTask() {
            // Runs on the Timer's own background thread rather than the UI thread.
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // hostIds is an array holding only the followed host, and startRow and maxSize are
                // both sent as -1.
                params.put("hostIds", new String[]{hostId});
                params.put("startRow", -1);
                params.put("maxSize", -1);
                monitorController.MonitorQuery(params, carRealtimeCallback);
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(task, 0, recyclerDuration);
    }

    private void initController() {
        // Builds the trace controller on the map of the inherited mapView, and it must exist
        // before any marker or camera call in initView.
        controller = new MapTraceController(this, mapView.getMap());
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        hostIdButton = findViewById(R.id.hostId);
        hostNoText = findViewById(R.id.hostNo);
        speedText = findViewById(R.id.speed);

        backImgBtn.setOnClickListener(this);
        hostIdButton.setOnClickListener(this);

        // Expects the launching intent to carry a CarRealTime under the key car, whose host id,
        // number, speed and position seed the screen.
        CarRealTime carRealTime = (CarRealTime) getIntent().getSerializableExtra("car");
        hostId = carRealTime.getHostId();

        nowCar = carRealTime;

        double latitude = nowCar.getPosLat();
        double longitude = nowCar.getPosLong();

        hostIdButton.setText(carRealTime.getHostNo());
        hostNoText.setText(StringUtil.format("车牌号码：%s", carRealTime.getHostNo()));
        speedText.setText(StringUtil.format("当前速度：%.1fkm/h", carRealTime.getPosSpeed()));

        initController();

        //设置地图中心
        controller.moveCamera(latitude, longitude);

        // The start marker stays at the initial position, while polling later moves and rotates
        // the car marker.
        controller.addMarker(latitude, longitude, R.drawable.start_marker);
        carMarker = controller.addMarker(latitude, longitude, nowCar.getStatusDrawable());
        carMarker.setAnchor((float) 0.5, (float) 0.5);

        List<LatLng> list = new ArrayList<>();
        list.add(new LatLng(latitude, longitude));
        controller.moveCamera(list);
    }

    /**
     * 根据速度状态更新速度文本框。
     *
     * @param speed 速度
     */
    private void updateSpeedTextView(double speed) {
        // Posts the text change to the UI thread, since the polling callback may run on another
        // thread.
        runOnUiThread(() -> {
            speedText.setText(StringUtil.format("当前速度：%.1fkm/h", speed));
        });
    }

    @Override
    public void onClick(View v) {
        // The back image and the host id button both close the screen.
        switch (v.getId()) {
            case R.id.backImgBtn:
            case R.id.hostId:
                finish();
                break;
        }
    }
}
