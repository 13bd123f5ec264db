/*
 * Shows the control panel for one selected vehicle: its host number and department, a video area,
 * the latest alarm text with an unhandled count, and buttons for history, live location, preview,
 * voice and a text dialog. The host passes a vehicle to updateChoosenCar. That method swaps in a
 * fresh ListMultiVideoFragment child, hands the host id to the voice service binder and starts a
 * Timer that polls the latest alarm every recyclerDuration ms; onResume restarts this polling, and
 * onPause and onDestroyView stop it. The voice service is bound in onCreate and unbound in
 * onDestroy. Its connection and recording events return through two weak-reference callback
 * classes that set the talking flag, switch the voice widgets and feed the wave view. A dialog
 * sends typed or preset text for the chosen vehicle through controller.textToSpeech.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.Dialog.AbDialog;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.MapUtil;
import com.zenvitra.gwc.Util.PermissionUtil;
import com.zenvitra.gwc.Util.SharedPreferencesUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.VideoMonitor.Activity.AlarmHistoryActivity;
import com.zenvitra.gwc.VideoMonitor.Activity.LocationRealTimeActivity;
import com.zenvitra.gwc.VideoMonitor.Activity.PreviewMonitorActivity;
import com.zenvitra.gwc.VideoMonitor.VideoMonitorController;
import com.zenvitra.gwc.VideoMonitor.adapter.TTSStringAdapter;
import com.zenvitra.gwc.Voice.Interface.IVoiceConnectionCallback;
import com.zenvitra.gwc.Voice.Interface.RecoredCallback;
import com.zenvitra.gwc.Voice.View.WaveView;
import com.zenvitra.gwc.Voice.service.VoiceConnectionService;
import com.zenvitra.gwc.Web.Bean.Alarm.AlarmInfo;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.TTS.Response_tts_common;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.lang.ref.WeakReference;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every button that init wires, dispatching on view id in onClick.
 */
