/*
 * ButterKnife view binding for SettingManagerActivity. The constructor looks up five views by id
 * and writes them into the activity's fields, and unbind sets them back to null. A lookup fails
 * when a view is missing or has the wrong type, so the layout must contain all five ids.
 */
package com.zenvitra.gwc.SettingManager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SettingManagerActivity_ViewBinding implements Unbinder {
  private SettingManagerActivity target;

  public SettingManagerActivity_ViewBinding(SettingManagerActivity target) {
    // The window's decor view is the search root, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingManagerActivity_ViewBinding(SettingManagerActivity target, View source) {
    this.target = target;

    target.refreshTimeLayout = Utils.findRequiredViewAsType(source, R.id.refreshTimeLayout, "field 'refreshTimeLayout'", RelativeLayout.class);
    target.passwordChangeTextView = Utils.findRequiredViewAsType(source, R.id.passwordChangeTextView, "field 'passwordChangeTextView'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.loginInfo = Utils.findRequiredViewAsType(source, R.id.loginInfo, "field 'loginInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingManagerActivity target = this.target;
    // Because target is set to null on the first unbind, a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshTimeLayout = null;
    target.passwordChangeTextView = null;
    target.version = null;
    target.username = null;
    target.loginInfo = null;
  }
}
