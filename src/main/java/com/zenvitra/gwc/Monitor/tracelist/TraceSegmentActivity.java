/*
 * Lets the user pick a time range and lists one vehicle's track segments, grouped by day. Tapping
 * a segment queries its points, draws them on the map and allows playback. The flow is:
 * querySegment → segmentCallback fills the adapter; a tapped segment → queryTrack → trackCallback
 * → showTrace builds a new MapTraceController. traceController and hasTrack are cleared by
 * releaseTraceController and control whether the play checkbox does anything. The list's
 * visibility switches the screen between the segment list and the map view.
 */
package com.zenvitra.gwc.Monitor.tracelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.Monitor.monitor.MapView.Controller.MapTraceController;
import com.zenvitra.gwc.Monitor.monitor.MapView.MapViewActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.TraceDetail.Response_trackDetail;
import com.zenvitra.gwc.Web.Bean.TraceDetail.Track;
import com.zenvitra.gwc.Web.Bean.TraceSegment.ChildSegment;
import com.zenvitra.gwc.Web.Bean.TraceSegment.ParentSegment;
import com.zenvitra.gwc.Web.Bean.TraceSegment.Response_traceSegment;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;

/**
 * 轨迹分段页面：查询车辆在一段时间内的轨迹分段（按天分组），
 * 点选一段后查询该段轨迹，在地图上画出并可回放
 */
public class TraceSegmentActivity extends MapViewActivity implements View.OnClickListener {

    //View
    ImageButton backImgBtn;
    TextView titleText;
    TextView startTimeText;
    TextView endTimeText;
    Button searchButton;
    RecyclerView recyclerView;
    CheckBox playCheckBox;
    TextView speedText;
    TextView trackInfoText;

    TraceSegmentController controller;
    MapTraceController traceController;
    TraceSegmentAdapter adapter;
    TimePickerDialog timePickerDialog;

    /**
     * Default to "" so the queries and the title never receive null when the intent extras are
     * missing.
     */
    String hostId = "";
    String hostNo = "";

    private static final int[] SPEEDS = {1, 2, 4, 8}; //回放倍速
    /**
     * Index into SPEEDS, cycling 0→1→2→3→0; it is kept across tracks, so a new track plays at the
     * last chosen speed.
     */
    private int speedIndex = 0;
    /**
     * Set by showTrace only when points were drawn, and cleared by releaseTraceController.
     */
    private boolean hasTrack = false; //地图上是否有可回放的轨迹

    //轨迹分段查询处理
    IHttpCallback<Response_traceSegment> segmentCallback = new IHttpCallback<Response_traceSegment>() {
        @Override
        public void OnSuccess(Response_traceSegment response) {
            // The list is shown even when empty; the toast checks the flattened row count, so a
            // day with no segments still counts as a row.
            ParentSegment[] list = response.getList();
            runOnUiThread(() -> {
                adapter.setSegments(list);
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter.getItemCount() <= 0)
                    ToastUtil.TOAST("该时间段内没有轨迹");
            });
        }

        @Override
        public void OnError(Response_traceSegment response) {
            // An error clears the list but leaves its visibility as it was.
            runOnUiThread(() -> adapter.setSegments(null));
        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    //轨迹查询处理
    IHttpCallback<Response_trackDetail> trackCallback = new IHttpCallback<Response_trackDetail>() {
        @Override
        public void OnSuccess(Response_trackDetail response) {
            // A missing detail or list becomes null, which showTrace treats as a track with no
            // data.
            Track[] tracks = response.getDetail() != null ? response.getDetail().getList() : null;
            runOnUiThread(() -> showTrace(tracks));
        }

        @Override
        public void OnError(Response_trackDetail response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_trace_segment);
    }

    @Override
    protected MapView mapViewInit() {
        return findViewById(R.id.mapView);
    }

    //region [生命周期]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before querySegment runs below, because querySegment needs it.
        controller = new TraceSegmentController(this);

        String id = getIntent().getStringExtra("hostId");
        String no = getIntent().getStringExtra("hostNO");
        if (id != null) hostId = id;
        if (no != null) hostNo = no;

        // Must run before querySegment, which reads the time texts, and before segmentCallback can
        // use the adapter.
        initView();
        //默认查询当天的轨迹分段
        querySegment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开页面时暂停回放
        if (playCheckBox.isChecked()) playCheckBox.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        // Released before super, so playback stops before MapViewActivity destroys the map view.
        releaseTraceController();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //正在看轨迹时先回到分段列表
        if (recyclerView.getVisibility() != View.VISIBLE && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
    //endregion

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        titleText = findViewById(R.id.titleText);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        searchButton = findViewById(R.id.searchBtn);
        recyclerView = findViewById(R.id.recyclerView);
        playCheckBox = findViewById(R.id.playBtn);
        speedText = findViewById(R.id.speedBtn);
        trackInfoText = findViewById(R.id.trackInfoText);

        titleText.setText(StringUtil.format("轨迹：%s", hostNo));

        //默认时间段：当天零点到现在
        startTimeText.setText(TimeUtil.getCurrentExact2Date());
        endTimeText.setText(TimeUtil.getCurrentExact2Sec());

        timePickerDialog = new TimePickerDialog(this);

        backImgBtn.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        speedText.setOnClickListener(this);

        // Starts as "x1", since speedIndex begins at 0.
        speedText.setText(StringUtil.format("x%d", SPEEDS[speedIndex]));

        //播放/暂停
        playCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking without a loaded track shows a toast and undoes the check;
            // setChecked(false) calls the listener again with false, which then returns without
            // doing anything.
            if (traceController == null || !hasTrack) {
                if (isChecked) {
                    ToastUtil.TOAST("请先选择轨迹分段");
                    buttonView.setChecked(false);
                }
                return;
            }
            if (isChecked)
                traceController.playTrackRun();
            else
                traceController.pauseTrackRun();
        });

