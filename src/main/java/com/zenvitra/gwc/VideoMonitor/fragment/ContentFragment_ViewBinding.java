/*
 * Connects the views of an inflated layout to the view fields of a ContentFragment, and later
 * disconnects them. The constructor looks up each id in the given root view and writes the typed
 * result straight into the fragment's package-visible fields. unbind reverses this by setting
 * every one of those fields back to null. The fragment must be bound before it touches any of
 * these fields, and unbind may be called only once.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Voice.View.WaveView;

public class ContentFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled in. unbind sets this to null, which is how a second
     * unbind is detected.
     */
    private ContentFragment target;

    /**
     * Runs each lookup in turn against source, the root of the fragment's inflated layout.
     * ButterKnife's findRequiredViewAsType throws as soon as an id is missing or its view is not
     * of the requested class. One missing view therefore aborts the whole binding, and the fields
     * assigned before it stay set.
     */
    public ContentFragment_ViewBinding(ContentFragment target, View source) {
        this.target = target;

        target.locationButton = Utils.findRequiredViewAsType(source, R.id.locationButton, "field 'locationButton'", TextView.class);
        target.previewButton = Utils.findRequiredViewAsType(source, R.id.previewButton, "field 'previewButton'", TextView.class);
        target.hostNoText = Utils.findRequiredViewAsType(source, R.id.hostNoText, "field 'hostNoText'", TextView.class);
        target.sysDeptText = Utils.findRequiredViewAsType(source, R.id.sysDeptText, "field 'sysDeptText'", TextView.class);
        target.historyButton = Utils.findRequiredViewAsType(source, R.id.historyButton, "field 'historyButton'", TextView.class);
        target.alarmMessage = Utils.findRequiredViewAsType(source, R.id.alarmMessage, "field 'alarmMessage'", TextView.class);
        target.voiceHintText = Utils.findRequiredViewAsType(source, R.id.voiceHintText, "field 'voiceHintText'", TextView.class);
        target.voiceInterfaceTextView = Utils.findRequiredViewAsType(source, R.id.voiceInterfaceTextView, "field 'voiceInterfaceTextView'", TextView.class);
        target.videoMonitorText = Utils.findRequiredViewAsType(source, R.id.videoMonitorText, "field 'videoMonitorText'", TextView.class);
        target.soundPlayModeCheckbox = Utils.findRequiredViewAsType(source, R.id.soundPlayModeCheckbox, "field 'soundPlayModeCheckbox'", CheckBox.class);
        target.recordCheckbox = Utils.findRequiredViewAsType(source, R.id.recordCheckbox, "field 'recordCheckbox'", CheckBox.class);
        target.voiceFunctionLayout = Utils.findRequiredViewAsType(source, R.id.voiceFunctionLayout, "field 'voiceFunctionLayout'", LinearLayout.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
        target.voiceInterfaceLayout = Utils.findRequiredViewAsType(source, R.id.voiceInterfaceLayout, "field 'voiceInterfaceLayout'", RelativeLayout.class);
        // The layout id wave_view is spelled differently from the field name waveView. The quoted
        // string only describes the field in the error message, so it follows the field name, not
        // the id.
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
        target.TTSInterfaceTextView = Utils.findRequiredViewAsType(source, R.id.TTSInterfaceTextView, "field 'TTSInterfaceTextView'", TextView.class);
        target.handledNumTextView = Utils.findRequiredViewAsType(source, R.id.handledNumTextView, "field 'handledNumTextView'", TextView.class);
        target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
        // As with wave_view, the id expand_imgBtn does not match the field name expandImgBtn, so
        // renaming either one means editing this line.
        target.expandImgBtn = Utils.findRequiredViewAsType(source, R.id.expand_imgBtn, "field 'expandImgBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the stored target before nulling the fields. A repeated call then fails at the
        // check above instead of working on an already cleared fragment.
        this.target = null;

        target.locationButton = null;
        target.previewButton = null;
        target.hostNoText = null;
        target.sysDeptText = null;
        target.historyButton = null;
        target.alarmMessage = null;
        target.voiceHintText = null;
        target.voiceInterfaceTextView = null;
        target.videoMonitorText = null;
        target.soundPlayModeCheckbox = null;
        target.recordCheckbox = null;
        target.voiceFunctionLayout = null;
        target.loadingProgress = null;
        target.voiceInterfaceLayout = null;
        target.waveView = null;
        target.TTSInterfaceTextView = null;
        target.handledNumTextView = null;
        target.backImgBtn = null;
        target.expandImgBtn = null;
    }
}