public class ContentFragment extends Fragment implements View.OnClickListener {
    /**
     * Only the expand button uses this, and onClick skips the call while it is still null.
     */
    private OnExpandListener onExpandListener;

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.hostNoText)
    TextView hostNoText;
    @BindView(R.id.sysDeptText)
    TextView sysDeptText;
    @BindView(R.id.expand_imgBtn)
    ImageButton expandImgBtn;
    @BindView(R.id.videoMonitorText)
    TextView videoMonitorText;
    @BindView(R.id.voiceInterfaceLayout)
    RelativeLayout voiceInterfaceLayout;
    @BindView(R.id.TTSInterfaceTextView)
    TextView TTSInterfaceTextView;
    @BindView(R.id.alarmMessage)
    TextView alarmMessage;
    @BindView(R.id.historyButton)
    TextView historyButton;
    @BindView(R.id.locationButton)
    TextView locationButton;
    @BindView(R.id.voiceHintText)
    TextView voiceHintText;
    @BindView(R.id.handledNumTextView)
    TextView handledNumTextView;
    @BindView(R.id.previewButton)
    TextView previewButton;
    @BindView(R.id.loadingProgress)
    ProgressBar loadingProgress;
    @BindView(R.id.voiceFunctionLayout)
    LinearLayout voiceFunctionLayout;
    @BindView(R.id.recordCheckbox)
    CheckBox recordCheckbox;
    @BindView(R.id.soundPlayModeCheckbox)
    CheckBox soundPlayModeCheckbox;
    @BindView(R.id.voiceInterfaceTextView)
    TextView voiceInterfaceTextView;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields must not be touched.
     */
    private Unbinder unbinder;

    /**
     * Null means no vehicle is selected; each vehicle-dependent button and the alarm poll check it
     * first and stop early.
     */
    private Car choosenCar;
    private VideoMonitorController controller;
    /**
     * Kept so onBackPressed can hand the back key to whichever video fragment updateChoosenCar
     * last installed.
     */
    private VideoFragment currentVideoFragment;
    /**
     * At most one polling timer is kept: every place that starts one cancels the old one first, so
     * two loops never run at once.
     */
    private Timer timer;
    private static final boolean defaultRecord = false;

    /**
     * Stays null until onServiceConnected runs, since binding in onCreate completes
     * asynchronously.
     */
    private VoiceConnectionService.VoiceConnectionBinder binder;
    private ServiceConnection serviceConnection;
    /**
     * Only the voice connection callbacks change this, so onClick opens a session when it is false
     * and closes one when it is true.
     */
    private boolean talking = false;
    private FragmentManager fm;

    //对话框的定义
    private TTSDialog ttsDialog;
    /**
     * Polling period in milliseconds; initRecyclerAlarmInfo may replace the 30 s default with a
     * per-user stored value.
     */
    private int recyclerDuration = 30 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new VideoMonitorController(getActivity());
        // Bound here and unbound in onDestroy, so the service connection lives for the whole
        // fragment, not just the view.
        BindVoiceConnectionService();

    }

    /*
     * 绑定音视频传输服务
     * */
    private void BindVoiceConnectionService() {
        Intent intent = new Intent(getActivity(), VoiceConnectionService.class);
        // Both callbacks handed to the binder hold the fragment only weakly, so a binder that
        // outlives the fragment does not keep it alive.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (VoiceConnectionService.VoiceConnectionBinder) service;
                binder.setiVoiceConnectionCallback(new VoiceConnectionCallBack(ContentFragment.this));//设置音视频状态回调
                binder.setRecoredCallback(new MyRecordCallBack(ContentFragment.this));//设置上传音频回调
                // 设置声音播放的模式（true，免提；false，听筒）默认false
                binder.switchVoiceMode(getActivity(), false);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        if (getActivity() == null) return;
        // BIND_AUTO_CREATE starts the service if it is not running, and it stays up while this
        // binding exists.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videomonitor_content, container, false);
        // Binding must come before init, because init attaches listeners to the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Reads the polling period before any timer can be scheduled with it.
        initRecyclerAlarmInfo();

        // The child fragment manager hosts the video fragment inside R.id.videoFrame, separate
        // from the host activity's fragments.
        fm = this.getChildFragmentManager();
        backImgBtn.setOnClickListener(this);
        expandImgBtn.setOnClickListener(this);
        voiceHintText.setOnClickListener(this);
        videoMonitorText.setOnClickListener(this);
        //控制声音播放模式
        soundPlayModeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binder.switchVoiceMode(getActivity(), isChecked);
        });

        //控制是否录制音频
        recordCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binder.startTalking();
            } else {
                binder.stopTalking();
            }
        });

        // Each listener is attached only when FunctionHelper.hasPermission returns true for that
        // code; otherwise the button gets no click listener from here.
        if (FunctionHelper.hasPermission(getContext(), locationButton, "11010101"))
            locationButton.setOnClickListener(this);

        if (FunctionHelper.hasPermission(getContext(), previewButton, "11010401"))
            previewButton.setOnClickListener(this);

        if (FunctionHelper.hasPermission(getContext(), historyButton, "11020401"))
            historyButton.setOnClickListener(this);

        if (FunctionHelper.hasPermission(getContext(), voiceInterfaceTextView, "11010202"))
            voiceInterfaceTextView.setOnClickListener(this);

        if (FunctionHelper.hasPermission(getContext(), TTSInterfaceTextView, "11010203"))
            TTSInterfaceTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                // Throws if the fragment is no longer attached to an activity, instead of failing
                // silently.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.historyButton:
                // Every vehicle-bound action shows the same select-a-vehicle toast and returns
                // while no car is chosen.
                if (choosenCar == null) {
                    ToastUtil.TOAST("请选择车辆");
                    return;
                }
                Intent intent = new Intent(getContext(), AlarmHistoryActivity.class);
                intent.putExtra("hostId",choosenCar.getHostId());
                startActivity(intent);

                break;
            case R.id.locationButton: {
                if (choosenCar == null) {
                    ToastUtil.TOAST("请选择车辆");
                    return;
                }
                Intent intent1 = new Intent(getContext(), LocationRealTimeActivity.class);
                intent1.putExtra("hostId",choosenCar.getHostId());
                startActivity(intent1);
                break;
            }
            case R.id.previewButton: {
                if (choosenCar == null) {
                    ToastUtil.TOAST("请选择车辆");
                    return;
                }

                Intent intent1 = new Intent(getContext(), PreviewMonitorActivity.class);
                // Passes the whole Car object, unlike history and location, which get only the
                // host id.
                intent1.putExtra("car",choosenCar);
                startActivity(intent1);
                break;
            }
            case R.id.voiceInterfaceTextView:
                // If any of the three permissions is missing, all four are requested, read storage
                // included, and nothing else happens; the user must tap again after granting them.
                if (!PermissionUtil.checkPermission(Manifest.permission.RECORD_AUDIO) ||
                        !PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        !PermissionUtil.checkPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                ) {
                    PermissionUtil.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS
                    });

                } else {
                    if (choosenCar == null) {
                        ToastUtil.TOAST("请选择车辆");
                        return;
                    }
                    // start and close only begin the change: talking flips later in
                    // onConnecionSuccess or onConnectionClosed, not here.
                    if (!talking) binder.start();
                    else binder.close();
                }
                break;

            case R.id.TTSInterfaceTextView:
                if (choosenCar == null) {
                    ToastUtil.TOAST("请选择车辆");
                    return;
                }
                showTTSDialog();
                break;
            case R.id.expand_imgBtn:
                if (this.onExpandListener!=null)
                    this.onExpandListener.OnExpand();
                break;
            default:
                break;
        }
    }

    private void initRecyclerAlarmInfo(){
        // The key is per user, "duration-" followed by the app user id, and the stored value is in
        // seconds.
        int duration = (new SharedPreferencesUtil(getContext())).getInt("duration-" + GwcBasicHttpImp.getLoginInfo().getLoginInfo().getAppUserInfo().getAppUserId());
        // For example, a stored 10 becomes 10000 ms; 0 or a negative value leaves the 30000 ms
        // default in place.
        if (duration > 0) recyclerDuration = duration * 1000;
    }


    /*
     * 更换选中车辆，主要是更新UI和传递车辆Id信息
     * 将影响到:车辆id，当前播放的fragment
     * */
    public void updateChoosenCar(Car car) {
        // Accepts null to clear the selection, in which case the labels show the pending
        // placeholder and the poll finds nothing to query.
        choosenCar = car;

        hostNoText.setText(choosenCar==null?"车辆待选择":choosenCar.getHostNo());
        sysDeptText.setText(choosenCar==null?"车辆待选择":choosenCar.getAppSysDeptDesc());
        alarmMessage.setText(choosenCar!=null?"暂无数据":"车辆待选择");

        // A new empty video fragment replaces the old one on every call, even for a null car, so
        // old channels never linger.
        ListMultiVideoFragment fragment = new ListMultiVideoFragment();
        fm.beginTransaction().replace(R.id.videoFrame, fragment).commit();
        currentVideoFragment = fragment;

        // The car's tag is expected to hold a ChannelResourceInfo array; without a tag the new
        // fragment gets no channels and the binder keeps its previous id.
        if (choosenCar!=null&&choosenCar.getTag()!=null) {
            ChannelResourceInfo[] channelResourceInfos = (ChannelResourceInfo[]) choosenCar.getTag();
            Log.i("TAG", "ChannelResourceInfo" + channelResourceInfos.toString());
            fragment.setChannelInfos(channelResourceInfos);
            binder.setId(choosenCar.getHostId());
        }

        // Polling restarts with a zero delay, so the new vehicle's alarm is fetched at once and
        // then every recyclerDuration ms on the Timer's own thread.
        if (timer!=null)timer.cancel();

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                QueryLastAlarmUpdateUI();
            }
        }, 0, recyclerDuration);
    }

    /**
     * Runs on the Timer thread, so every view change below is posted through runOnUiThread and
     * skipped once the fragment has no activity.
     */
    private void QueryLastAlarmUpdateUI() {
        if (choosenCar == null) return;
        controller.queryLatestAlarm(choosenCar.getHostId(), new IHttpCallback<Response_alarm>() {
            @Override
            public void OnSuccess(Response_alarm response_alarm) {
                if (response_alarm != null) {
                    if (response_alarm.getList() != null) {
                        // The total count from the response, not the length of the returned list,
                        // drives the unhandled badge.
                        int unHandledcount = response_alarm.getTotalNum();
                        if (getActivity()!=null)
                        getActivity().runOnUiThread(() -> {
                            updateUnHandledNum(unHandledcount);
                        });
                        //没有未处理的告警
                        if (response_alarm.getList().length == 0) {
                            if (getActivity()!=null)
                            getActivity().runOnUiThread(() -> alarmMessage.setText("暂无数据"));
                            return;
                        }

                        // Only the first entry of the list is shown as the latest alarm.
                        AlarmInfo alarmInfo = response_alarm.getList()[0];

                        LoggerUtil.Debug(StringUtil.format("la:%f,ln:%f", alarmInfo.getAlarmLat(), alarmInfo.getAlarmLng()));

                        // Reverse-geocodes the alarm coordinates; a non-empty place name is
                        // inserted into the message, and an empty one keeps the shorter form.
                        MapUtil.getLocationByLaLg(getContext(), alarmInfo.getAlarmLat(), alarmInfo.getAlarmLng(), new MapUtil.LocationCallback<String>() {
                            @Override
                            public void locationSearched(String s) {
                                String message = StringUtil.format("%s下的%s于%s产生%s告警。", alarmInfo.getAppSysDeptDesc(), alarmInfo.getHostNo(), alarmInfo.getDateTime(), alarmInfo.getAlarmDesc());
                                if (!TextUtils.isEmpty(s)) {
                                    message = StringUtil.format("%s下的%s于%s在%s产生%s告警。", alarmInfo.getAppSysDeptDesc(), alarmInfo.getHostNo(), alarmInfo.getDateTime(), s, alarmInfo.getAlarmDesc());
                                }

                                String finalMessage = message;
                                if (getActivity() != null)
                                getActivity().runOnUiThread(() -> {
                                    alarmMessage.setText(finalMessage);
                                });
                            }

                            @Override
                            public void OnFault(int faullt) {
                                // On a geocoding fault the message is built without a place and
                                // with bracketed fields, after a toast.
                                ToastUtil.TOAST("地理位置解析失败");
                                String message = StringUtil.format("[%s]下的[%s]于[%s]产生[%s]告警。", alarmInfo.getAppSysDeptDesc(), alarmInfo.getHostNo(), alarmInfo.getDateTime(), alarmInfo.getAlarmDesc());

                                if (getActivity() != null)
                                getActivity().runOnUiThread(() -> {
                                    alarmMessage.setText(message);
                                });
                            }
                        });
                    }
                }
            }

            // Server errors and network failures are ignored, so the label keeps whatever the last
            // successful poll set.
            @Override
            public void OnError(Response_alarm response_alarm) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    /*
     * 在UI上显示未处理告警条数
     * */
    private void updateUnHandledNum(int num) {
        // A zero or negative count hides the badge completely instead of showing 0.
        if (num > 0) {
            handledNumTextView.setVisibility(View.VISIBLE);
            handledNumTextView.setText(String.valueOf(num));
        } else {
            handledNumTextView.setVisibility(View.GONE);
        }
    }


    private void showTTSDialog() {
        // Created lazily on first use and then reused; its dismiss listener clears the text each
        // time it closes.
        if (ttsDialog == null) ttsDialog = new TTSDialog(getActivity());
        ttsDialog.show();
    }

    /**
     * Returns true only when a video fragment exists and consumed the back key itself.
     */
    public boolean onBackPressed() {
        return currentVideoFragment != null && currentVideoFragment.onBackPressed();
    }

    /*
    不含音频
     */
    class TTSDialog extends AbDialog {
        /**
         * Exposed so the static TextToSpeechCallback can reach the fragment's activity for
         * UI-thread posting.
         */
        final ContentFragment fragment = ContentFragment.this;
        /**
         * Null until the preset-phrase request succeeds, and replaced with each later response.
         */
        List<String> stringList;
        TextView yesBtn, noBtn;
        EditText editText;
        RecyclerView recyclerView;

        TTSDialog(Context context) {
            super(context);
        }

        @Override
        protected void initView(View view) {
            recyclerView = view.findViewById(R.id.recyclerView);
            editText = view.findViewById(R.id.TTSEditText);
            yesBtn = view.findViewById(R.id.ensureBtn);
            noBtn = view.findViewById(R.id.cancelBtn);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Starts with no data; the list is filled once the preset-phrase request returns.
            TTSStringAdapter adapter = new TTSStringAdapter(context, null);
            recyclerView.setAdapter(adapter);


            // The preset phrases are requested each time initView runs, and a failed request
            // leaves the list empty.
            controller.getTTSCommonText(new IHttpCallback<Response_tts_common>() {
                @Override
                public void OnSuccess(Response_tts_common response_tts_common) {
                    stringList = response_tts_common.getList();
                    if(getActivity()!=null)
                    getActivity().runOnUiThread(()->{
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

            adapter.setOnItemClickListener(position -> {
                // Guards against taps made before the phrases arrive or with a position past the
                // current list.
                if (stringList != null && position < stringList.size()) {
                    editText.setText(stringList.get(position));
                }
            });

            yesBtn.setOnClickListener(view1 -> {
                // The selection may have been cleared while the dialog was open, so sending stops
                // silently.
                if (choosenCar == null) return;

                String msg = editText.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.TOAST("请填写下发文本的内容");
                    return;
                }

                // The request body carries exactly two keys: hostId for the target vehicle and
                // text for the message.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hostId", choosenCar.getHostId());
                map.put("text", msg);

                controller.textToSpeech(map, new TextToSpeechCallback(this));
            });

            noBtn.setOnClickListener(view1 -> {
                dismiss();
            });

            // Clearing the field on dismiss covers both cancel and a successful send, so a
            // reopened dialog starts empty.
            dialog.setOnDismissListener(dialogInterface -> {
                editText.setText("");
            });

        }

        @Override
        public int initResId() {
            return R.layout.dialog_tts;
        }
    }

    /** 下发文本（TTS）的结果：成功时关掉对话框 */
    static class TextToSpeechCallback implements IHttpCallback<Response> {

        final ContentFragment.TTSDialog dialog;

        TextToSpeechCallback(ContentFragment.TTSDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void OnSuccess(Response response) {
            ToastUtil.TOAST(response.getRetMsg());
            // The dismiss is posted to the UI thread through the fragment's activity and skipped
            // if it is detached.
            if (dialog.fragment.getActivity() != null) {
                dialog.fragment.getActivity().runOnUiThread(
                        () -> dialog.dismiss());
            }
        }

        @Override
        public void OnError(Response response) {
            ToastUtil.TOAST(response.getRetMsg());
        }

        @Override
        public void OnFailure(Exception e) {
            ToastUtil.TOAST(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(timer!=null)
            timer.cancel();
        if (choosenCar != null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    QueryLastAlarmUpdateUI();
                }
            }, 0, recyclerDuration);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            if (binder != null) {
                binder.switchVoiceMode(getActivity(), false);
            }
            getActivity().unbindService(serviceConnection);
        }
    }

    /**
     *
     * @param bArr 音频字节数组
     * @return 音频数组
     */
    private static short[] Bytes2Shorts(byte[] bArr) {
        short[] sArr = new short[(bArr.length / 2)];
        for (int i = 0; i < sArr.length; i++) {
            byte[] temp = new byte[2];
            System.arraycopy(bArr, i * 2, temp, 0, 2);
            sArr[i] = getShort(temp);
        }
        return sArr;
    }

    /**
     * Decodes with the device's native byte order, taken from ByteOrder.nativeOrder.
     */
    private static short getShort(byte[] b) {
        return getShort(b, testCPU());
    }

    private static boolean testCPU() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Arrays of up to 2 bytes are allowed. For bytes 0x01, 0x02, big-endian gives 0x0102 (258) and
     * little-endian gives 0x0201 (513); 0xFF, 0xFF wraps to -1 through the short cast.
     */
    private static short getShort(byte[] b, boolean bBigEnding) {
        short s = 0;
        if (b == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (b.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        if (bBigEnding) {
            for (byte aB : b) {
                s = (short) ((s << 8) | (aB & 0xff));
            }
        } else {
            for (int i = b.length - 1; i >= 0; i--) {
                s = (short) ((s << 8) | (b[i] & 0xff));
            }
        }
        return s;
    }

    /**
     * Every event first checks whether the fragment is still alive through the weak reference and
     * returns quietly once it has been collected.
     */
    public static class VoiceConnectionCallBack implements IVoiceConnectionCallback {

        private WeakReference<ContentFragment> contentFragmentWeakReference;

        VoiceConnectionCallBack(ContentFragment contentFragment) {
            contentFragmentWeakReference = new WeakReference<>(contentFragment);
        }

        private ContentFragment getFragment() {
            return contentFragmentWeakReference.get();
        }

        @Override
        public void onConnecionSuccess() {
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "--onConnecionSuccess--");

            if (contentFragment.getActivity() == null) return;
            // talking is set before the UI update is posted, so an immediate tap already sees the
            // open session.
            contentFragment.talking = true;
            contentFragment.getActivity().runOnUiThread(() -> {
                contentFragment.voiceInterfaceTextView.setVisibility(View.VISIBLE);
                contentFragment.voiceInterfaceTextView.setText("关闭");
                contentFragment.voiceFunctionLayout.setVisibility(View.VISIBLE);
                contentFragment.loadingProgress.setVisibility(View.GONE);
            });
        }

        @Override
        public void onConnecting() {
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            if (contentFragment.getActivity() == null) return;
            contentFragment.getActivity().runOnUiThread(() -> {
                contentFragment.loadingProgress.setVisibility(View.VISIBLE);
                contentFragment.voiceInterfaceTextView.setVisibility(View.GONE);
            });
        }

        @Override
        public void onConnectionError(String s) {
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            ToastUtil.TOAST(s);
        }

        @Override
        public void onConnectionClosed() {
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "--onConnectionClosed--");

            if (contentFragment.getActivity() == null) return;
            contentFragment.talking = false;
            contentFragment.getActivity().runOnUiThread(() -> {
                contentFragment.voiceInterfaceTextView.setVisibility(View.VISIBLE);
                contentFragment.voiceInterfaceTextView.setText("语音");
                contentFragment.voiceFunctionLayout.setVisibility(View.GONE);
                contentFragment.loadingProgress.setVisibility(View.GONE);
            });
        }
    }

    private static class MyRecordCallBack extends RecoredCallback {
        private WeakReference<ContentFragment> contentFragmentWeakReference;

        MyRecordCallBack(ContentFragment contentFragment) {
            contentFragmentWeakReference = new WeakReference<>(contentFragment);
        }

        private ContentFragment getFragment() {
            return contentFragmentWeakReference.get();
        }

        @Override
        public void onRecordStarted() {
            super.onRecordStarted();
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            if (contentFragment.getActivity() == null) return;
            contentFragment.getActivity().runOnUiThread(() -> {
                contentFragment.recordCheckbox.setChecked(true);
            });
        }

        @Override
        public void onRecordContentRecevied(byte[] employer) {
            super.onRecordContentRecevied(employer);
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            short[] s = Bytes2Shorts(employer);
            for (int i = 0; i < s.length; i += 60) {
                contentFragment.waveView.addData(s[i]);
            }
        }

        @Override
        public void onRecordStopped() {
            super.onRecordStopped();
            ContentFragment contentFragment = getFragment();
            if (contentFragment == null) return;

            if (contentFragment.getActivity() == null) return;
            contentFragment.getActivity().runOnUiThread(() -> {
                contentFragment.recordCheckbox.setChecked(false);
            });
        }

    }

    /**
     * Implemented by the host and fired only by the expand button, with no arguments.
     */
    public interface OnExpandListener {
        void OnExpand();
    }
}
