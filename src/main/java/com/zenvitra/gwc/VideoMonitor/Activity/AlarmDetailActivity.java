/*
 * Shows one alarm and lets the user act on it. The AlarmInfo in the launching intent fills the
 * header, handling buttons and record list at once; a detail query by record id then fills them
 * again, together with photos and a video. The video is first downloaded to a fixed temp file and
 * then played from that file. Intercom runs through a bound VoiceConnectionService, whose binder
 * drives a loading dialog and a speech dialog through weak-reference callbacks that also flip the
 * shared talking flag. Handling actions send a handleType to the controller, and a success or
 * error reply triggers a fresh detail query so the screen shows the new status.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Adapter.TitleSubtitleAdapter;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.AbDialog;
import com.zenvitra.gwc.Dialog.LoadingDialogUtil;
import com.zenvitra.gwc.Dialog.SpeechDialogUtil;
import com.zenvitra.gwc.ImageResManager.ImageResFragment;
import com.zenvitra.gwc.Install.Download.DownloadListener;
import com.zenvitra.gwc.Install.Download.DownloadTask;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.MapUtil;
import com.zenvitra.gwc.Util.PermissionUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.VideoMonitor.VideoMonitorController;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.PlaybackCustomManager;
import com.zenvitra.gwc.VideoMonitor.adapter.TTSStringAdapter;
import com.zenvitra.gwc.Voice.Interface.IVoiceConnectionCallback;
import com.zenvitra.gwc.Voice.Interface.RecoredCallback;
import com.zenvitra.gwc.Voice.service.VoiceConnectionService;
import com.zenvitra.gwc.Web.Bean.Alarm.AlarmDetail;
import com.zenvitra.gwc.Web.Bean.Alarm.AlarmInfo;
import com.zenvitra.gwc.Web.Bean.Alarm.HandleRecord;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm_detail;
import com.zenvitra.gwc.Web.Bean.Alarm.TTSRecord;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.TTS.Response_tts_common;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.lang.ref.WeakReference;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmDetailActivity extends BasicActivity {
    private String localTempPath = Environment.getExternalStorageDirectory() + "/com.zenvitra.gwc/video/temp.mp4";
    /**
     * Constant true, so updateAlarmDetail downloads every non-empty video URL before playing it.
     */
    private static final boolean preLocalForPlay = true;
    /**
     * Voice mode passed to switchVoiceMode when the service connects and again in onDestroy. The
     * speaker toggle passes its own negated state to the same method.
     */
    private static final boolean defaultRecord = false;
    /**
     * Set true in onConnecionSuccess and false in onConnectionClosed. The speech button calls
     * binder.start() only while this is false, so a second start is not issued during a session.
     */
    private boolean talking = false;

    /**
     * Issues the three network calls used here: queryAlarmDetail, getTTSCommonText and
     * handleAlarm.
     */
    VideoMonitorController controller;

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;

    @BindView(R.id.typeTextView)
    TextView typeTextView;

    @BindView(R.id.levelTextView)
    TextView levelTextView;

    @BindView(R.id.alarmInfoContainerLayout)
    RelativeLayout alarmInfoContainerLayout;

    @BindView(R.id.locationButton)
    TextView locationButton;

    @BindView(R.id.mediaLayout)
    LinearLayout mediaLayout;

    @BindView(R.id.ttsLayout)
    RelativeLayout ttsLayout;

    @BindView(R.id.ttsIcon)
    ImageView ttsIcon;

    @BindView(R.id.ttsText)
    TextView ttsText;

    @BindView(R.id.usefulLayout)
    RelativeLayout usefulLayout;

    @BindView(R.id.usefulIcon)
    ImageView usefulIcon;

    @BindView(R.id.usefulText)
    TextView usefulText;

    @BindView(R.id.falseAlarmLayout)
    RelativeLayout falseAlarmLayout;

    @BindView(R.id.falseAlarmIcon)
    ImageView falseAlarmIcon;

    @BindView(R.id.falseAlarmText)
    TextView falseAlarmText;

    @BindView(R.id.recordRadioGroup)
    RadioGroup recordRadioGroup;

    @BindView(R.id.recordRecyclerView)
    RecyclerView recordRecyclerView;

    @BindView(R.id.imageResFrame)
    FrameLayout imageResFrame;

    @BindView(R.id.video_item_player)
    MultiSampleVideo videoItemPlayer;

    @BindView(R.id.soundCheckBox)
    CheckBox soundCheckBox;

    @BindView(R.id.recordLayout)
    LinearLayout recordLayout;

    /**
     * Created only on the first detail that has photos. Because it is then non-null, later
     * refreshes leave the photo area as it is.
     */
    ImageResFragment imageResFragment;

    /**
     * Replaced on each predownloadVideo call.
     */
    DownloadTask downloadTask;

    @BindView(R.id.speechLayout)
    RelativeLayout speechLayout;

    @BindView(R.id.speechIcon)
    ImageView speechIcon;

    @BindView(R.id.speechText)
    TextView speechText;

    @BindView(R.id.operationLayout)
    RelativeLayout operationLayout;

    LoadingDialogUtil loadingDialogUtil;
    SpeechDialogUtil speechDialogUtil;

    /**
     * Created lazily in showTTSDialog and dismissed before every detail query.
     */
    private TTSDialog ttsDialog;

    /**
     * Latest server detail. It stays null until the first successful query, so the record adapters
     * built during initView start empty.
     */
    AlarmDetail alarmDetail;

    /**
     * Taken from the intent's AlarmInfo. While it is null, queryAlarmDetailToUpdateUi sends no
     * request and the TTS send button returns early.
     */
    String recordId;
    /**
     * Null until onServiceConnected runs. onDestroy checks it because binding is asynchronous.
     */
    private VoiceConnectionService.VoiceConnectionBinder binder;
    /**
     * Kept so onDestroy can unbind the same connection that was bound in onCreate.
     */
    private ServiceConnection mServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);
        // Views must be bound before initView, which reads the bound widgets and the video player
        // right away.
        ButterKnife.bind(this);
        controller = new VideoMonitorController(this);
        initView();
        // Binding completes later on the main thread, so binder is still null when initView
        // returns.
        BindVoiceConnectionService();
        optimization();
    }

    /**
     * Builds the stream option list and hands it to the shared PlaybackCustomManager instance. It
     * runs in onCreate, before any download can finish and reach initVideoPlayer.
     */
    public void optimization() {
        List<VideoOptionModel> optionModelList = new ArrayList<>();
        optionModelList.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        optionModelList.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        optionModelList.add(new VideoOptionModel(1, "allowed_media_types", "video"));//根据媒体类型来配置
        optionModelList.add(new VideoOptionModel(1, "timeout", 20*1000));//设置超时断开链接时间
        optionModelList.add(new VideoOptionModel(1, "buffer_size", 1316));
        optionModelList.add(new VideoOptionModel(1, "infbuf", 1));

        optionModelList.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        optionModelList.add(new VideoOptionModel(1, "probesize", 10240));//这儿是设置最大分析的探测数据大小，设置大了，会增加预加载的时间。
        optionModelList.add(new VideoOptionModel(1, "flush_packets", 1));
        optionModelList.add(new VideoOptionModel(4, "packet-buffering", 0));
        PlaybackCustomManager.instance().setOptionModelList(optionModelList);
    }

    /**
     * 绑定服务
     */
    private void BindVoiceConnectionService() {
        // Binds with BIND_AUTO_CREATE, so the service is created if it is not already running. All
        // voice control afterwards goes through the binder it returns.
        Intent conservice = new Intent(this, VoiceConnectionService.class);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The service must return a VoiceConnectionBinder, or this cast throws.
                binder = (VoiceConnectionService.VoiceConnectionBinder) service;
                // Both callbacks hold the activity only weakly, so the binder does not keep a
                // finished activity alive.
                binder.setiVoiceConnectionCallback(new VoiceConnectionCallBack(
                        AlarmDetailActivity.this));
                binder.setRecoredCallback(new MyRecordCallBack(
                        AlarmDetailActivity.this));
                binder.switchVoiceMode(AlarmDetailActivity.this, defaultRecord);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(conservice, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseVideo posts its work to the main looper, so the player is actually released after
        // onDestroy has returned.
        if (videoItemPlayer != null) {
            releaseVideo(videoItemPlayer.getKey());
        }
        if (binder != null) {
            // Puts the voice mode back to defaultRecord before unbinding.
            binder.switchVoiceMode(this, defaultRecord);
        }
        // mServiceConnection was set in onCreate, so unbinding always has the matching connection.
        unbindService(mServiceConnection);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //返回按钮点击事件
        backImgBtn.setOnClickListener(v -> {
            finish();
        });

        // The intent data is drawn at once, so the screen is not blank while the detail request is
        // in flight. When the "info" extra is missing, each init method returns early and no query
        // is sent.
        Intent intent = getIntent();
        if (intent != null) {
            AlarmInfo alarmInfo = (AlarmInfo) intent.getSerializableExtra("info");
            initAlarmInfo(alarmInfo);
            initOperationView(alarmInfo);
            initOperationRecordView(alarmInfo);
            if (alarmInfo != null) {
                recordId = alarmInfo.getRecordId();
                queryAlarmDetailToUpdateUi();
            }
        }
        // The player is embedded in the page, so its fullscreen and back controls are hidden.
        videoItemPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoItemPlayer.getBackButton().setVisibility(View.GONE);
        loadingDialogUtil = new LoadingDialogUtil(this);

        initSpeechDialog();
    }

    /**
     * 初始化对讲Dialog
     */
    private void initSpeechDialog() {
        // These listeners call binder without a null check. They can only fire from the speech
        // dialog, which is shown only from onConnecionSuccess, after the binder has been set.
        speechDialogUtil = new SpeechDialogUtil(this);
        speechDialogUtil.setOnCancelListener(() -> {
            binder.close();
        });
        speechDialogUtil.setOnRecordListener(record -> {
            if (record) {
                binder.startTalking();
            } else {
                binder.stopTalking();
            }
        });

        speechDialogUtil.setOnSpeakerListener(speeker -> {
            // Turning the speaker on passes false (the defaultRecord value), and turning it off
            // passes true.
            binder.switchVoiceMode(this, !speeker);
        });
    }

    /**
     * VoiceConnectionService 的录音回调，以弱引用持有 Activity
     */
    private static class MyRecordCallBack extends RecoredCallback {
        /**
         * Weak reference. Every callback returns early once the activity has been collected.
         */
        private WeakReference<AlarmDetailActivity> contentActivityWeakReference;

        MyRecordCallBack(AlarmDetailActivity activity) {
            contentActivityWeakReference = new WeakReference<>(activity);
        }

        private AlarmDetailActivity getActivity() {
            return contentActivityWeakReference.get();
        }

        @Override
        public void onRecordStarted() {
            super.onRecordStarted();
            AlarmDetailActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Checkbox changes are posted through runOnUiThread, so they touch views on the main
            // thread.
            activity.runOnUiThread(() -> activity.speechDialogUtil.getRecordCheckbox()
                    .setChecked(true));
        }

        @Override
        public void onRecordContentRecevied(byte[] data) {
            super.onRecordContentRecevied(data);
            AlarmDetailActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Converts the 16-bit PCM chunk to samples and feeds every 60th one to the wave view.
            // For example, 320 bytes give 160 samples, and indices 0, 60 and 120 give 3 points.
            short[] datas = Bytes2Shorts(data);
            for (int i = 0; i < datas.length; i = i + 60) {
                activity.speechDialogUtil.getWaveView().addData(datas[i]);
            }
        }

        @Override
        public void onRecordStopped() {
            super.onRecordStopped();

            AlarmDetailActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> activity.speechDialogUtil.getRecordCheckbox()
                    .setChecked(false));
        }
    }

    /**
     * VoiceConnectionService 的连接回调，以弱引用持有 Activity
     */
    public static class VoiceConnectionCallBack implements IVoiceConnectionCallback {

        /**
         * Weak reference, as in MyRecordCallBack, so a late service callback after the activity is
         * gone does nothing.
         */
        private WeakReference<AlarmDetailActivity> activityWeakReference;

        VoiceConnectionCallBack(AlarmDetailActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        private AlarmDetailActivity getActivity() {
            return activityWeakReference.get();
        }

        @Override
        public void onConnecionSuccess() {
            AlarmDetailActivity activity = getActivity();
            if(activity==null){
                return;
            }
            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "--onConnecionSuccess--");

            // The flag is set before the UI work is posted, so a tap on the speech button right
            // after connecting does not call start() again.
            activity.talking = true;
            activity.runOnUiThread(() -> {
                activity.loadingDialogUtil.dismiss();
                activity.speechDialogUtil.show();
            });
        }

        @Override
        public void onConnecting() {
            AlarmDetailActivity activity = getActivity();
            if(activity==null){
                return;
            }
            activity.runOnUiThread(() -> activity.loadingDialogUtil.show());

        }

        @Override
        public void onConnectionError(String errorInfo) {
            AlarmDetailActivity activity = getActivity();
            if(activity==null){
                return;
            }
            // The error is toasted directly, and only the dialog dismissal is posted to the UI
            // thread.
            ToastUtil.TOAST(errorInfo);
            activity.runOnUiThread(() -> activity.loadingDialogUtil.dismiss());
        }

        @Override
        public void onConnectionClosed() {
            AlarmDetailActivity activity = getActivity();
            if(activity==null){
                return;
            }
            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "--onConnectionClosed--");

            // Clearing the flag re-enables the speech button. The detail is then queried again so
            // the handling status and records reflect the closed call.
            activity.talking = false;
            activity.runOnUiThread(() -> {
                activity.speechDialogUtil.dismiss();
                activity.queryAlarmDetailToUpdateUi();
            });
        }
    }

    /**
     * Dismissing the TTS dialog here closes it after a handled send, because normalHandleCallBack
     * calls this method. The response arrives in responseAlarmDetailIHttpCallback.
     */
    private void queryAlarmDetailToUpdateUi() {
        if (ttsDialog != null) {
            ttsDialog.dismiss();
        }
        if (recordId != null) {
            controller.queryAlarmDetail(recordId, responseAlarmDetailIHttpCallback);
        }
    }

    private void showTTSDialog() {
        // One dialog instance is reused. Its dismiss listener clears the text field, so each
        // opening starts blank.
        if (ttsDialog == null) {
            ttsDialog = new TTSDialog(this);
        }
        ttsDialog.show();
    }

    private class TTSDialog extends AbDialog {

        TextView noBtn;
        TextView yesBtn;
        RecyclerView recyclerView;
        List<String> stringList;
        EditText editText;

        TTSDialog(Context context) {
            super(context);
        }

        @Override
        protected void initView(View rootView) {
            // Views come from the dialog_tts layout returned by initResId.
            recyclerView = rootView.findViewById(R.id.recyclerView);
            editText = rootView.findViewById(R.id.TTSEditText);
            yesBtn = rootView.findViewById(R.id.ensureBtn);
            noBtn = rootView.findViewById(R.id.cancelBtn);
            LinearLayoutManager stringRecyclerManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(stringRecyclerManager);
            // Starts with no phrases. The list is filled when the common-text request succeeds.
            TTSStringAdapter adapter = new TTSStringAdapter(context, null);
            recyclerView.setAdapter(adapter);

            // Requested each time initView runs. On error or failure nothing happens, and the
            // phrase list stays empty.
            controller.getTTSCommonText(new IHttpCallback<Response_tts_common>() {
                @Override
                public void OnSuccess(Response_tts_common response_tts_common) {
                    stringList = response_tts_common.getList();
                    runOnUiThread(() -> {
                        adapter.setStringList(stringList);
                    });
                }

                @Override
                public void OnError(Response_tts_common response_tts_common) {

                }

                @Override
                public void OnFailure(Exception e) {

                }
            });
            adapter.setOnItemClickListener(integer -> {
                // stringList stays null until the request succeeds, so taps before then are
                // ignored. An index past the end is also ignored.
                if (stringList == null) {
                    return;
                }
                if (integer >= stringList.size()) {
                    return;
                }
                editText.setText(stringList.get(integer));
            });
            yesBtn.setOnClickListener(v -> {
                // Reads the activity's current recordId at click time rather than when the dialog
                // was built.
                String recordId = AlarmDetailActivity.this.recordId;
                if(TextUtils.isEmpty(recordId)){
                    return;
                }
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.TOAST("请填写下发文本的内容");
                    return;
                }
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("recordId", recordId);
                // handleType "3" sends text, while the buttons in initOperationView use "1" and
                // "2". On a success or error reply, normalHandleCallBack queries the detail again,
                // which also dismisses this dialog.
                paramMap.put("handleType", "3");
                paramMap.put("sendText", text);
                controller.handleAlarm(paramMap, normalHandleCallBack);
            });
            noBtn.setOnClickListener(v -> {
                dismiss();
            });
            dialog.setOnDismissListener(dialog -> {
                editText.setText("");
            });
        }

        @Override
        public int initResId() {
            return R.layout.dialog_tts;
        }
    }

    /**
     * Only a success updates the screen, on the UI thread. Errors and failures leave the
     * intent-derived view as it is.
     */
    IHttpCallback<Response_alarm_detail> responseAlarmDetailIHttpCallback = new IHttpCallback<Response_alarm_detail>() {
        @Override
        public void OnSuccess(Response_alarm_detail response) {
            runOnUiThread(() -> updateAlarmDetail(response.getDetail()));
        }

        @Override
        public void OnError(Response_alarm_detail response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    private void updateAlarmDetail(AlarmDetail detail) {
        // The detail is stored before the init calls, so initOperationRecordView can build its
        // adapters from its handle and sendText arrays. A null detail is stored and nothing else
        // changes.
        this.alarmDetail = detail;
        if (alarmDetail == null) {
            return;
        }
        AlarmInfo alarmInfo = detail.getInfo();
        initAlarmInfo(alarmInfo);
        initOperationView(alarmInfo);
        initOperationRecordView(alarmInfo);
        String url = null;
        // Photos are set up only once. Without resources or photos, the image frame is hidden.
        if (imageResFragment == null) {
            String[] imageUrls = null;
            if(alarmDetail.getResource()!=null){
                imageUrls = alarmDetail.getResource().getPhotos();
            }
            if (imageUrls != null && imageUrls.length > 0) {
                imageResFrame.setVisibility(View.VISIBLE);
                imageResFragment = new ImageResFragment();
                imageResFragment.setUrls(imageUrls);
                getSupportFragmentManager().beginTransaction().replace(R.id.imageResFrame, imageResFragment).commit();
            } else {
                imageResFrame.setVisibility(View.GONE);
            }
        }
        if(alarmDetail!=null&&alarmDetail.getResource()!=null){
            url = alarmDetail.getResource().getVideo();
        }
        // An empty URL skips the download. Any non-null URL, even an empty one, still makes the
        // player visible below.
        if (!TextUtils.isEmpty(url)) {
            if (preLocalForPlay) {
                predownloadVideo(url);
            }
        }
        if(url!=null){
            videoItemPlayer.setVisibility(View.VISIBLE);
            LoggerUtil.Debug("url--->"+url);
        }else{
            videoItemPlayer.setVisibility(View.GONE);
        }
        // The media section stays visible if either the photos or the player is visible.
        if(imageResFrame.getVisibility()==View.VISIBLE||videoItemPlayer.getVisibility()==View.VISIBLE){
            mediaLayout.setVisibility(View.VISIBLE);
        }else{
            mediaLayout.setVisibility(View.GONE);
        }
    }

    private void predownloadVideo(String url) {
        // Only onSuccess acts. On failure, cancel or pause the player is never set up and shows no
        // source.
        downloadTask = new DownloadTask(new DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String path) {
                // The URL is built from localTempPath, the file given to setFilePath below. The
                // path passed to this callback is not used.
                String localURL = "file://" + localTempPath;
                runOnUiThread(() -> {
                    initVideoPlayer(localURL);
                });
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onPaused() {
            }
        });
        downloadTask.setFilePath(localTempPath);
        downloadTask.execute(url);
    }

    private void initVideoPlayer(String videoURL) {
        LoggerUtil.Debug("videoURL--->" + videoURL);
        // The listener is set before setChecked(false) so later toggles map checked to unmuted.
        // setChecked fires the listener only on a change, so the explicit setNeedMute(true) below
        // covers a box that was already unchecked.
        soundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PlaybackCustomManager.getCustomManager(videoItemPlayer.getKey()).setNeedMute(!isChecked);
        });
        soundCheckBox.setChecked(false);
        PlaybackCustomManager.getCustomManager(videoItemPlayer.getKey()).setNeedMute(true);
        // Sets up the local file URL lazily and with no title.
        videoItemPlayer.setUpLazy(videoURL, false, null, null, "");
        ImageView closeVideo = videoItemPlayer.getCloseVideo();
        if (closeVideo != null) {
            // The close button releases this player's manager under the same key that onDestroy
            // uses.
            closeVideo.setOnClickListener((View v) -> {
                releaseVideo(videoItemPlayer.getKey());
            });
        }
    }

    /**
     * Runs on the main looper. The callback runs before the videos for the key are released and
     * the key's entry is removed from the manager map.
     */
    private void releaseVideo(String key, Runnable completeCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (completeCallback != null) {
                completeCallback.run();
            }
            PlaybackCustomManager.releaseAllVideos(key);
            PlaybackCustomManager.instanceMap().remove(key);
        });
    }

    private void releaseVideo(String key) {
        releaseVideo(key, null);
    }

    private void initAlarmInfo(AlarmInfo alarmInfo) {
        if (alarmInfo == null) {
            return;
        }
        typeTextView.setText(alarmInfo.getAlarmDesc());
        if (TextUtils.isEmpty(alarmInfo.getAlarmLevelDesc())) {
            levelTextView.setVisibility(View.GONE);
        }
        levelTextView.setText(alarmInfo.getAlarmLevelDesc());
        // Levels "1" and "2" get their own badge backgrounds, and any other value gets the default
        // one.
        switch (alarmInfo.getAlarmLevel()) {
            case "1":
                levelTextView.setBackgroundResource(R.drawable.alarm_level_1);
                break;
            case "2":
                levelTextView.setBackgroundResource(R.drawable.alarm_level_2);
                break;
            default:
                levelTextView.setBackgroundResource(R.drawable.alarm_level_default);
                break;
        }
        // The listener captures this call's alarmInfo, so after a detail refresh the map opens the
        // newer coordinates.
        locationButton.setOnClickListener(v -> {
            double la = alarmInfo.getAlarmLat();
            double ln = alarmInfo.getAlarmLng();
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("la", la);
            intent.putExtra("ln", ln);
            startActivity(intent);
        });
        // Placeholder shown until the reverse geocode below returns. Both outcomes overwrite it on
        // the UI thread and push the bean back into the container.
        alarmInfo.setAlarmLocation("地址解析中...");
        String[] names = {"告警车辆", "告警时间", "发生位置", "告警单位", "处理状态", "处理时间", "处理人", "处理类型"};
        GroupContainer<AlarmInfo> groupContainer = new GroupContainer<>(this, alarmInfo, names, true, 0, 5);
        // Clearing first keeps the intent-driven call and the detail-driven call from stacking two
        // info groups.
        alarmInfoContainerLayout.removeAllViews();
        alarmInfoContainerLayout.addView(groupContainer.getContentView());
        MapUtil.getLocationByLaLg(this, alarmInfo.getAlarmLat(), alarmInfo.getAlarmLng(), new MapUtil.LocationCallback<String>() {
            @Override
            public void locationSearched(String result) {
                runOnUiThread(() -> {
                    alarmInfo.setAlarmLocation(result);
                    groupContainer.setTbean(alarmInfo);
                });
            }

            @Override
            public void OnFault(int errorCode) {
                runOnUiThread(() -> {
                    alarmInfo.setAlarmLocation("地址解析有误!");
                    groupContainer.setTbean(alarmInfo);
                });
            }
        });
    }

    /**
     * @param alarmInfo 操作部分视图初始化
     */
    private void initOperationView(AlarmInfo alarmInfo) {
        if (alarmInfo == null) {
            return;
        }
        // The action buttons appear only when the handle status is "0". Any other value, including
        // null, hides them and skips wiring the listeners.
        if ("0".equals(alarmInfo.getHandleStatus())) {
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            operationLayout.setVisibility(View.GONE);
            return;
        }
        operationLayout.setVisibility(View.VISIBLE);
        initTouchEventUI(speechLayout, speechIcon, R.drawable.alarm_speech_default, R.drawable.alarm_speech_pressed, speechText);
        initTouchEventUI(ttsLayout, ttsIcon, R.drawable.alarm_tts_default, R.drawable.alarm_tts_pressed, ttsText);
        initTouchEventUI(usefulLayout, usefulIcon, R.drawable.alarm_usefulalarm_default, R.drawable.alarm_usefulalarm_pressed, usefulText);
        initTouchEventUI(falseAlarmLayout, falseAlarmIcon, R.drawable.alarm_falsealarm_default, R.drawable.alarm_falsealarm_pressed, falseAlarmText);

        speechLayout.setOnClickListener(v -> {
            // Three permissions are checked, but four are requested, including read storage. After
            // the request nothing starts, so the user has to tap again once access is granted.
            if (!PermissionUtil.checkPermission("android.permission.RECORD_AUDIO") ||
                !PermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")||
                !PermissionUtil.checkPermission("android.permission.MODIFY_AUDIO_SETTINGS")) {
                PermissionUtil.requestPermissions(this, new String[]{
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.MODIFY_AUDIO_SETTINGS"});
            } else {
                if (!talking) {
                    // Connection progress comes back through VoiceConnectionCallBack: onConnecting
                    // shows the loading dialog, and success shows the speech dialog.
                    binder.start();
                }
            }
        });
        ttsLayout.setOnClickListener(v -> {
            runOnUiThread(() -> {
                showTTSDialog();
            });
        });
        usefulLayout.setOnClickListener(v -> {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("recordId", recordId);
            paramMap.put("handleType", "1");
            // handleType "1" and "2" differ only in that value. Both replies go to
            // normalHandleCallBack, which queries the detail again.
            controller.handleAlarm(paramMap, normalHandleCallBack);
        });
        falseAlarmLayout.setOnClickListener(v -> {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("recordId", recordId);
            paramMap.put("handleType", "2");
            controller.handleAlarm(paramMap, normalHandleCallBack);
        });
    }

    /**
     * Shows the pressed icon, white text and pressed background on touch down, and restores them
     * on up or cancel. Returning false lets the click listener still receive the gesture.
     */
    private void initTouchEventUI(RelativeLayout layout, ImageView imageView, int defaultImgRes, int pressedImgRes, TextView textView) {
        layout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    imageView.setImageResource(pressedImgRes);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    layout.setBackgroundResource(R.drawable.alarm_operation_shape_pressed);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    imageView.setImageResource(defaultImgRes);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.text_default));
                    layout.setBackgroundResource(R.drawable.alarm_operation_shape_unpressed);
                    break;
                }
                default: {
                    break;
                }
            }
            return false;
        });
    }

    private void initOperationRecordView(AlarmInfo alarmInfo) {
        if (alarmInfo == null) {
            return;
        }
        // The record list appears only when the handle status is "1". From initView, alarmDetail
        // is still null, so both adapters start empty until updateAlarmDetail calls this again.
        if ("1".equals(alarmInfo.getHandleStatus())) {
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            recordLayout.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager recordRecyclerManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordRecyclerView.setLayoutManager(recordRecyclerManager);
        HandleRecordAdapter recordRecyclerAdapter = new HandleRecordAdapter(this, alarmDetail == null ? null : alarmDetail.getHandle());
        RemindRecordAdapter remindRecyclerAdapter = new RemindRecordAdapter(this, alarmDetail == null ? null : alarmDetail.getSendText());
        // The workflow adapter is shown first no matter which radio button is checked. Each call
        // replaces the group listener with one bound to the new adapters.
        recordRecyclerView.setAdapter(recordRecyclerAdapter);
        recordRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.workflowRadioBtn: {
                    recordRecyclerView.setAdapter(recordRecyclerAdapter);
                    break;
                }
                case R.id.remindRadioBtn: {
                    recordRecyclerView.setAdapter(remindRecyclerAdapter);
                    break;
                }
                default: {
                    break;
                }
            }
        });
    }

    /**
     * Each text-send record shows its send time as the title and its text as the subtitle.
     */
    class RemindRecordAdapter extends TitleSubtitleAdapter<TTSRecord> {

        RemindRecordAdapter(Context context, TTSRecord[] records) {
            super(context, records);
        }

        @Override
        public String getSubTitle(TTSRecord remindRecord) {
            return remindRecord.getText();
        }

        @Override
        public String getTitle(TTSRecord remindRecord) {
            return remindRecord.getSendTime();
        }

    }

    /**
     * Each handling record shows its content as the title and its head as the subtitle.
     */
    class HandleRecordAdapter extends TitleSubtitleAdapter<HandleRecord> {

        HandleRecordAdapter(Context context, HandleRecord[] records) {
            super(context, records);
        }

        @Override
        public String getSubTitle(HandleRecord remindRecord) {
            return remindRecord.getHead();
        }

        @Override
        public String getTitle(HandleRecord remindRecord) {
            return remindRecord.getContent();
        }

    }

    /**
     * Shared by all handling requests. Success and error both toast the server message and refresh
     * the detail on the UI thread; a failure only toasts the exception message.
     */
    IHttpCallback<Response> normalHandleCallBack = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response response) {
            ToastUtil.TOAST(response.getRetMsg());
            runOnUiThread(() -> queryAlarmDetailToUpdateUi());
        }

        @Override
        public void OnError(Response response) {
            ToastUtil.TOAST(response.getRetMsg());
            runOnUiThread(() -> queryAlarmDetailToUpdateUi());
        }

        @Override
        public void OnFailure(Exception e) {
            ToastUtil.TOAST(e.getMessage());
        }
    };

    // 16 bit pcm 字节转 short
    private static short[] Bytes2Shorts(byte[] buf) {
        // Decodes the buffer as 16-bit samples in the device's native byte order. An odd trailing
        // byte is dropped: 5 bytes give 2 samples.
        short[] raw = new short[buf.length / 2];
        for (int i = 0; i < raw.length; i++) {
            byte[] tmp = new byte[2];
            System.arraycopy(buf, i * 2, tmp, 0, 2);
            raw[i] = getShort(tmp, testCPU());
        }
        return raw;
    }

    /**
     * Decodes one pair in the device's native byte order.
     */
    private static short getShort(byte[] b) {
        return getShort(b, testCPU());
    }

    /**
     * True only when the platform's native order is big-endian.
     */
    private static boolean testCPU() {
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Arrays longer than 2 bytes throw. In big-endian mode the bytes are folded first to last;
     * otherwise last to first. For example, {0x34, 0x12} in little-endian gives 0x12, then 0x1200
     * | 0x34 = 0x1234 (4660). One byte gives its unsigned value, and an empty array gives 0.
     */
    private static short getShort(byte[] b, boolean testCPU) {
        short i = 0;
        if (b == null)
            throw new IllegalArgumentException("byte array is null!");
        if (b.length > 2)
            throw new IllegalArgumentException("byte array size > 2 !");
        if (testCPU) {
            for (byte aB : b) {
                i <<= 8;
                i |= aB & 0xFF;
            }
        } else {
            for (int j = b.length - 1; j >= 0; j--) {
                i <<= 8;
                i |= b[j] & 0xFF;
            }
        }
        return i;
    }
}
