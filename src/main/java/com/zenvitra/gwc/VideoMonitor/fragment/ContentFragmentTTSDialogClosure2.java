package com.zenvitra.gwc.VideoMonitor.fragment;

import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

class ContentFragmentTTSDialogClosure2 implements IHttpCallback<Response> {

    final ContentFragment.TTSDialog dialog;

    ContentFragmentTTSDialogClosure2(ContentFragment.TTSDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void OnSuccess(Response response) {
        ToastUtil.TOAST(response.getRetMsg());
        if (dialog.fragment.getActivity() != null) {
            dialog.fragment.getActivity().runOnUiThread(
                    () -> dialog.dismiss());
        }
    }

    @Override
    public void OnError(Response response) {
        ToastUtil.TOAST(response.getRetMsg());
    }

    @Override
    public void OnFailure(Exception e) {
        ToastUtil.TOAST(e.getMessage());
    }
}
