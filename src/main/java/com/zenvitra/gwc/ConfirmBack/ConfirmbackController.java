/*
 * Sends return-to-base requests: a paged query of dispatch execution records, a switch of an
 * order's confirmation mode, and the return confirmation itself. Each call wraps the caller's
 * callback in a new loading decorator, stores it in the inherited httpCallback field and passes it
 * to httpImp, so the field holds only the latest request's decorator.
 */
package com.zenvitra.gwc.ConfirmBack;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

/*
 *归队确认
 * */
public class ConfirmbackController extends BasicController {

    public ConfirmbackController(Activity activity) {
        super(activity);
    }

    /*
    用车执行查询(分页)，startRow为起始行
     */
    public void QueryDispatchOrderFeedback(Map<String, Object> paramsMap, int startRow, IHttpCallback<Response_dispatchAssign> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        // Paged queries use PageableShowWaiting and false, while the two actions use the
        // one-argument setCallback.
        httpCallback.setCallback(callback, PageableShowWaiting, false);
        // Rows start at startRow; the page size is the inherited maxSize.
        httpImp.QueryDispatchOrderFeedback(paramsMap, startRow, maxSize, httpCallback);
    }

    /*
    切换归队确认模式：recordId、confirmBackTrackType(1手动 2自动)
     */
    public void ConfirmBackTrackTypeChange(Map<String, Object> paramsMap, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        // paramsMap is forwarded unchanged, so callers must put recordId and confirmBackTrackType
        // in it.
        httpCallback.setCallback(callback);
        httpImp.ConfirmBackTrackTypeChange(paramsMap, httpCallback);
    }

    /*
    确认归队
     */
    public void ConfirmBackTrack(Map<String, Object> paramsMap, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        // Follows the same request pattern as the mode switch, with the map forwarded as given.
        httpCallback.setCallback(callback);
        httpImp.ConfirmBackTrack(paramsMap, httpCallback);
    }
}
