/*
 * Plays a raw 16-bit PCM file at 8000 Hz through a streaming AudioTrack, writing it in chunks on
 * the calling thread until the file is read. One shared instance holds the track and a playing
 * flag. stop ends playback and releases the track. It must be called before another
 * streamPlayMode, because the flag stays set after the file ends.
 */
package com.zenvitra.gwc.Voice.Helper;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.zenvitra.gwc.Util.LoggerUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioTrackHelper {

    private int streamType = AudioManager.STREAM_MUSIC;
    private int sampleRateInHz = 8000;
    private int ChannelConfig = 1;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Twice the recorder's minimum, used both as the track's buffer and as the chunk size read
     * from the file.
     */
    private int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
            ChannelConfig, audioFormat) * 2;
    private int mode = AudioTrack.MODE_STREAM;

    private static transient AudioTrackHelper instance = null;


    private boolean isPlaying;
    private AudioTrack audioTrack;

    private AudioTrackHelper() {

    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public static synchronized AudioTrackHelper getInstance() {
        if (instance == null) {
            instance = new AudioTrackHelper();
        }
        return instance;
    }

    /**
     * 流播放某一个文件
     *
     * @param fileName 需要播放的文件
     */
    public void streamPlayMode(String fileName) {
        LoggerUtil.Debug("-----streamPlayMode----" + fileName);
        // Throws rather than queueing when a previous playback has not been stopped.
        if (isPlaying) {
            throw new IllegalArgumentException("AudioTrack is playing...");
        }
        audioTrack = new AudioTrack(streamType, sampleRateInHz, ChannelConfig,
                audioFormat, bufferSize, mode);

        audioTrack.play();
        isPlaying = true;
        try {
            InputStream inputStream = new FileInputStream(fileName);
            try {
                //定义缓冲区
                byte[] buffer = new byte[bufferSize];
                while (inputStream.available() > 0) {
                    int readCount = inputStream.read(buffer);
                    // A read of 0, or of -1, which ends the stream, matches AudioTrack.SUCCESS or
                    // AudioTrack.ERROR and is skipped rather than written.
                    if (readCount == AudioTrack.ERROR_BAD_VALUE
                            || readCount == AudioTrack.ERROR_INVALID_OPERATION
                            || readCount == AudioTrack.SUCCESS
                            || readCount == AudioTrack.ERROR) {
                        continue;
                    }
                    // stop may null the track from another thread partway through the file; the
                    // remaining chunks are then read and dropped.
                    if (audioTrack != null) {
                        audioTrack.write(buffer, 0, readCount);
                    }
                }
            } finally {
                inputStream.close();
            }

        } catch (IOException e) {
            LoggerUtil.Exception(e);
        }
    }


    /**
     * 停止播放
     */
    public void stop() {
        LoggerUtil.Debug("-----stop----");
        isPlaying = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }


}
