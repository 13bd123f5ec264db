/*
 * Feedback screen with a back button that closes it and a commit button. Commit shows a prompt
 * toast when the text box is empty. Otherwise it shows a loading dialog and starts a thread that
 * waits two seconds, then dismisses the dialog and shows a success toast.
 */
package com.zenvitra.gwc.SettingManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.LoadingDialogUtil;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;

public class FeedbackActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    ImageButton backImgBtn;
    EditText feedback;
    Button commitBtn;

    private void initView(){
        LoadingDialogUtil loadingDialog = new LoadingDialogUtil(this);
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> this.finish());

        feedback = findViewById(R.id.feedback);
        commitBtn = findViewById(R.id.commit);
        commitBtn.setOnClickListener(v -> {
            // Only emptiness is checked, so whitespace-only text counts as non-empty, and the text
            // itself is not passed anywhere.
            if(!TextUtils.isEmpty(feedback.getText().toString())){
                loadingDialog.show();
                new Thread(()->{
                    try {
                        // If the sleep is interrupted, the catch only prints the trace, which
                        // leaves the dialog shown with no toast.
                        Thread.sleep(2000);
                        loadingDialog.dismiss();
                        ToastUtil.TOAST("提交成功");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }else{
                ToastUtil.TOAST("请输入您的反馈信息");
            }
        });
    }
}
