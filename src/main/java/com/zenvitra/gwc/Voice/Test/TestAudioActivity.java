/*
 * Test screen that records microphone audio to a PCM file and plays it back, with a third check
 * box that switches output between loudspeaker and earpiece. Each check box listener is the only
 * control path: checking starts the work, unchecking stops it, and the button icon follows the
 * state. Recording and playback share one file path built once in initView, so playback replays
 * whatever the last recording wrote. onDestroy unchecks all the boxes so their listeners run their
 * stop branches.
 */
package com.zenvitra.gwc.Voice.Test;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.PermissionUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Voice.Helper.AudioRecordHelper;
import com.zenvitra.gwc.Voice.Helper.AudioTrackHelper;

import java.io.File;

/**
 * 音频测试
 */
public class TestAudioActivity extends BasicActivity {

    @BindView(R.id.recordAudio)
    CheckBox recordAudio;
    @BindView(R.id.playAudio)
    CheckBox playAudio;
    @BindView(R.id.modeSwitch)
    CheckBox modeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_audio);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Permissions are requested when any of the three checked ones is missing; the request
        // does not block, so the setup below continues straight away.
        if (!PermissionUtil.checkPermission(Manifest.permission.RECORD_AUDIO) || !PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !PermissionUtil.checkPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        }

        // Resolves to the external storage root followed by /com.zenvitra.gwc/audio; both
        // listeners capture this same string.
        String directoryPath = StringUtil.format("%s/%s/audio",
                Environment.getExternalStorageDirectory(), "com.zenvitra.gwc");
        AudioRecordHelper audioRecordHelper = AudioRecordHelper.getInstance();
        AudioTrackHelper audioTrackHelper = AudioTrackHelper.getInstance();
        recordAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                recordAudio.setButtonDrawable(R.drawable.ic_test_audiorecord_enable);
                // Recording starts on a new thread each time the box is checked, while stopRecord
                // in the else branch runs on the UI thread.
                new Thread(() -> {
                    audioRecordHelper.startRecord(directoryPath, "audioRecordCache.pcm");
                }).start();
            } else {
                recordAudio.setButtonDrawable(R.drawable.ic_test_audiorecord);
                audioRecordHelper.stopRecord();
            }
        });
        playAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                playAudio.setButtonDrawable(R.drawable.ic_test_audioplay_enable);
                // Same directory and file name as the recording, so playback reads the file that
                // the record box writes.
                String audioFilePath = directoryPath + File.separator + "audioRecordCache.pcm";
                new Thread(() -> {
                    audioTrackHelper.streamPlayMode(audioFilePath);
                }).start();
            } else {
                playAudio.setButtonDrawable(R.drawable.ic_test_audioplay);
                audioTrackHelper.stop();
            }
        });
        // Checked means earpiece and unchecked means loudspeaker; setSpeakerphoneOn is not called
        // for the initial unchecked state until the box changes.
        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // 听筒模式
                setSpeakerphoneOn(false);
                modeSwitch.setButtonDrawable(R.drawable.ic_earpiece);
            } else {
                // 扬声器模式
                setSpeakerphoneOn(true);
                modeSwitch.setButtonDrawable(R.drawable.ic_speaker);
            }
        });
    }

    /**
     * 控制播放时扬声器的模式是免提还是听筒模式
     *
     * @param on true：扬声器模式，false：听筒模式
     */
    @SuppressWarnings("deprecation")
    private void setSpeakerphoneOn(boolean on) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (on) {
            // Only the speaker flag is set here; the routing, volume stream and mode set by the
            // earpiece branch are left as they were.
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            //把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setChecked fires the listener only when the state changes, so a checked box runs its
        // stop branch: recording and playback stop, and a checked mode switch turns the speaker
        // back on.
        modeSwitch.setChecked(false);
        recordAudio.setChecked(false);
        playAudio.setChecked(false);
    }
}
