/*
 * Adds alarm, playback-resource and text-to-speech requests on top of MonitorController. Each
 * request method wraps the caller's callback in an HttpCallbackLoadingDecorator and hands it to
 * the inherited httpImp. The paged and latest-alarm queries only fill in params and then go
 * through queryAlarm. The caller's callback receives results through the decorator.
 */
package com.zenvitra.gwc.VideoMonitor;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Monitor.monitor.MonitorController;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm_detail;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.TTS.Response_tts_common;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_playbackChannel;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class VideoMonitorController extends MonitorController {
    public VideoMonitorController(Activity activity) {
        super(activity);
    }

    public void queryAlarm(Map<String, Object> paramsMap, IHttpCallback<Response_alarm> callback) {
        BasicController.HttpCallbackLoadingDecorator<Response_alarm> loadingCallback = new BasicController.HttpCallbackLoadingDecorator();
        // This uses the three-argument setCallback with both flags false, unlike the one-argument
        // form used by the other methods here.
        loadingCallback.setCallback(callback, false,false);
        httpImp.queryAlarm(paramsMap, loadingCallback);
    }

    public void queryAlarmPageable(Map<String, Object> paramsMap, int startPos, IHttpCallback<Response_alarm> callback) {
        // A null map is replaced, so callers may pass null to get paging only.
        if (paramsMap == null)
            paramsMap = new HashMap<>();
        // Writes into the caller's map and overwrites any startRow or maxSize already in it.
        // maxSize is the inherited page size.
        paramsMap.put("startRow", startPos);
        paramsMap.put("maxSize", maxSize);
        queryAlarm(paramsMap, callback);
    }

    public void queryAlarmDetail(String alarmId, IHttpCallback<Response_alarm_detail> callback) {
        BasicController.HttpCallbackLoadingDecorator<Response_alarm_detail> loadingCallback = new BasicController.HttpCallbackLoadingDecorator<>();
        loadingCallback.setCallback(callback);
        httpImp.queryAlarmDetail(alarmId, loadingCallback);
    }

    /**
     * 通过hostId查询最新的一条未处理的报警信息
     */
    public void queryLatestAlarm(String hostId, IHttpCallback<Response_alarm> callback) {
        // Asks for one row from row 0, filtered by handleStatus "0", the same value the unhandled
        // tab in the alarm history uses.
        Map<String, Object> params = new HashMap<>();

        params.put("startRow", 0);
        params.put("maxSize", 1);
        params.put("handleStatus", "0");
        params.put("hostId", hostId);
        queryAlarm(params, callback);
    }

    public void getTimeGroupResource(Map<String, Object> paramsMap, IHttpCallback<Response_playbackChannel> callback) {
        BasicController.HttpCallbackLoadingDecorator<Response_playbackChannel> loadingDecorator = new BasicController.HttpCallbackLoadingDecorator<>();
        loadingDecorator.setCallback(callback);
        httpImp.getTimeGroupResource(paramsMap, loadingDecorator);
    }

    //获取TTS常语列表
    public void getTTSCommonText(IHttpCallback<Response_tts_common> callback) {
        BasicController.HttpCallbackLoadingDecorator<Response_tts_common> loadingDecorator = new BasicController.HttpCallbackLoadingDecorator<>();
        loadingDecorator.setCallback(callback);
        httpImp.getTTSCommonText(loadingDecorator);
    }

    //TTS文字转语音
    public void textToSpeech(Map<String, Object> paramsMap, IHttpCallback<Response> callback) {
        BasicController.HttpCallbackLoadingDecorator<Response> loadingDecorator = new BasicController.HttpCallbackLoadingDecorator<>();
        loadingDecorator.setCallback(callback);
        httpImp.textToSpeech(paramsMap, loadingDecorator);
    }

    //处理报警
    public void handleAlarm(Map<String, Object> paramsMap, IHttpCallback<? super Response_VideoResource> callback) {
        // The decorator is typed to Response_VideoResource. The ? super bound lets a callback for
        // any supertype receive that result.
        BasicController.HttpCallbackLoadingDecorator<Response_VideoResource> loadingDecorator = new BasicController.HttpCallbackLoadingDecorator<>();
        loadingDecorator.setCallback(callback);
        httpImp.handleAlarm(paramsMap, loadingDecorator);
    }
}
