/*
 * Splash screen that waits for the version check on InstallActivity's versionUtil and, once the
 * installed version is reported as the newest, picks the next screen. When autoLogin equals 0x10
 * and a saved account and password exist, it logs in with them. On success it stores the login
 * response and user ID, sets the push alias to the app user ID and opens FunctionActivity. On an
 * error or failure it opens LoginActivity, and every path finishes this activity.
 */
package com.zenvitra.gwc.Welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvitra.gwc.FunctionManager.FunctionActivity;
import com.zenvitra.gwc.Install.InstallActivity;
import com.zenvitra.gwc.JPush.example.JPushHelperUtil;
import com.zenvitra.gwc.Login.LoginActivity;
import com.zenvitra.gwc.Login.LoginController;
import com.zenvitra.gwc.Util.JsonUtil;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

/**
 * 启动页：检查版本（有新版本时由 InstallActivity 提示更新），
 * 是最新版本则进入：记住密码且未注销（autoLogin == 0x10）时用保存的账号自动登录进首页，否则进登录页
 */
public class WelcomeActivity extends InstallActivity {
    private static final int AutoLogin = 0x10;
    /**
     * checkAndUpdate runs again on every onResume, so this flag keeps enter() from opening a
     * second screen when more than one check reports newest.
     */
    private boolean entered = false;

    @Override
    protected void onResume() {
        super.onResume();
        versionUtil.checkAndUpdate((newest, version) -> {
            // When the version is not the newest, nothing happens here and the user stays on this
            // screen.
            if (newest)
                runOnUiThread(this::enter);
        });
    }

    private void enter() {
        if (entered)
            return;
        entered = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String account = preferences.getString("account", "");
        String password = preferences.getString("password", "");
        // Any missing piece, such as the flag not being 0x10 or an empty account or password,
        // falls back to the login page without trying a login.
        if (preferences.getInt("autoLogin", 0) != AutoLogin || account.isEmpty() || password.isEmpty()) {
            open(LoginActivity.class);
            return;
        }
        new LoginController(this).Login(account, password, new IHttpCallback<Response_appLogin>() {
            @Override
            public void OnSuccess(Response_appLogin response) {
                //登陆信息保存
                preferences.edit().putString("appLoginInfo", JsonUtil.ObjectToString(response))
                        .putString("vehUserId", response.getLoginInfo().getAppUserInfo().getUserId()).apply();
                // The push alias is the app user ID, which differs from the userId stored as
                // vehUserId above.
                JPushHelperUtil.setAlias(WelcomeActivity.this, response.getLoginInfo().getAppUserInfo().getAppUserId());
                open(FunctionActivity.class);
            }

            @Override
            public void OnError(Response_appLogin response) {
                open(LoginActivity.class);
            }

            @Override
            public void OnFailure(Exception e) {
                open(LoginActivity.class);
            }
        }, false, false);
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(this, activity));
        // finish() takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