        adapter = new TraceSegmentAdapter(this);
        // Each tapped child row starts a track query for that segment.
        adapter.setOnItemClickListener(this::queryTrack);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    //查询轨迹分段
    private void querySegment() {
        String beginTime = startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString();
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.TOAST("请选择开始/结束时间");
            return;
        }
        // TimeLimit decides whether the range is acceptable; if it is not, no query is sent.
        if (!TimeUtil.TimeLimit(beginTime, endTime)) return;

        controller.segmentQuery(hostNo, hostId, beginTime, endTime, segmentCallback);
    }

    //查询一段轨迹
    private void queryTrack(ChildSegment segment) {
        // Queries by vehicle id only, using the segment's own begin and end times.
        controller.QueryTrack(hostId, segment.getBeginTime(), segment.getEndTime(), trackCallback);
    }

    /**
     * 清除地图上原有的轨迹，画出新的轨迹并停在起点
     */
    private void showTrace(Track[] tracks) {
        // Unchecking while the old controller still exists lets the listener pause its playback
        // before it is released.
        if (playCheckBox.isChecked()) playCheckBox.setChecked(false);
        releaseTraceController();
        // Removes everything drawn for the previous track before the new one is drawn.
        mapView.getMap().clear();
        trackInfoText.setText("");

        // With no points, the list stays in whatever state it had and play stays disabled.
        if (tracks == null || tracks.length <= 0) {
            hasTrack = false;
            ToastUtil.TOAST("该时段没有轨迹数据");
            return;
        }

        recyclerView.setVisibility(View.GONE);

        traceController = new MapTraceController(this, mapView.getMap());
        // Both listeners wrap their work in runOnUiThread, so view updates run on the UI thread
        // whichever thread calls them.
        traceController.setOnTrackChangedListener(track -> runOnUiThread(() -> updateTrackInfo(track)));
        traceController.setOnTraceFinishedListener(() -> runOnUiThread(() -> {
            //回放完成，回到起点
            traceController.stopTrackRun();
            playCheckBox.setChecked(false);
        }));
        traceController.initTraceMapView(tracks);
        // Applies the chosen speed, because the new controller does not keep the speed the
        // previous one had.
        traceController.speed(SPEEDS[speedIndex]);
        hasTrack = true;

        // Shows the first point's time and speed until playback moves on.
        updateTrackInfo(tracks[0]);
    }

    //停止回放，不再接收原有轨迹的回调
    private void releaseTraceController() {
        if (traceController != null) {
            // Listeners are cleared first so that no late callback from the old controller updates
            // the views.
            traceController.setOnTrackChangedListener(null);
            traceController.setOnTraceFinishedListener(null);
            traceController.stopTrackRun();
            traceController = null;
        }
        hasTrack = false;
    }

    private void updateTrackInfo(Track track) {
        if (track == null) return;
        trackInfoText.setText(StringUtil.format("时间：%s  速度：%.1fkm/h", track.getPosTime(), track.getPosSpeed()));
    }

    //选择时间
    private void pickTime(TextView timeText) {
        String timeStr = timeText.getText().toString();
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                // If the text cannot be parsed, the dialog keeps whatever time it had before.
                timePickerDialog.setTime(TimeUtil.String2Date(timeStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Set each time the dialog opens because one dialog serves both fields; the chosen date
        // goes to the field that opened it.
        timePickerDialog.setOnTimeSelectedListener(date -> timeText.setText(TimeUtil.Date2String(date)));
        timePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.start_time_text:
                pickTime(startTimeText);
                break;
            case R.id.end_time_text:
                pickTime(endTimeText);
                break;
            case R.id.searchBtn:
                querySegment();
                break;
            case R.id.speedBtn:
                //切换回放倍速
                speedIndex = (speedIndex + 1) % SPEEDS.length;
                speedText.setText(StringUtil.format("x%d", SPEEDS[speedIndex]));
                // Takes effect right away when a track is loaded; otherwise showTrace applies it
                // when the next track is drawn.
                if (traceController != null) traceController.speed(SPEEDS[speedIndex]);
                break;
        }
    }
}
