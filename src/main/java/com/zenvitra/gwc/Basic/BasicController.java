/*
 * Wraps GwcOrderHttpImp requests for screens. Most calls create an HttpCallbackLoadingDecorator,
 * give it the caller's callback, and pass the decorator to the request. The decorator shows a
 * progress dialog when configured, stops it on success, error and failure, forwards only
 * successful responses, and turns server error codes into toasts or a return to the login screen.
 * getDic and both flow-picture calls pass the callback straight through, so they get no dialog and
 * no error handling. Each decorated query except CarFuzzyQuery reassigns the httpCallback field,
 * so it holds only the latest decorator.
 */
package com.zenvitra.gwc.Basic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zenvitra.gwc.Dialog.ProgressDialogHelper;
import com.zenvitra.gwc.Login.LoginActivity;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Response_car;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Fee.Response_FeeDetail;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_flow;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_workProcess;
import com.zenvitra.gwc.Web.Bean.WorkFlow.TaskDetails;
import com.zenvitra.gwc.Web.Http.GwcOrderHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.zenvitra.gwc.Web.Version.Response_version;

import java.util.Map;

/*
 *公共操作
 * */
public class BasicController {

    protected static final boolean PageableShowWaiting = false; // 是否开启加载等待。
    public int maxSize = 15;
    protected GwcOrderHttpImp httpImp;

    protected Activity context;
    protected HttpCallbackLoadingDecorator httpCallback;


    static private void Toast(String str) {
        com.zenvitra.gwc.Util.ToastUtil.TOAST(str);
    }

    /**
     * The decorators use this activity to show and stop the progress dialog and to start the login
     * screen.
     */
    public BasicController(Activity context) {
        this.context = context;
        httpImp = new GwcOrderHttpImp();
        httpCallback = new HttpCallbackLoadingDecorator();
    }


    /*
    车辆模糊查询
     */
    public void CarFuzzyQuery(Map<String, Object> params, IHttpCallback<Response_car> callback, boolean showWaiting) {
        // Uses a local decorator, so a fuzzy query leaves the shared httpCallback field unchanged.
        // The caller chooses whether a waiting dialog appears, and error toasts are enabled.
        HttpCallbackLoadingDecorator httpCallBack = new HttpCallbackLoadingDecorator();
        httpCallBack.setCallback(callback, showWaiting, true);
        httpImp.CarFuzzyQuery(params, httpCallBack);

    }



    /*
    获取数据字典
     */
    public void getDic(String dicType, IHttpCallback<Response_dirc> callback) {
        // No decorator is used: the callback receives raw results, with no dialog and no toasts.
        httpImp.DircQuery(dicType, callback);
    }

    /*
    查询流程节点
     */
    public void QueryWorkFlow(IHttpCallback<Response_flow> callback) {
        // The one-argument setCallback shows the waiting dialog immediately, before the request is
        // sent.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.QueryWorkflow(httpCallback);
    }





    /*
    查询流转详情
     */
    public void QueryWorkFlowDetail(String id, IHttpCallback<TaskDetails> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.QueryWorkflowDetail(id, httpCallback);
    }


    /*
   获取流程图
    */
    public void QueryWorkFlowPic(IHttpCallback<Bitmap> callback) {
        httpImp.QueryWorkFlowPic(callback);
    }

    /*
       获取流程图
        */
    public void QueryWorkFlowPic02(String taskId, IHttpCallback<Bitmap> callback) {
        httpImp.QueryWorkFlowPic02(taskId, callback);
    }



    /*
    查询费用详情
     */
    public void QueryFeeDetail(Map<String, Object> params, IHttpCallback<Response_FeeDetail> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.QueryFeeDetail(params, httpCallback);
    }


    /*
    查询流转过程
     */
    public void QueryWorkflowProcessTrace(String id, IHttpCallback<Response_workProcess> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.QueryWorkflowProcessTrace(id, httpCallback);
    }



