/*
 * Binds TestAudioActivity's three CheckBox fields to their views by id and clears them again on
 * unbind. Each lookup fails at bind time if the id is missing or the view is not a CheckBox.
 */
package com.zenvitra.gwc.Voice.Test;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class TestAudioActivity_ViewBinding implements Unbinder {
  private TestAudioActivity target;

  @UiThread
  public TestAudioActivity_ViewBinding(TestAudioActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAudioActivity_ViewBinding(TestAudioActivity target, View source) {
    this.target = target;

    target.recordAudio = Utils.findRequiredViewAsType(source, R.id.recordAudio, "field 'recordAudio'", CheckBox.class);
    target.playAudio = Utils.findRequiredViewAsType(source, R.id.playAudio, "field 'playAudio'", CheckBox.class);
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.modeSwitch, "field 'modeSwitch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAudioActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordAudio = null;
    target.playAudio = null;
    target.modeSwitch = null;
  }
}
