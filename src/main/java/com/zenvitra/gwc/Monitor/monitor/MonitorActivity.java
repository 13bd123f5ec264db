/*
 * Hosts the vehicle map and a locked side drawer, and keeps the map's vehicle positions fresh by
 * polling on a Timer. Each request is built from two maps: vehStatusMap, set by ContentFragment's
 * status toggles, and sysDeptCarMap, which starts as the logged-in user's own dept and is replaced
 * by SlidingFragment's choice. Any change to either map restarts the timer. The timer fires at
 * once and then every recyclerDuration ms, and each tick goes through mHandler to the main thread.
 * A response is drawn only if the timer that started its request is still the current one.
 */
package com.zenvitra.gwc.Monitor.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.SharedPreferencesUtil;
import com.zenvitra.gwc.Web.Bean.Login.UserSysDept;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.Response_realtimeCarQuery;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MonitorActivity extends BasicActivity implements SlidingFragment.OnMonitorListener,
        ContentFragment.OnStatusChangedListener {

    DrawerLayout mDrawerLayout;

    FrameLayout slidFrame;

    SlidingFragment slidingFragment;

    ContentFragment contentFragment;

    /**
     * Both maps are merged into each real-time query; on a shared key, the sysDeptCarMap value
     * wins.
     */
    private Map<String, Object> sysDeptCarMap;
    private Map<String, Object> vehStatusMap;

    private MonitorController controller;

    /**
     * Besides scheduling ticks, its hashCode tags each request so results from a replaced timer
     * are dropped.
     */
    transient Timer timer;

    /**
     * True only until the first successful response after a restart, so the camera moves once per
     * filter change, not on every tick.
     */
    boolean booleanMoveCamera;

    //region [生命周期]

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_drawerlayout);

        initView();

        initMonitor();

        initRecyclerMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling is restarted on each resume and cancelled in onPause.
        timerToRecyclerMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            //清除所有未发出的消息
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }
    //endregion

    private void initMonitor() {
        vehStatusMap = new HashMap<>();
        // Starts with all four status codes, matching ContentFragment's toggles, which all begin
        // checked.
        vehStatusMap.put("vehStatus", new int[]{8, 9, 19, 4});

        sysDeptCarMap = new HashMap<>();
        UserSysDept info = GwcBasicHttpImp.getLoginInfo().getLoginInfo().getUserSysDept();

        // Joins system id and dept id with an underscore, e.g. sysId 3 and deptId 12 give "3_12".
        String appSysDeptIds = info.getAppSysId() + "_" + info.getAppDeptId();

        sysDeptCarMap.put("appSysDeptIds", new String[]{appSysDeptIds});
    }

    private void initView() {
        controller = new MonitorController(this);

        mDrawerLayout = findViewById(R.id.drawerLayout);

        slidFrame = findViewById(R.id.sliding_frame);

        contentFragment = new ContentFragment();

        slidingFragment = new SlidingFragment();

        slidingFragment.setOnMonitorListener(this);
        contentFragment.setOnStatusChangedListener(this);
        contentFragment.setOnExpandListener(this::openDrawer);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, contentFragment)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_frame, slidingFragment)
                .commit();

        // The drawer is locked closed for swipes and opens only through ContentFragment's expand
        // button calling openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(slidFrame, true);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(slidFrame, true);
    }

    @Override
    public void onMonitor(Map<String, Object> map) {
        closeDrawer();
        // Replaces the whole dept filter instead of merging it, then restarts polling so the new
        // filter is requested at once.
        sysDeptCarMap = map;
        timerToRecyclerMonitor();
    }

    //region    [定时刷新实时车辆定位]
    transient boolean showLoading;

    /**
     * Default of 30 s, overridden by a positive per-user value stored in seconds.
     */
    int recyclerDuration = 30000;

    private Handler mHandler = new android.os.Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //清除所有未发出的消息
            mHandler.removeCallbacksAndMessages(null);

            // The current timer's hashCode is captured here as the token that callbacks compare
            // against.
            recyclerMonitor(timer.hashCode());

            return false;
        }
    });

    private void initRecyclerMonitor() {
        SharedPreferencesUtil spUtil = new SharedPreferencesUtil(this);

        int duration = spUtil.getInt("duration-" + GwcBasicHttpImp.getLoginInfo().getLoginInfo().getAppUserInfo().getAppUserId());

        // A stored 15 becomes 15000 ms; zero or a negative value keeps the default.
        if (duration > 0) recyclerDuration = duration * 1000;
    }

    private void timerToRecyclerMonitor() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        // Only the first request after a restart shows loading; recyclerMonitor clears this flag
        // after sending.
        showLoading = true;
        booleanMoveCamera = true;

        timer = new Timer();

        // TimerTask runs on the Timer's own thread, so each tick is posted to mHandler for the
        // main thread. The delay of 0 sends the first query at once.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, recyclerDuration);
    }

    private void recyclerMonitor(int code) {
        Map<String, Object> param;
        // An empty status map, from all toggles off, clears the map without sending any request.
        if (vehStatusMap == null || vehStatusMap.size() == 0) {
            contentFragment.getMapViewController().AddClusterCars(null);
        } else {
            // Copies vehStatusMap so merging the dept filter never changes the stored status map.
            param = new HashMap<>(vehStatusMap);

            if (sysDeptCarMap != null) param.putAll(sysDeptCarMap);

            IHttpCallback<Response_realtimeCarQuery> callback = new IHttpCallback<Response_realtimeCarQuery>() {
                @Override
                public void OnSuccess(Response_realtimeCarQuery realtimeCarQuery) {
                    try {
                        // Drops the result if the timer was replaced after this request went out,
                        // so an older filter cannot overwrite a newer one.
                        if (timer != null && code == timer.hashCode()) {
                            runOnUiThread(() -> {
                                contentFragment.getMapViewController().AddClusterCars(realtimeCarQuery.getList(), booleanMoveCamera);

                                booleanMoveCamera = false;
                            });
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void OnError(Response_realtimeCarQuery realtimeCarQuery) {
                    try {
                        if (timer != null && code == timer.hashCode()) {
                            runOnUiThread(() -> contentFragment.getMapViewController().AddClusterCars(null));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void OnFailure(Exception e) {

                }
            };

            // showLoading fills both flags of MonitorQuery.
            controller.MonitorQuery(param, callback, showLoading, showLoading);

            showLoading = false;
        }
    }
    //endregion

    @Override
    public void OnStatusChanged(Map<String, Object> map) {
        vehStatusMap = map;
        timerToRecyclerMonitor();
    }
}
