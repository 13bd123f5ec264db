/*
 * Issues apply list, delete, cancel, submit, approver and detail requests, plus dictionary lookups
 * for status labels. It also cancels outstanding network calls when its lifecycle ends. Each
 * request method puts a new HttpCallbackLoadingDecorator into the shared httpCallback, attaches
 * the caller's callback and hands the wrapper to httpImp, so only the newest request's wrapper
 * stays in the field. The dictionary getters differ only in the key they pass to getDic.
 */
package com.zenvitra.gwc.Apply;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicControllerByLifeCycle;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.CarUser.Response_carUser;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_procdeuser;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

public class ApplyController extends BasicControllerByLifeCycle {

    public ApplyController(Activity activity) {
        super(activity);
    }

    public void deleteApply(String recordId, IHttpCallback<Response> callback) {
        this.httpCallback = (HttpCallbackLoadingDecorator) new HttpCallbackLoadingDecorator();
        this.httpCallback.setCallback(callback);
        // The single id is wrapped in a one-element array for the batch delete call.
        httpImp.DeleteApply(new String[]{recordId}, this.httpCallback);
    }

    public void cancelApply(Map<String, Object> paramsMap, IHttpCallback<Response> callback) {
        this.httpCallback = new HttpCallbackLoadingDecorator();
        this.httpCallback.setCallback(callback);
        httpImp.CancelApply(paramsMap, this.httpCallback);
    }

    public void submit(String applyId, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.SubmitlApply(applyId, this.httpCallback);
    }

    public void getApplyStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_APPLY_STATUS", callback);
    }

    public void getDispatchStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_DISPATCH_STATUS", callback);
    }

    /**
     * Overrides the inherited lookup to use the VD_ASSIGN_EXE_STATUS key.
     */
    @Override
    public void getExecuteStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_ASSIGN_EXE_STATUS", callback);
    }

    public void getConfirmBackTrackStatus(IHttpCallback<Response_dirc> callback) {
        getDic("CONFIRM_BACK_TRACK_STATUS", callback);
    }

    /**
     * Paging pairs the caller's page number with the inherited maxSize, and the callback is
     * attached with both flags false.
     */
    public void QueryApplyPageableUnderCondition(Map<String, Object> paramsMap, int page, IHttpCallback<? extends Pageable> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, false, false);
        httpImp.QueryApply(paramsMap, page, maxSize, httpCallback);
    }

    public void QueryAllCarUser(Map<String, Object> paramsMap, IHttpCallback<Response_carUser> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, false);
        // Passes -1 for both page and size rather than a page window.
        httpImp.QueryUser(paramsMap, -1, -1, httpCallback);
    }

    public void QueryProcdefUser(Map<String, Object> paramsMap, IHttpCallback<Response_procdeuser> callback) {
        this.httpCallback = (HttpCallbackLoadingDecorator) new HttpCallbackLoadingDecorator();
        this.httpCallback.setCallback(callback);
        httpImp.QueryProcdefUser(paramsMap, this.httpCallback);
    }

    public void QueryHistroyProcdefUser(Map<String, Object> paramsMap, int page, IHttpCallback<Response_procdeuser> callback) {
        this.httpCallback = (HttpCallbackLoadingDecorator) new HttpCallbackLoadingDecorator();
        this.httpCallback.setCallback(callback);
        // Uses the same page and maxSize pairing as the apply list query, here for history
        // approvers.
        httpImp.queryHistoryApprover(paramsMap, page, maxSize, this.httpCallback);
    }


    public void QuerycarApplydetail(String applyId, IHttpCallback<Response_applyDetail>callback){
        this.httpCallback = (HttpCallbackLoadingDecorator) new HttpCallbackLoadingDecorator();
        this.httpCallback.setCallback(callback);
        httpImp.QueryApplyDetail(applyId,this.httpCallback);
    }
    @Override
    public void onDestory() {
        super.onDestory();
        httpImp.enqueueCancelAllNet();
    }
}
