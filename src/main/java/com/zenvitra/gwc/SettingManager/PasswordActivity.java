/*
 * Change-password screen that validates three text boxes and sends the MD5 hashes of the current
 * and new passwords, with the logged-in user's name, through LoginController.ChangePwd. Validation
 * runs in examInput, which calls checkPWByRules, and each failed rule shows its own toast and
 * stops at the first failure. The activity is its own callback for the request, and only OnSuccess
 * acts. A rules button opens PasswordRulesActivity.
 */
package com.zenvitra.gwc.SettingManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Login.LoginActivity;
import com.zenvitra.gwc.Login.LoginController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.MD5Util;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordActivity extends BasicActivity implements IHttpCallback<Response> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_password);
        initView();
    }

    ImageButton backImgBtn;
    Button confirmBtn, ruleBtn;
    EditText currentPassword, newPassword, repeatPassword;
    LoginController loginController;


    private void initView() {
        loginController = new LoginController(this);
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> this.finish());

        ruleBtn = findViewById(R.id.rulesBtn);
        ruleBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this,PasswordRulesActivity.class);
            startActivity(intent);
        });

        currentPassword = findViewById(R.id.currentPassword);

        newPassword = findViewById(R.id.newPassword);

        repeatPassword = findViewById(R.id.repeatPassword);

        confirmBtn = findViewById(R.id.confirmBtn);
        // Both passwords are trimmed before hashing, so leading or trailing spaces in the boxes
        // are not part of what is sent.
        confirmBtn.setOnClickListener(v -> {
            String pwd1 = currentPassword.getText().toString().trim();
            String pwd2 = newPassword.getText().toString().trim();
            Response_appLogin mLoginInfo = GwcBasicHttpImp.getLoginInfo();

            if (examInput()) {
                Map<String, Object> request = new HashMap<>();
                // The user name comes from the login info held by GwcBasicHttpImp, not from any
                // field on this screen.
                request.put("appUserName", mLoginInfo.getLoginInfo().getAppUserInfo().getAppUserName());
                request.put("oldPwd", MD5Util.md5(pwd1));
                request.put("newPwd", MD5Util.md5(pwd2));

                loginController.ChangePwd(request, this);
            }
        });
    }

    /**
     * Checks run in this order: current password present, new password present, new password
     * passes checkPWByRules, repeat equals new with both trimmed. The first failure toasts and
     * returns false.
     */
    private boolean examInput() {
        String pwd1 = currentPassword.getText().toString().trim();
        String pwd2 = newPassword.getText().toString().trim();
        String pwd3 = repeatPassword.getText().toString().trim();
        if (pwd1.isEmpty()) {
            ToastUtil.TOAST("请输入当前密码");
            return false;
        } else if (pwd2.isEmpty()) {
            ToastUtil.TOAST("请输入新密码");
            return false;
        } else if (!checkPWByRules(pwd2)) {
            return false;
        } else if (!pwd2.equals(pwd3)) {
            ToastUtil.TOAST("两次输入的新密码不同，请确认");
            return false;
        }
        return true;
    }

    @Override
    public void OnSuccess(Response response) {
        ToastUtil.TOAST(response.getRetMsg());
        //记住了密码的，换成新密码
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("remember_password", false))
            preferences.edit().putString("password", newPassword.getText().toString().trim()).apply();
        // Clearing the task while starting LoginActivity removes this screen and everything behind
        // it, so the login screen is the only one left.
        Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void OnError(Response response) {

    }

    @Override
    public void OnFailure(Exception e) {

    }

    /**
     * Rules in order: non-empty, at least 8 characters after trimming, no whitespace, no run of
     * three keyboard-adjacent keys, and at least three character kinds. With the regex's
     * 30-character cap, accepted lengths are 8 to 30.
     */
    private boolean checkPWByRules(String password) {

        if (password == null || password.isEmpty()) {
            String strReason = "";
            strReason += "请输入新密码";
            ToastUtil.TOAST(strReason);
            return false;
        }

        String strNewPwd = "";
        strNewPwd += password;

        strNewPwd = strNewPwd.trim();

        if (strNewPwd.length() < 8) {
            String strReason = "";
            strReason += "密码必须大于等于8位!";
            ToastUtil.TOAST(strReason);

            return false;
        }

        if (isContainEmpty(strNewPwd)) {
            String strReason = "";
            strReason += "密码中不能带有空格tab索进等所有空白字符!";
            ToastUtil.TOAST(strReason);
            return false;
        }

        if (isKeyBoardContinuousChar(strNewPwd)) {
            String strReason = "";
            strReason += "包含键盘连续字符";
            ToastUtil.TOAST(strReason);
            return false;
        }

        if (!isUpderLowerNumberSpecialCharCombination(strNewPwd)) {

            String strReason = "";
            strReason += "密码必须由大写字母、小写字母、数字、特殊符号中的3种及以上类型组成";
            ToastUtil.TOAST(strReason);
            return false;
        }

        return true;
    }

    private boolean isContainEmpty(String str) {
        String regEx = "\\s";// any whitespace character
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) return true;
        return false;
    }

    private boolean isUpderLowerNumberSpecialCharCombination(String src) {

        // Each negative lookahead rejects a string built from only one pair of kinds, which also
        // rules out single kinds, so at least three of upper, lower, digit and symbol are needed.
        // For example, abcdefgh fails and Abcdefg1 passes.
        String regex = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{6,30}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(src);
        if (m.matches()) return true;
        return false;
    }

    /**
     * Maps each lowercased character to a row and column of a keyboard layout. Returns true when
     * any three neighbours sit in one row with columns rising or falling by one, or in one column
     * with rows rising or falling by one.
     */
    private boolean isKeyBoardContinuousChar(String src) {

        src = src.toLowerCase();
        // Letters sit at the same cells as in CharTableNormal, so a shifted and an unshifted key
        // on the same spot get the same row and column.
        char[][] CharTableUpper = new char[][]{
                {'!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+'},
                {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '{', '}', '|'},
                {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', ':', '"'},
                {'z', 'x', 'c', 'v', 'b', 'n', 'm', '<', '>', '?'}
        };

        char[][] CharTableNormal = new char[][]{
                {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-', '='},
                {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '[', ']', '\\'},
                {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', ';', '\''},
                {'z', 'x', 'c', 'v', 'b', 'n', 'm', ',', '.', '/'}
        };

        int length = src.length();
        int[] cx = new int[length];
        int[] cy = new int[length];


        // Lookup tries the shifted table first and the normal one only if nothing matched.
        // Characters found in neither keep row 0 and column -1.
        for (int i = 0; i < src.length(); i++) {
            cx[i] = 0;
            cy[i] = -1;
            for (int j = 0; j < CharTableUpper.length; j++) {
                for (int k = 0; k < CharTableUpper[j].length; k++) {
                    if (src.toCharArray()[i] == CharTableUpper[j][k]) {
                        cx[i] = j;
                        cy[i] = k;
                    }
                }
            }

            if (cy[i] == -1) {
                for (int j = 0; j < CharTableNormal.length; j++) {
                    for (int k = 0; k < CharTableNormal[j].length; k++) {
                        if (src.toCharArray()[i] == CharTableNormal[j][k]) {
                            cx[i] = j;
                            cy[i] = k;
                        }
                    }
                }
            }
        }

        // Strings shorter than three never enter this loop. For example, qwe gives row 1 with
        // columns 0,1,2, 1@3 mixes tables but gives row 0 with columns 0,1,2, and qaz gives column
        // 0 with rows 1,2,3, so all three return true.
        for (int i = 1; i < src.length() - 1; i++) {
            if (cx[i - 1] == cx[i] && cx[i] == cx[i + 1]) {
                if ((cy[i - 1] + 1 == cy[i] && cy[i] + 1 == cy[i + 1]) || (cy[i + 1] + 1 == cy[i] && cy[i] + 1 == cy[i - 1])) {
                    return true;
                }
            }

            if (cy[i - 1] == cy[i] && cy[i] == cy[i + 1]) {
                if ((cx[i - 1] + 1 == cx[i] && cx[i] + 1 == cx[i + 1]) || (cx[i + 1] + 1 == cx[i] && cx[i] + 1 == cx[i - 1])) {
                    return true;
                }
            }
        }

        return false;
    }
}
