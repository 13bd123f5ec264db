/*
 * Follows one vehicle live on a map. onResume starts a Timer that queries MonitorController for
 * hostId at once and then every recyclerDuration ms, and onPause cancels it. The callback keeps
 * the previous and current sample. The first sample creates a marker and centers the camera on it.
 * Later samples move the marker, rotate it by the bearing between the two samples and may recenter
 * the camera. The polling interval comes from a per-user preference, stored in seconds.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时定位页面
 */
public class LocationRealTimeActivity extends MapViewActivity implements View.OnClickListener {
    ImageButton backImgBtn;
    Button hostIdButton;
    TextView hostNoText, speedText, titleText;
    MapTraceController controller;
    String hostId = "";
    /**
     * Milliseconds. The default of 30000 holds unless a positive stored value replaces it.
     */
    int recyclerDuration = 30000;
    Timer timer;
    /**
     * exCar is null until a second accepted sample arrives. Neither field is reset on pause, so
     * the marker is reused after a resume.
     */
    CarRealTime nowCar = null;
    CarRealTime exCar = null;
    Marker carMarker;
    IHttpCallback<Response_realtimeCarQuery> carRealtimeCallback = new IHttpCallback<Response_realtimeCarQuery>() {
        @Override
        public void OnSuccess(Response_realtimeCarQuery json) {
            // A null or empty list leaves the marker and texts untouched.
            CarRealTime[] carList = json.getList();

            if (carList == null || carList.length <= 0)
                return;
            CarRealTime car = carList[0];
            // Only the first entry is examined. If its host differs, the whole response is
            // dropped.
            if (!car.getHostId().equals(hostId))
                return;


            // Shifts the current sample into exCar before storing the new one, so the bearing
            // below uses two consecutive samples.
            exCar = nowCar;
            nowCar = car;

            updateCarInfo(nowCar);
            final double nowLa = nowCar.getPosLat();
            final double nowLn = nowCar.getPosLong();

            if (exCar != null) {
                LatLng carLocate = new LatLng(nowLa, nowLn);
                carMarker.setPosition(carLocate);
                double angle = controller.computeAngle(exCar.getPosLat(), exCar.getPosLong(), nowCar.getPosLat(), nowCar.getPosLong());

                // If computeAngle returns 30, the marker is rotated 150.
                carMarker.setRotateAngle(180 - (float) angle);
                // The camera follows only when isLaLnShowInMap is true for the new point.
                // Otherwise the view stays where it is.
                if (controller.isLaLnShowInMap(carLocate)) {
                    controller.moveCamera(nowLa, nowLn);
                }
            } else {
                // The icon comes from the first sample's status. Later samples change only the
                // position and rotation.
                carMarker = controller.addMarker(nowLa, nowLn, nowCar.getStatusDrawable());
                carMarker.setAnchor(0.5f, 0.5f);
                controller.moveCamera(nowLa, nowLn);
            }
        }

        @Override
        public void OnError(Response_realtimeCarQuery error) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };
    MonitorController monitorController;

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
        initRecyclerMonitorTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebQuestCarRealTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, so it is dropped here and onResume builds a
        // new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initRecyclerMonitorTime() {
        //拿刷新频率
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
        // The key is "duration-" plus the user id. For example, a stored 10 gives recyclerDuration
        // 10000. Zero or negative values keep the default.
        String rate = "duration-" + GwcBasicHttpImp.getLoginInfo().getLoginInfo().getAppUserInfo().getAppUserId();
        int duration = preferencesUtil.getInt(rate);

        if (duration > 0) {
            recyclerDuration = duration * 1000;
        }
    }

    private void WebQuestCarRealTime() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();

                // hostIds takes an array, here holding just this one id.
                paramsMap.put("hostIds", new String[]{hostId});
                paramsMap.put("startRow", -1);
                paramsMap.put("maxSize", -1);
                monitorController.MonitorQuery(paramsMap, carRealtimeCallback);
            }
        };
        timer = new Timer();
        // The delay is 0, so the first query runs immediately. Later ones follow every
        // recyclerDuration ms on the timer's own thread.
        timer.scheduleAtFixedRate(task, 0, recyclerDuration);
    }

    private void initController() {
        controller = new MapTraceController(this, mapView.getMap());
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        hostIdButton = findViewById(R.id.hostId);
        hostNoText = findViewById(R.id.hostNo);
        speedText = findViewById(R.id.speed);
        titleText = findViewById(R.id.titleText);
        titleText.setText(R.string.locationMonitor);
        backImgBtn.setOnClickListener(this);
        hostIdButton.setOnClickListener(this);
        // If the extra is absent, this replaces the initial "" with null.
        hostId = (String) getIntent().getSerializableExtra("hostId");

        initController();
    }

    private void updateCarInfo(CarRealTime result) {
        // Text updates are posted to the UI thread, because this can be reached from a non-UI
        // thread.
        runOnUiThread(() -> {
            hostNoText.setText(StringUtil.format("车牌号码：%s", result.getHostNo()));
            speedText.setText(StringUtil.format("当前速度：%.1fkm/h", result.getPosSpeed()));
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
            // Both the back button and the host id button close the page.
            case R.id.hostId:
                finish();
                break;
        }
    }
}
