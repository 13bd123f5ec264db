/*
 * Issues login, password-change and logout requests for an activity, wrapping the caller's
 * callback in a loading decorator before handing it to the HTTP layer inherited from
 * BasicController. Each call puts a fresh decorator into the shared httpCallback field, so a newer
 * request replaces the reference kept for an older one.
 */
package com.zenvitra.gwc.Login;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

/**
 * Controller用于处理Activity相关业务
 */
public class LoginController extends BasicController {

    public LoginController(Activity activity) {
        super(activity);
    }

    public void Login(String accountStr, String password, IHttpCallback<Response_appLogin> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.Login(accountStr, password, httpCallback);
    }

    /**
     * Lets the caller pick whether loading is shown and whether it can be cancelled, where the
     * short overload uses the one-argument setCallback instead.
     */
    public void Login(String accountStr, String password, IHttpCallback<Response_appLogin> callback, boolean showLoading, boolean cancelable) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, showLoading, cancelable);
        httpImp.Login(accountStr, password, httpCallback);
    }

    public void ChangePwd(Map<String, Object> params, IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.ChangePwd(params, httpCallback);
    }

    /**
     * Configures its decorator with showLoading false and cancelable true.
     */
    public void LoginOut(IHttpCallback<Response> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback, false, true);
        httpImp.LoginOut(callback);
    }


}
