/*
 * Sends the vehicle-use approval requests: a paged query of applications and the approve or reject
 * action. Each call wraps the caller's callback in a new loading decorator, stores it in the
 * shared httpCallback field and passes it to httpImp, so the field always holds the latest
 * request's decorator.
 */
package com.zenvitra.gwc.Approval;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Apply.Response_apply;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

/*
 *用车审批
 * */
public class ApprovalController extends BasicController {

    public ApprovalController(Activity activity) {
        super(activity);
    }

    /*
    用车审批查询(分页)，startRow为起始行
     */
    public void QueryCarApprovalApply(Map<String, Object> paramsMap, long startRow, IHttpCallback<Response_apply> callback) {
        // Paged queries pass PageableShowWaiting and false to setCallback, while Approve uses the
        // one-argument form.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, PageableShowWaiting, false);
        // startRow is narrowed to int for httpImp, so values above Integer.MAX_VALUE would wrap.
        // The page size is the inherited maxSize.
        httpImp.QueryCarApprovalApply(paramsMap, (int) startRow, maxSize, httpCallback);
    }

    /*
    审批用车申请：recordId、approveResult(1同意 0驳回)、approveSuggestion(审批意见)
     */
    public void Approve(Map<String, Object> paramsMap, IHttpCallback<Response> callback) {
        // Each call makes a new decorator that replaces the one held for the previous request.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.Approve(paramsMap, httpCallback);
    }
}
