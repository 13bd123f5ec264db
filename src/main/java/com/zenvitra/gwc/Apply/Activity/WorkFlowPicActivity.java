/*
 * Shows a workflow diagram image. After binding the image view, it asks BasicController for the
 * bitmap and sets it on the view on the UI thread.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class WorkFlowPicActivity extends BasicActivity {

    @BindView(R.id.imgView)
    ImageView imgView;

    BasicController basicController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_pic);

        // Binding follows setContentView so imgView is set before the callback can use it.
        ButterKnife.bind(this);

        basicController = new BasicController(this);

        basicController.QueryWorkFlowPic(new IHttpCallback<Bitmap>() {

            // On success the bitmap is set on the UI thread; error and failure leave the image
            // view unchanged.
            @Override
            public void OnSuccess(Bitmap bitmap) {

                //表示成功，更新当前view
                runOnUiThread(()-> imgView.setImageBitmap(bitmap));
            }

            @Override
            public void OnError(Bitmap detail) {
                //执行异常
            }

            @Override
            public void OnFailure(Exception e) {
                //请求失败
            }
        });
    }


}
