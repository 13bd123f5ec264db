/*
 * Sends monitoring requests (real-time vehicle query, fuzzy car search, live and playback stream
 * lookups, and playback play, pause and drag control) by handing a parameter map and a wrapped
 * callback to the inherited httpImp. The plain methods each build a new
 * HttpCallbackLoadingDecorator and store it in the inherited httpCallback field, so each call
 * replaces the previous wrapper. The overloads that take a player instead wrap the callback in a
 * local PlayerHttpCallbackDecorator. That decorator filters successes by return code, forwards
 * errors and failures, and shows toasts or opens the login screen.
 */
package com.zenvitra.gwc.Monitor.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Login.LoginActivity;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Bean.RealTimeQuery.Response_realtimeCarQuery;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class MonitorController extends BasicController {
    private static final String TAG=MonitorController.class.getCanonicalName();

    public MonitorController(Activity activity) {
        super(activity);
    }

    public void MonitorQuery(Map<String,Object> param,IHttpCallback<Response_realtimeCarQuery> callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.RealTimeQuery(param,httpCallback);
    }
    /**
     * Package-private variant that passes both display flags through to setCallback.
     */
    void MonitorQuery(Map<String,Object> param, IHttpCallback<Response_realtimeCarQuery> callback, boolean boolShowLoading, boolean boolShowError){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback,boolShowLoading,boolShowError);
        httpImp.RealTimeQuery(param,httpCallback);
    }
    /**
     * Passes boolShowMessage as the first flag and fixes the second to true.
     */
    @Override
    public void CarFuzzyQuery(Map<String, Object> param, IHttpCallback<Response_car> callback, boolean boolShowMessage) {

        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback,boolShowMessage,true);
        httpImp.CarFuzzyQuery(param,httpCallback);
    }

    public void getLiveStream(Map<String,Object> param, IHttpCallback<Response_VideoResource> callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.getLiveStream(param,httpCallback);
    }
    /**
     * Leaves httpCallback untouched; building the decorator already calls onInfo on the player
     * before the request goes out.
     */
    public void getLiveStream(MultiSampleVideo player, Map<String,Object> param, IHttpCallback<Response_VideoResource> callback){

        PlayerHttpCallbackDecorator decorator = new PlayerHttpCallbackDecorator(context,callback,player);
        decorator.setBoolShowError(true);
        httpImp.getLiveStream(param,decorator);
    }
    public void getPlaybackStream(Map<String,Object> param,IHttpCallback<Response_VideoResource> callback){
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.getPlaybackStream(param,httpCallback);
    }
    public void getPlaybackStream(MultiSampleVideo player,Map<String,Object> param, IHttpCallback<Response_VideoResource> callback){
        PlayerHttpCallbackDecorator decorator = new PlayerHttpCallbackDecorator(context,callback,player);
        decorator.setBoolShowError(true);
        httpImp.getPlaybackStream(param,decorator);
    }
    /**
     * Reassigning callback to its wrapper keeps the cast below valid. A null param gets a new map,
     * while a caller's map is changed in place, with playControl 0 here and 1 in playbackPause.
     */
    public void playbackPlay(MultiSampleVideo player, Map<String,Object> param, IHttpCallback<Response> callback){
        callback = new PlayerHttpCallbackDecorator(context,callback,player);
        ((PlayerHttpCallbackDecorator)callback).setBoolShowError(true);
        if(param==null) param = new HashMap<>();
        param.put("playControl",0);
        httpImp.playbackPlaycontrol(param,callback);
    }
    public void playbackPause(MultiSampleVideo player, Map<String,Object> param,IHttpCallback<Response> callback){
        callback = new PlayerHttpCallbackDecorator(context,callback,player);
        ((PlayerHttpCallbackDecorator)callback).setBoolShowError(true);
        if(param==null) param = new HashMap<>();
        param.put("playControl",1);
        httpImp.playbackPlaycontrol(param,callback);
    }
    /**
     * Same wrapping as playbackPlay, but param is sent as given with no playControl key added.
     */
    public void playbackDragControl(MultiSampleVideo player, Map<String,Object> param,IHttpCallback<Response> callback){
        callback = new PlayerHttpCallbackDecorator(context,callback,player);
        ((PlayerHttpCallbackDecorator)callback).setBoolShowError(true);
        httpImp.playbackDragControl(param,callback);
    }
    String[] appSysDeptIds;
    String[] hostIds;

    public class PlayerHttpCallbackDecorator implements IHttpCallback<Response>{
        IHttpCallback callback;
        Context context;
        MultiSampleVideo player;
        boolean boolShowError;
        void setBoolShowError(boolean boolShowError){
            this.boolShowError=boolShowError;
        }

        PlayerHttpCallbackDecorator(Context context, IHttpCallback callback, MultiSampleVideo player){
            this.context=context;
            this.callback=callback;
            this.player=player;
            // Runs on every construction, so player must be non-null.
            player.onInfo(701,200);
        }

        @Override
        public void OnSuccess(Response response) {
            // Only return code 1 reaches the caller; a success response with any other code is
            // dropped without calling OnError or showing a toast.
            if(response.getRetCode()!=1) return;
            if(callback!=null) callback.OnSuccess(response);
        }

        @Override
        public void OnError(Response response) {

            int retCode=response.getRetCode();
            String msg;
            msg=response.getRetMsg();
            // The caller hears of every error before any toast or navigation happens.
            if (callback != null) {
                callback.OnError(response);
            }
            switch (retCode){
                case -999:
                    // This toast ignores boolShowError.
                    ToastUtil.TOAST(msg);
                    // token失效
                    Intent intent = new Intent(context, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // CLEAR_TASK works only together with NEW_TASK; combined, they clear the
                    // existing task so Back from the login screen does not return here.
                    context.startActivity(intent);
                    break;
                // Handled like the default branch; every method in this class sets boolShowError
                // to true, so the message is shown.
                case 4098:
                    if(boolShowError) ToastUtil.TOAST(msg);
                    break;
                default:
                    if(boolShowError) ToastUtil.TOAST(msg);
                    break;
            }
        }

        @Override
        public void OnFailure(Exception e) {
            if (callback != null) {
                callback.OnFailure(e);
            }
            // Shown on every failure regardless of boolShowError.
            ToastUtil.TOAST("网络繁忙！");
        }
    }
}
