/*
 * Bound service that exposes voice operations through its binder. Every onBind creates a new
 * VoiceConnectionBinder, whose constructor replaces the service's single StandardVoiceOpreation,
 * and each binder method forwards to that shared instance. The binder also keeps the id and both
 * callbacks it is given before passing them on. onUnbind closes whichever operation instance is
 * current at that moment.
 */
package com.zenvitra.gwc.Voice.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenvitra.gwc.Voice.Interface.IVoiceConnectionCallback;
import com.zenvitra.gwc.Voice.Interface.IVoiceOpreation;
import com.zenvitra.gwc.Voice.Interface.RecoredCallback;
import com.zenvitra.gwc.Voice.StandardVoiceOpreation;

public class VoiceConnectionService extends Service {


    public VoiceConnectionService() {
    }

    /**
     * Shared by the service and its binder and written only by the binder constructor, so it is
     * null until the first bind and is replaced on each later one.
     */
    StandardVoiceOpreation standardVoiceOpreation;

    @Override
    public IBinder onBind(Intent intent) {
        return new VoiceConnectionBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        standardVoiceOpreation.close();
        return super.onUnbind(intent);
    }

    public class VoiceConnectionBinder extends Binder implements IVoiceOpreation {

        VoiceConnectionBinder() {
            standardVoiceOpreation = new StandardVoiceOpreation();
        }

        String Id;
        RecoredCallback recoredCallback;
        IVoiceConnectionCallback voiceConnectionCallback;


        public void setId(String id) {
            Id = id;
            standardVoiceOpreation.setHostId(id);
        }

        public void setRecoredCallback(RecoredCallback recoredCallback) {
            this.recoredCallback = recoredCallback;
            standardVoiceOpreation.setRecoredCallback(recoredCallback);
        }


        public void setiVoiceConnectionCallback(IVoiceConnectionCallback iVoiceConnectionCallback) {
            voiceConnectionCallback = iVoiceConnectionCallback;
            standardVoiceOpreation.setiVoiceConnectionCallback(iVoiceConnectionCallback);
        }

        @Override
        public void start() {
            standardVoiceOpreation.start();
        }

        @Override
        public void switchVoiceMode(Activity activity, boolean isSpeakerOn) {
            standardVoiceOpreation.switchVoiceMode(activity, isSpeakerOn);
        }

        /**
         * Each call starts its own new thread, so the binder caller returns without waiting for
         * startTalking to finish; every other method here runs on the caller's thread.
         */
        @Override
        public void startTalking() {
            new Thread(() -> {
                standardVoiceOpreation.startTalking();
            }).start();


        }

        @Override
        public void stopTalking() {
            standardVoiceOpreation.stopTalking();
        }

        @Override
        public void close() {
            standardVoiceOpreation.close();
        }
    }
}
