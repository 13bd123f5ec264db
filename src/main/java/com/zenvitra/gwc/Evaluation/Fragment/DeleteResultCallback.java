/*
 * Receives the result of an evaluation delete request for a MyEvaluationFragment. On success it
 * shows the server's return message as a short toast, posted to the UI thread of the fragment's
 * activity. The error and connection-failure callbacks have empty bodies, so those outcomes show
 * nothing.
 */
package com.zenvitra.gwc.Evaluation.Fragment;

import android.app.Activity;
import android.widget.Toast;

import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

class DeleteResultCallback implements IHttpCallback<Response>{

    final MyEvaluationFragment fragment;

    DeleteResultCallback(MyEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 返回Ok
     * @param result
     */
    @Override
    public void OnSuccess(Response result) {
        final Activity activity = fragment.getActivity();
        // The fragment may already be detached, in which case getActivity returns null and no
        // toast is shown.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            Toast.makeText(activity,
                    result.getRetMsg(),
                    Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 请求返回有问题
     * @param result
     */
    @Override
    public void OnError(Response result) {

    }

    /**
     * 连接出现问题
     * @param e
     */
    @Override
    public void OnFailure(Exception e) {

    }
}
