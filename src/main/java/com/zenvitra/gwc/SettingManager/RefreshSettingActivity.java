/*
 * Edits a per-user duration stored through SharedPreferencesUtil under duration-<appUserId>. The
 * box is prefilled with the stored value, or 30 when getInt gives -1. Save accepts only integers
 * of at least 10, writes the value and closes the screen, and every rejected input gets the same
 * prompt toast.
 */
package com.zenvitra.gwc.SettingManager;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.SharedPreferencesUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;

import java.util.Locale;
import java.util.regex.Pattern;

public class RefreshSettingActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refreshsetting);
        // Created before initView, which reads from it to prefill the box.
        sharedPreferencesUtil = new SharedPreferencesUtil(this);

        initView();
    }

    ImageButton backImgBtn;
    EditText durationEdit;
    Button saveBtn;
    SharedPreferencesUtil sharedPreferencesUtil;

    private void initView() {
        Response_appLogin loginInfo = GwcBasicHttpImp.getLoginInfo();
        // Keying by user id keeps a separate duration for each account.
        String keyString = "duration-" + loginInfo.getLoginInfo().getAppUserInfo().getAppUserId();

        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> this.finish());

        durationEdit = findViewById(R.id.duration);
        int duration = sharedPreferencesUtil.getInt(keyString);
        if (duration != -1) {
            durationEdit.setText(String.format(Locale.getDefault(), "%d", duration));
        } else {
            durationEdit.setText(String.format(Locale.getDefault(), "%d", 30));
        }

        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(v -> {
            String inputString = durationEdit.getText().toString();
            // isInteger also lets through empty, sign-only and overly long digit strings, which
            // Integer.valueOf then rejects. For example, 9 fails the < 10 check, -20 parses but is
            // also rejected, and 45 is saved.
            if (isInteger(inputString)) {
                int inputInt;
                try {
                    inputInt = Integer.valueOf(inputString);
                } catch (NumberFormatException e) {
                    // empty, sign-only or out-of-range input
                    ToastUtil.TOAST("请输入不小于10的整数");
                    return;
                }
                if (inputInt < 10) {
                    ToastUtil.TOAST("请输入不小于10的整数");
                } else {
                    sharedPreferencesUtil.putInt(keyString, inputInt);
                    ToastUtil.TOAST("刷新时间保存成功");
                    this.finish();
                }
            } else {
                ToastUtil.TOAST("请输入不小于10的整数");
            }
        });
    }

    public static boolean isInteger(String str) {
        // Optional sign followed by any number of digits, including none.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
