/*
 * Settings hub that shows the user's real name, login name and app version. It links to feedback,
 * password change, duration settings, system notification settings and logout. Views come from
 * ButterKnife bindings plus findViewById, and user details come from the login info in
 * GwcBasicHttpImp. The canChgPass flag decides both the password entry's text colour and what its
 * button does, and a FunctionHelper permission check on 1101 shows or hides the duration row.
 * Logout goes through a confirm dialog to LoginController.LoginOut.
 */
package com.zenvitra.gwc.SettingManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.ConfirmDialogUtil;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.JPush.example.JPushHelperUtil;
import com.zenvitra.gwc.Login.LoginActivity;
import com.zenvitra.gwc.Login.LoginController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.SharedPreferencesUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Util.VersionUtil;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class SettingManagerActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to happen before init, which sets colour, visibility and text on the bound
        // views.
        ButterKnife.bind(this);
        controller = new LoginController(this);
        init();
    }

    ImageButton backImgBtn, gotoImgbtn, passwordChangImgBtn, refreshImgBtn, notificationImgBtn;
    SharedPreferencesUtil sharedPreferencesUtil;
    Button exitBtn;

    @BindView(R.id.refreshTimeLayout)
    RelativeLayout refreshTimeLayout;
    @BindView(R.id.passwordChangeTextView)
    TextView passwordChangeTextView;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.loginInfo)
    TextView loginInfo;
    LoginController controller;

    private void init() {
        // Only a flag value of exactly 1 gets the enabled colour, which matches the click
        // behaviour chosen for the password button further down.
        passwordChangeTextView.setTextColor(ContextCompat.getColor(this,
                GwcBasicHttpImp.getLoginInfo().getLoginInfo().getAppUserInfo().getCanChgPass() == 1 ? R.color.enable_function : R.color.disable_function));
        refreshTimeLayout.setVisibility(FunctionHelper.hasPermission(this, null, "1101") ? View.VISIBLE : View.GONE);

        sharedPreferencesUtil = new SharedPreferencesUtil(this);

        gotoImgbtn = findViewById(R.id.gotoFeedback);
        gotoImgbtn.setOnClickListener(v -> {
            startActivity(new Intent(this, FeedbackActivity.class));
        });

        // One dialog instance is reused, and its message and ensure listener are set again on
        // every exit click.
        ConfirmDialogUtil dialog = ConfirmDialogUtil.getDefaultDialog(this);

        exitBtn = findViewById(R.id.exit);
        exitBtn.setOnClickListener(v -> {
            dialog.setMsg("您确认要退出登录吗？");
            dialog.setOnEnsureListener(this::Loginout);
            dialog.show();
        });

        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> this.finish());

        passwordChangImgBtn = findViewById(R.id.passwordChange);
        if (GwcBasicHttpImp.getLoginInfo().getLoginInfo().getAppUserInfo().getCanChgPass() == 1) {
            passwordChangImgBtn.setOnClickListener(v -> startActivity(new Intent(this, PasswordActivity.class)));
        } else {
            passwordChangImgBtn.setOnClickListener(v -> ToastUtil.TOAST("您暂未开通'修改密码'的操作权限，如需开通请联系管理员，谢谢！"));
        }

        refreshImgBtn = findViewById(R.id.refreshTime);
        refreshImgBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, RefreshSettingActivity.class));
        });

        notificationImgBtn = findViewById(R.id.notification);
        notificationImgBtn.setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                // On Android 8.0 and later the app's notification settings page is opened by
                // package name. The extra under android.intent.extra.CHANNEL_ID is filled with the
                // app's uid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0以上
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                } else {
                    // Below 8.0 the intent carries extras but no action or target.
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                }

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // 出现异常则跳转到应用设置界面
                Intent intent = new Intent();

                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }

        });

        // Shown as v followed by the package version name.
        version.setText(StringUtil.format("v%s", VersionUtil.packageVersionName(this)));

        Response_appLogin loginInfoResp = GwcBasicHttpImp.getLoginInfo();
        String realName = loginInfoResp.getLoginInfo().getUserBasicInfo().getRealName();
        username.setText(realName);
        String loginName = loginInfoResp.getLoginInfo().getAppUserInfo().getAppUserName();
        loginInfo.setText(loginName);
    }

    /**
     * Only a successful logout response acts; on errors and failures the user stays on this screen
     * with no message.
     */
    private void Loginout() {
        controller.LoginOut(new IHttpCallback<Response>() {
            @Override
            public void OnSuccess(Response response) {
                // Stores 17 under autoLogin before leaving for the login screen.
                sharedPreferencesUtil.putInt("autoLogin", 17);
                // Clearing the task removes this screen and everything under it from the back
                // stack.
                Intent intent = new Intent(SettingManagerActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                //设置别名
                JPushHelperUtil.setAlias(SettingManagerActivity.this, "");
            }

            @Override
            public void OnError(Response response) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }
}
