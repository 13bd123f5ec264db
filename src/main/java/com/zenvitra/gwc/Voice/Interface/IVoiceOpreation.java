package com.zenvitra.gwc.Voice.Interface;

import android.app.Activity;

/**
 * start and close manage the connection; startTalking and stopTalking bound each speaking turn.
 */
public interface IVoiceOpreation {
    /**
     * 开始操作
     */
    void start();

    /**
     * 关闭网络连接
     */
    void close();

    /**
     * 开始说话
     */
    void startTalking();

    /**
     * 结束说话
     */
    void stopTalking();

    /**
     * 切换语音模式
     *
     * @param activity   当前界面对象
     * @param voiceModel 语音模式
     */
    void switchVoiceMode(Activity activity, boolean voiceModel);

}
