/*
 * Shows the login form, prefills it from remembered credentials when asked to, and sends the
 * entered name and password through LoginController. On a button press the input is checked, the
 * remember choice and credentials go to default shared preferences, and the login request is
 * issued with a callback. A successful response is stored as JSON, and when its return code is 1
 * the vehicle user id is saved, the push alias is set to the app user id and the function screen
 * is started.
 */
package com.zenvitra.gwc.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.FunctionManager.FunctionActivity;
import com.zenvitra.gwc.JPush.example.JPushHelperUtil;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.JsonUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class LoginActivity extends BasicActivity {
    static final String TAG = LoginActivity.class.getCanonicalName();
    //View
    private Button loginBtn;
    private EditText edit_name;
    private EditText edit_password;
    private CheckBox checkBox;

    //Preference
    private SharedPreferences preferences;

    //Controller
    private LoginController controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Default shared preferences hold the remember flag, credentials, autoLogin value, login
        // JSON and vehicle user id, and every write below commits through apply, which saves
        // asynchronously.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        controller = new LoginController(this);
        init();
        //请求启动通知权限
        JPushHelperUtil.requestPermission(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop removes this screen once another activity covers it or the app
        // goes to the background, so going back from the function screen does not return here.
        finish();
    }

    private void init() {
        loginBtn = (Button) findViewById(R.id.loginBtn);
        edit_name = (EditText) findViewById(R.id.userName);
        edit_password = (EditText) findViewById(R.id.password);

        checkBox = (CheckBox) findViewById(R.id.password_checkbox);
        // Fields are prefilled only when the last save had the box checked, and the stored values
        // are the trimmed ones.
        boolean isRemember = preferences.getBoolean("remember_password", false);
        if (isRemember) {
            String account = preferences.getString("account", "");
            String password = preferences.getString("password", "");
            edit_name.setText(account);
            edit_password.setText(password);
            checkBox.setChecked(true);
        }
        loginBtn.setOnClickListener((View v) -> {
            final String name = edit_name.getText().toString();
            final String password = edit_password.getText().toString();

            // Preferences are written only when both fields are non-empty, and with trimmed
            // values, while Login below receives the text as typed.
            if (checkInput(name, password))
                saveToPreference(name.trim(), password.trim());
            controller.Login(name, password, new IHttpCallback<Response_appLogin>() {
                @Override
                public void OnSuccess(Response_appLogin response_loginInfo) {

                    // This runs for a successful HTTP response: the whole response is serialized
                    // and stored under appLoginInfo before the return code is checked, so any such
                    // response replaces the earlier JSON.
                    Log.e(TAG, "-------OnSuccess---------");
                    //登陆信息保存
                    saveLoginInfoToPreference(JsonUtil.ObjectToString(response_loginInfo));

                    /**
                     * 进入程序主页面
                     */
                    if (response_loginInfo.getRetCode() == 1) {
                        //保存Alias
                        String alias = response_loginInfo.getLoginInfo().getAppUserInfo().getAppUserId();
                        saveVehUserIdTo(response_loginInfo.getLoginInfo().getAppUserInfo().getUserId()); //车机用户Id
                        JPushHelperUtil.setAlias(LoginActivity.this, alias); //应用登陆用户Id
                        // The function screen opens only for return code 1, and any other code
                        // leaves the user here with no message from this callback.
                        startActivity(new Intent(LoginActivity.this, FunctionActivity.class));
                    }

                }

                @Override
                public void OnError(Response_appLogin response_appLogin) {
                }

                @Override
                public void OnFailure(Exception e) {

                }

            });
        });
    }

    //校验输入
    private boolean checkInput(String name, String password) {
        // Returns false at the first empty field and shows a toast for it, and null counts as
        // empty.
        if (name == null || name.isEmpty()) {
            ToastUtil.TOAST("请输入用户名！");
            return false;
        }
        if (password == null || password.isEmpty()) {
            ToastUtil.TOAST("请输入密码！");
            return false;
        }
        return true;
    }

    /**
     * With the box checked, stores the flag, both credentials and autoLogin 0x10; unchecked,
     * stores false and 0x11 but leaves any older account and password entries in place.
     */
    private void saveToPreference(String accountStr, String passwordStr) {
        SharedPreferences.Editor editor = preferences.edit();
        if (checkBox.isChecked()) {
            editor.putBoolean("remember_password", true);
            editor.putString("account", accountStr);
            editor.putString("password", passwordStr);
            editor.putInt("autoLogin", 0x10);
        } else {
            editor.putBoolean("remember_password", false);
            editor.putInt("autoLogin", 0x11);
        }
        editor.apply();
    }

    final void saveLoginInfoToPreference(String strToJson) {
        SharedPreferences.Editor editor = preferences.edit();
        String key = "appLoginInfo";
        editor.putString(key, strToJson);
        editor.apply();

    }

    /**
     * Stores the id taken from the response under vehUserId, replacing any earlier value.
     */
    final void saveVehUserIdTo(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        String key = "vehUserId";
        editor.putString(key, id);
        editor.apply();
    }
}
