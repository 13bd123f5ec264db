/*
 * Records microphone audio as raw 16-bit PCM at 8000 Hz into a file and hands each buffer to an
 * optional callback as it is read. One shared instance holds the recorder, the callback and a
 * running flag. startRecord blocks its calling thread in a read loop, so stopRecord must be called
 * from another thread to end it. stopRecord clears the flag and releases the recorder under the
 * same lock the loop reads under, and the loop then closes the file.
 */
package com.zenvitra.gwc.Voice.Helper;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.zenvitra.gwc.GWCApplication;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.PackageUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Voice.Interface.IRecordCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Title: AudioRecordHelper
 * Description:
 * AudioRecord.getMinBufferSize的参数是：
 * 1.采样率，现在能够保证在所有设备上使用的采样率是44100Hz, 但是其他的采样率（22050, 16000, 11025）在一些设备上也可以使用。
 * 2.音频的录制通道，可选为AudioFormat.CHANNEL_CONFIGURATION_MONO和AudioFormat.CHANNEL_CONFIGURATION_STEREO，显然单声道的音频只能通过MONO
 * ，而实际上2个扬声器的smartPhone也是可以支持选择MONO的。这里使用默认通道配置
 * 3.音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
 * <p>
 */
public class AudioRecordHelper {

    private static transient AudioRecordHelper instance;

    private int sampleRateInHz = 8000;
    private int ChannelConfig = 1;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Sized once when the instance is created, and each read fills up to this many bytes. At 8000
     * samples per second and 2 bytes per sample, one second of a single channel is 16000 bytes.
     */
    private int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, ChannelConfig, audioFormat);

    /**
     * Volatile because stopRecord, running on another thread, clears it to end the read loop in
     * startRecord.
     */
    private volatile boolean isRecording;
    private AudioRecord audioRecord;

    private IRecordCallBack iRecordCallBack;

    private AudioRecordHelper() {

    }

    public void setiRecordCallBack(IRecordCallBack iRecordCallBack) {
        this.iRecordCallBack = iRecordCallBack;
    }


    public static synchronized AudioRecordHelper getInstance() {
        if (null == instance) {
            instance = new AudioRecordHelper();
        }
        return instance;
    }

    /**
     * 开始录音，将录音内容保存到指定路径文件中
     */
    @SuppressLint("MissingPermission")
    public void startRecord(String path, String fileName) {
        // A second call while a recording runs returns at once instead of opening another
        // recorder.
        if (isRecording) {
            return;
        }

        // Listeners hear onRecordStarted before the directory is checked, so a failed start is
        // followed by onRecordStopped from stopRecord.
        if (iRecordCallBack != null) {
            iRecordCallBack.onRecordStarted();
        }
        LoggerUtil.Debug("-----startRecord----");
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                ChannelConfig, audioFormat, bufferSize);

        byte[] bytes = new byte[bufferSize];

        LoggerUtil.Debug(StringUtil.format("----bufferSize=%s-----", bufferSize));


        File dir = new File(path);
        File file = new File(StringUtil.format("%s/%s", path, fileName));
        LoggerUtil.Debug(StringUtil.format("----file: %s------", file.getAbsolutePath()));

        if (file.exists()) {
            if (!file.delete()) {
                LoggerUtil.Debug("删除重名文档失败");
            }
        }

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LoggerUtil.Debug("创建文档路径失败");
                stopRecord();
                return;
            }
        }

        audioRecord.startRecording();
        isRecording = true;
        LoggerUtil.Debug("开始录制音频");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // stopRecord releases the recorder and clears the flag, and because out stays null the
            // loop is skipped.
            stopRecord();
        }
        if (out != null) {
            while (isRecording) {
                int read;
                // Locked together with stopRecord so the recorder cannot be released while read is
                // using it; a null recorder means stop already ran.
                synchronized (this) {
                    if (audioRecord == null) {
                        break;
                    }
                    read = audioRecord.read(bytes, 0, bufferSize);
                }
                if (AudioRecord.ERROR_INVALID_OPERATION != read) {

                    // The same array is passed on every pass and overwritten by the next read, so
                    // a listener that keeps the data must copy it.
                    if (iRecordCallBack != null) {
                        iRecordCallBack.onRecordContentRecevied(bytes);
                    }

                    try {
                        out.write(bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始录制，保存路径缓存路径
     */
    public void startRecord() {
        // Saves to an audio folder under external storage named after the app's process name, and
        // each recording replaces the one cache file there.
        final String audioPath = StringUtil.format("%s/%s/audio", Environment.getExternalStorageDirectory(), PackageUtil.getAppProcessName(GWCApplication.getContext()));
        LoggerUtil.Debug("-----startRecord----");
        startRecord(audioPath, "audioRecordCache.pcm");
    }


    public void stopRecord() {
        LoggerUtil.Debug("-----stopRecord----");
        // Cleared before taking the lock so the read loop exits after its current read instead of
        // starting another.
        isRecording = false;
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }

        if (iRecordCallBack != null) {
            iRecordCallBack.onRecordStopped();
        }
    }


}
