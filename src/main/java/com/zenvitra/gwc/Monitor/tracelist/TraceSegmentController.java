/*
 * Sends two kinds of trace query through the inherited httpImp. Each call first installs the
 * caller's typed callback on the inherited httpCallback, then issues the request. Segment queries
 * carry hostNo, hostId, beginTime and endTime, or take a ready-made map. Track queries carry
 * hostId and the time range.
 */
package com.zenvitra.gwc.Monitor.tracelist;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.TraceDetail.Response_trackDetail;
import com.zenvitra.gwc.Web.Bean.TraceSegment.Response_traceSegment;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class TraceSegmentController extends BasicController {
    public TraceSegmentController(Activity activity) {
        super(activity);
    }

    /**
     * Packs the four arguments under fixed keys and delegates to the map overload, so both segment
     * entry points share one request path.
     */
    public void segmentQuery(String hostNo,String hostId, String beginTime,String endTime,IHttpCallback<Response_traceSegment> callback) {
        Map<String, Object> requestMap = new HashMap<>();

        requestMap.put("hostNo", hostNo);
        requestMap.put("hostId", hostId);
        requestMap.put("beginTime", beginTime);
        requestMap.put("endTime", endTime);

        segmentQuery(requestMap, callback);
    }

    public void segmentQuery(Map<String, Object> requestMap, IHttpCallback<Response_traceSegment> callback) {
        httpCallback.setCallback(callback, false);
        httpImp.TrackAnalysisQuerySegment(requestMap, httpCallback);
    }

    public void QueryTrack(String hostId,String beginTime,String endTime, IHttpCallback<Response_trackDetail> callback) {
        // Uses the one-argument setCallback, unlike the segment query's two-argument call.
        httpCallback.setCallback(callback);
        Map<String, Object> requestMap = new HashMap<>();

        requestMap.put("hostId", hostId);
        requestMap.put("beginTime", beginTime);
        requestMap.put("endTime", endTime);

        httpImp.QueryTrack(requestMap, httpCallback);
    }


}
