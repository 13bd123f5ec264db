/*
 * Sends save, submit, edit, detail and workflow-category requests for applies through httpImp,
 * each wrapped in a loading-aware callback. Most methods put a fresh HttpCallbackLoadingDecorator
 * into the shared httpCallback field before the request starts, so the field holds the wrapper of
 * the latest such call.
 */
package com.zenvitra.gwc.Apply;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_flow;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;

public class AddEditApplyController extends BasicController {

    public AddEditApplyController(Activity activity) {
        super(activity);
    }

    public void AddApply(HashMap<String, Object> params, IHttpCallback<Response> callback) {
        this.httpCallback =
                (new HttpCallbackLoadingDecorator(callback));
        httpImp.SaveApply(params, httpCallback);
    }

    /**
     * Reuses the wrapper currently in httpCallback and only replaces its inner callback, so an
     * earlier call must have set one.
     */
    public void AddAndSubmitApply(HashMap<String, Object> params, IHttpCallback<Response> callback) {
        this.httpCallback.setCallback(callback);
        httpImp.SaveAndCommitApply(params, httpCallback);
    }

    public void EditApply(HashMap<String, Object> params, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.EditApply(params, httpCallback);
    }

    public void QuerycarApplydetail(String applyId, IHttpCallback<Response_applyDetail> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.QueryApplyDetail(applyId, httpCallback);
    }

    /**
     * Attaches the callback through the three-argument setCallback with both flags false, unlike
     * the one-argument form used by the other requests here.
     */
    public void QueryWorkflowCategory(IHttpCallback<? super Response_flow> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, false, false);
        httpImp.QueryWorkflowCategory(httpCallback);
    }

    /**
     * Vehicle type options come from the inherited dictionary lookup under the HOST_VEH_TYPE key.
     */
    public void getCarTypeDic(IHttpCallback<Response_dirc> callback) {
        getDic("HOST_VEH_TYPE", callback);
    }
}
