/*
 * Shows the workflow diagram for one vehicle-use application, identified by the "vehUseApply"
 * intent extra. After binding, it requests the bitmap through BasicController when the id is
 * non-empty, sets it on the UI thread, and wires the back button to finish. The controller is held
 * in a WeakReference that onDestroy clears.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.lang.ref.WeakReference;

public class WorkFlowPicActivity02 extends BasicActivity {

    @BindView(R.id.imgView)
    ImageView imgView;

    @BindView(R.id.backImgBtn)
    ImageView backImgBtn;


    WeakReference<BasicController> basicController;

    String vehUseApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_pic);

        ButterKnife.bind(this);

        basicController = new WeakReference<BasicController>(new BasicController(this));

        // The key must match the one callers use when starting this activity.
        vehUseApply = getIntent().getStringExtra("vehUseApply");

        // A missing or empty id skips the request, leaving the image blank; the back button is
        // still wired below.
        if(vehUseApply!=null && !TextUtils.isEmpty(vehUseApply)){
            basicController.get().QueryWorkFlowPic02(vehUseApply, new IHttpCallback<Bitmap>() {
                @Override
                public void OnSuccess(Bitmap bitmap) {
                    //表示成功，更新当前view
                    runOnUiThread(()-> imgView.setImageBitmap(bitmap));
                }

                @Override
                public void OnError(Bitmap detail) {

                }

                @Override
                public void OnFailure(Exception e) {

                }
            });
        }

        backImgBtn.setOnClickListener(v->{
            finish();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After clearing, get() on this reference returns null.
        basicController.clear();
    }
}
