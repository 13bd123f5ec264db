/*
 * Wraps a title-less dialog with a transparent background, built from the speech layout, and
 * exposes its speaker-mode checkbox, record checkbox and wave view. It forwards cancel-button
 * clicks and checkbox changes to optional listeners. The constructor inflates and wires the views
 * before it creates the dialog. The click lambdas read the listener fields only when an event
 * fires, so the setters can be called before or after show.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Voice.View.WaveView;

public class SpeechDialogUtil {
    Dialog dialog;
    Context context;

    private CheckBox soundPlayModeCheckbox;
    private CheckBox recordCheckbox;
    private WaveView waveView;
    private TextView cancelBtn;

    private OnCancelListener onCancelListener;

    public interface OnCancelListener {
        void onCancel();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnSpeakerListener {
        void onSpeaker(boolean checked);
    }

    OnSpeakerListener onSpeakerListener;

    public void setOnSpeakerListener(OnSpeakerListener onSpeakerListener) {
        this.onSpeakerListener = onSpeakerListener;
    }

    public interface OnRecordListener{
        void onRecord(boolean isRecording);
    }

    OnRecordListener onRecordListener;

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public CheckBox getSoundPlayModeCheckbox() {
        return soundPlayModeCheckbox;
    }

    public CheckBox getRecordCheckbox() {
        return recordCheckbox;
    }

    public WaveView getWaveView() {
        return waveView;
    }

    public SpeechDialogUtil(Context context) {
        this.context = context;
        // The layout is inflated with no parent and not attached, because the dialog becomes its
        // parent later through setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_speech, null,
                false);
        initView(contentView);

        dialog = new Dialog(context, R.style.confirmDialog3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        dialog.setContentView(contentView);
        // Touches outside the dialog do not close it, so the caller closes it through the cancel
        // listener or dismiss.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        soundPlayModeCheckbox = view.findViewById(R.id.soundPlayModeCheckbox);
        recordCheckbox = view.findViewById(R.id.recordCheckbox);
        waveView = view.findViewById(R.id.wave_view);
        cancelBtn = view.findViewById(R.id.dialog_cancel);
        // The cancel button does not dismiss the dialog itself; the listener has to call dismiss
        // if the dialog should close.
        cancelBtn.setOnClickListener(v -> {
            if(onCancelListener != null)
                onCancelListener.onCancel();
        });
        // The state is inverted before it is forwarded: a checked box reports false to onSpeaker
        // and an unchecked box reports true.
        soundPlayModeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(onSpeakerListener != null)
                onSpeakerListener.onSpeaker(!isChecked);
        });

        recordCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(onRecordListener != null)
                onRecordListener.onRecord(isChecked);
        });
    }

    public void show(){
        // Any exception from show is logged and swallowed, so the caller gets no signal that the
        // dialog did not appear.
        try {
            dialog.show();
        }catch (Exception e){
            LoggerUtil.Exception(e);
        }
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
