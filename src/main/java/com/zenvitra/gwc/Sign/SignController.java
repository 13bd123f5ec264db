/*
 * Starts the server requests of the dispatch sign flow and routes their results to the caller's
 * callback. Each method creates a new HttpCallbackLoadingDecorator and stores it in the inherited
 * httpCallback field. It gives the decorator the caller's callback and passes the decorator to the
 * matching httpImp request. Because the field is overwritten each time, it holds only the
 * decorator of the latest request. Begin, Reach, DestBegin and DestEnd wrap the record id in a
 * one-entry map. Sign and GetBackTrackDetail pass the id itself, and QueryMyAssign and BackTrack
 * send a map built by the caller.
 */
package com.zenvitra.gwc.Sign;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssignDetail;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class SignController extends BasicController {
    public SignController(Activity activity) {
        super(activity);
    }

    /**
     * This is the only method here that uses the three-argument setCallback, passing false for
     * both flags. startRow is the paging offset, and the page size is the inherited maxSize.
     */
    public void QueryMyAssign(Map<String, Object> params, int startRow,IHttpCallback<Response_dispatchAssign>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback,false,false);
        httpImp.QueryMyAssign(params,startRow,maxSize,httpCallback);
    }

    public void Sign(String recordId,IHttpCallback<Response>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.Sign(recordId,httpCallback);
    }

    /**
     * Begin, Reach, DestBegin and DestEnd differ only in the httpImp call. Each sends a map with
     * the single key "recordId".
     */
    public void Begin(String recordId,IHttpCallback<Response>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        Map<String,Object>params = new HashMap<>();
        params.put("recordId",recordId);
        httpImp.Begin(params,httpCallback);
    }
    public void Reach(String recordId,IHttpCallback<Response>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        Map<String,Object>params = new HashMap<>();
        params.put("recordId",recordId);
        httpImp.Reach(params,httpCallback);
    }
    public void DestBegin(String recordId,IHttpCallback<Response>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        Map<String,Object>params = new HashMap<>();
        params.put("recordId",recordId);
        httpImp.DestBegin(params,httpCallback);
    }
    public void DestEnd(String recordId,IHttpCallback<Response>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        Map<String,Object>params = new HashMap<>();
        params.put("recordId",recordId);
        httpImp.DestEnd(params,httpCallback);
    }


    /**
     * The caller's map is sent unchanged. BackTrackActivity fills it with dissentNote and, when
     * known, recordId.
     */
    public void  BackTrack(Map<String, Object> params,IHttpCallback<Response>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.BackTrack(params,httpCallback);
    }

    /**
     * The id is passed straight through. The detail response is delivered to the caller's callback
     * via the decorator.
     */
    public void GetBackTrackDetail(String recordId,IHttpCallback<Response_dispatchAssignDetail>callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.GetBackTrackDetail(recordId,httpCallback);
    }

}
