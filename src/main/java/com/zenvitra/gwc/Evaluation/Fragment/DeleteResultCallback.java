package com.zenvitra.gwc.Evaluation.Fragment;

import android.widget.Toast;

import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Objects;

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
        Objects.requireNonNull(fragment.getActivity()).runOnUiThread(() -> {
            Toast.makeText(fragment.getContext(),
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