    /**
     * Each status dictionary helper only fixes the dictionary type key it passes to getDic.
     */
    public void getAssignListStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_ASSIGN_LIST_STATUS", callback);
    }

    public void getSignStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_ASSIGN_SIGN_STATUS", callback);
    }

    public void getExecuteStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_ASSIGN_EXE_STATUS", callback);
    }

    public void getEvaluationStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("VD_EVALUATION_STATUS", callback);
    }

    public void getDissentStatusDic(IHttpCallback<Response_dirc> callback) {
        getDic("YESNO", callback);
    }

    public void VersionCheck(IHttpCallback<Response_version> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        // The waiting dialog is on and error toasts are off. That flag only silences code 4098;
        // other error codes still show a toast.
        httpCallback.setCallback(callback, true, false);
        httpImp.VersionCheck(httpCallback);
    }





    /**
     * A non-static inner class, so it reads the controller's context. Because the callback field
     * is raw, T is not checked when results are forwarded.
     */
    public class HttpCallbackLoadingDecorator<T extends Response> implements IHttpCallback<T> {
        IHttpCallback callback;
        boolean boolShowWaiting;
        boolean boolShowError;

        public HttpCallbackLoadingDecorator() {

        }

        /**
         * Delegates to setCallback, so constructing the decorator with a callback already shows
         * the progress dialog.
         */
        public HttpCallbackLoadingDecorator(IHttpCallback iHttpCallback) {
            setCallback(iHttpCallback);
        }

        public void setCallback(IHttpCallback iHttpCallback) {
            setCallback(iHttpCallback, true, true);
        }

        public void setCallback(IHttpCallback iHttpCallback, boolean boolShowError) {
            setCallback(iHttpCallback, true, boolShowError);
        }

        public void setCallback(IHttpCallback iHttpCallback, boolean boolShowWaiting,
                                boolean boolShowError) {
            this.callback = iHttpCallback;
            this.boolShowWaiting = boolShowWaiting;
            this.boolShowError = boolShowError;

            // The dialog appears as soon as the callback is set, not when the request starts; each
            // decorated method above sends its request right after this call.
            if (this.boolShowWaiting) {
                ProgressDialogHelper.getProDialog().showProgresDialog(context, false);
            }
        }

        @Override
        public void OnSuccess(T responseString) {
            ProgressDialogHelper.getProDialog().stopProgresDialog(context);
            // Only retCode 1 is forwarded. A success response with any other code stops the dialog
            // and reaches no caller.
            if (responseString.getRetCode() == 1) {
                if (callback != null) {
                    callback.OnSuccess(responseString);
                }
            }
        }

        @Override
        public void OnError(T errorResult) {
            final int retureCode = errorResult.getRetCode();
            final String errorInfo = errorResult.getRetMsg();
            ProgressDialogHelper.getProDialog().stopProgresDialog(context);
            // The caller's OnError runs before the toast or redirect below.
            if (callback != null) {
                callback.OnError(errorResult);
            }
            //根据服务器返回值确定处理行为
            switch (retureCode) {
                // This code's toast is the only one that boolShowError controls.
                case 4098:
                    if (boolShowError) Toast(errorInfo);
                    break;
                case -999:      //回退登陆页面
                    Toast(errorInfo);
                    // NEW_TASK combined with CLEAR_TASK finishes every activity in the task, so
                    // pressing back does not return to the screen whose request failed.
                    Intent intent = new Intent(context, LoginActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    );
                    context.startActivity(intent);
                    break;
                default:
                    Toast(errorInfo);
            }
        }

        @Override
        public void OnFailure(Exception e) {
            if (callback != null) {
                callback.OnFailure(e);
            }
            // A failure always shows the busy toast, whatever boolShowError says.
            ToastUtil.TOAST("网络繁忙！");
            ProgressDialogHelper.getProDialog().stopProgresDialog(context);
        }
    }
}
