/*
 * Passes dispatch, driver, car and dictionary queries to the inherited httpImp. Each request
 * method builds a fresh HttpCallbackLoadingDecorator and stores it in the shared inherited
 * httpCallback field, overwriting the previous one. It wraps the caller's callback with the chosen
 * setCallback overload and passes the decorator to httpImp. The two dictionary lookups hand the
 * caller's callback straight to httpImp, with no decorator.
 */
package com.zenvitra.gwc.Dispatch;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Driver.Response_driver;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

public class DispatchController extends BasicController {
    public DispatchController(Activity activity) {
        super(activity);
    }

    /**
     * The page size comes from the inherited maxSize field, not from the caller.
     */
    public void QueryDispatchApplyUnderCondition(
            Map<String, Object> conditions, int pageNumber,
            IHttpCallback<Response_dispatchAssign> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback, false, false);
        httpImp.QueryDispatchApply(conditions, pageNumber, maxSize, httpCallback);
    }
    public void QueryDispatchAssignUnderCondition(
            Map<String, Object> conditions, int pageNumber,
            IHttpCallback<Response_dispatchAssign> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback, false, false);
        httpImp.QueryDispatchAssign(conditions, pageNumber, maxSize, httpCallback);
    }

    /**
     * In this overload the maxSize parameter shadows the inherited field, so the caller chooses
     * the page size. This overload is also synchronized on the controller instance.
     */
    public synchronized void QueryDispatchAssignUnderCondition(
            Map<String, Object> conditions, int pageNumber, int maxSize,
            IHttpCallback<Response_dispatchAssign> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback, false, false);
        httpImp.QueryDispatchAssign(conditions, pageNumber, maxSize, httpCallback);
    }

    /**
     * Uses the single-argument setCallback, unlike the queries above, which pass extra false
     * flags.
     */
    public void DeleteDispatch(Object id, IHttpCallback<Response> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback);
        httpImp.DeleteDispatch(id, httpCallback);
    }

    /**
     * The pageNumber argument is ignored, and -1 is passed for both the page number and the page
     * size.
     */
    public void QueryDriver(Map<String, Object> conditions,  int pageNumber, IHttpCallback<Response_driver> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback, false);
        httpImp.QueryDriver(conditions, -1, -1, httpCallback);
    }

    /**
     * Like QueryDriver, this ignores pageNumber and passes -1 for both paging values.
     */
    public void QueryCar(Map<String, Object> conditions,  int pageNumber, IHttpCallback<Response_car> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback, false);
        httpImp.QueryCar(conditions, -1, -1, httpCallback);
    }

    public void ConfirmDispatch(Map<String, Object> conditions,
                                IHttpCallback<Response> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback);
        httpImp.ConfirmDispatch(conditions, httpCallback);
    }

    public void RejectDispatch(Map<String, Object> conditions,
                                IHttpCallback<Response> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback);
        httpImp.RejectDispatch(conditions, httpCallback);
    }

    public void AssignCancel(Map<String, Object> conditions,
                               IHttpCallback<Response> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback);
        httpImp.AssignCancel(conditions, httpCallback);
    }

    public void EmergentDispatch(Map<String, Object> conditions,
                                IHttpCallback<Response> iHttpCallback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(iHttpCallback);
        httpImp.EmergentDispatch(conditions, httpCallback);
    }

    /**
     * The dictionary is looked up by the key HOST_VEH_TYPE, and the result goes to iHttpCallback
     * without the loading decorator.
     */
    public void getCarTypeDic(IHttpCallback<Response_dirc> iHttpCallback){
        httpImp.DircQuery("HOST_VEH_TYPE",iHttpCallback);
    }

    /**
     * Uses the dictionary key DRIVER_ZJCX and, like getCarTypeDic, skips the decorator and leaves
     * httpCallback unchanged.
     */
    public void getDriver_ZJCX(IHttpCallback<Response_dirc> iHttpCallback){
        httpImp.DircQuery("DRIVER_ZJCX",iHttpCallback);
    }
}
