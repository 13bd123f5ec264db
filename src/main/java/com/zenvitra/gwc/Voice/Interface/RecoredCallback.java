/*
 * Forwards each record event to one wrapped callback and does nothing while none is set. Each add
 * call replaces the target rather than adding another.
 */
package com.zenvitra.gwc.Voice.Interface;

public class RecoredCallback implements IRecordCallBack {

    private IRecordCallBack iRecordCallBack;

    public IRecordCallBack addRecordCallBack(IRecordCallBack iRecordCallBack) {
        this.iRecordCallBack = iRecordCallBack;
        return this;
    }

    /**
     * Chosen when the argument's static type is RecoredCallback, so the result keeps that type for
     * chaining.
     */
    public RecoredCallback addRecordCallBack(RecoredCallback recoredCallback) {
        this.iRecordCallBack = recoredCallback;
        return this;
    }

    @Override
    public void onRecordStarted() {
        if (iRecordCallBack != null) {
            iRecordCallBack.onRecordStarted();
        }
    }

    @Override
    public void onRecordStopped() {
        if (iRecordCallBack != null) {
            iRecordCallBack.onRecordStopped();
        }
    }

    @Override
    public void onRecordContentRecevied(byte[] date) {
        if (iRecordCallBack != null) {
            iRecordCallBack.onRecordContentRecevied(date);
        }
    }
}
