/*
 * Binds TestStompActivity's send and connect buttons to their views by id and nulls them on
 * unbind. Binding fails at once if either id is missing or its view is not a Button.
 */
package com.zenvitra.gwc.Voice.Test;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class TestStompActivity_ViewBinding implements Unbinder {
  private TestStompActivity target;

  @UiThread
  public TestStompActivity_ViewBinding(TestStompActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestStompActivity_ViewBinding(TestStompActivity target, View source) {
    this.target = target;

    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestStompActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send = null;
    target.connect = null;
  }
}
