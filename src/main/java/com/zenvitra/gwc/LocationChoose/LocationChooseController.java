/*
 * Forwards history-address requests to the inherited httpImp, wrapping the screen's callback in a
 * loading decorator, and cancels all queued network calls when destroyed.
 */
package com.zenvitra.gwc.LocationChoose;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicControllerByLifeCycle;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

public class LocationChooseController extends BasicControllerByLifeCycle {

    public LocationChooseController(Activity activity) {
        super(activity);
    }

    public void getHistoryAddress(Map<String, Object> paramsMap, int up,IHttpCallback<Reponse_LocationChooseBean> callback) {
        // A new decorator per request replaces the shared httpCallback field, and the page size
        // maxSize comes from the base class.
        httpCallback=new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.getHistoryAddress(paramsMap, up, maxSize, httpCallback);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        httpImp.enqueueCancelAllNet();
    }
}
