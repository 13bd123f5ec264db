/*
 * Binds AlarmDetailActivity's view fields to views in a layout tree and clears them again, as
 * ButterKnife's Unbinder requires. The constructor looks up each view by id.
 * Utils.findRequiredViewAsType throws IllegalStateException if the view is absent or is not of the
 * given class. unbind() releases every field exactly once. The fields must be cleared by calling
 * unbind() before the activity's views are dropped.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;

public class AlarmDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can reach the activity. A null value marks that the bindings have
   * already been cleared.
   */
  private AlarmDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   * The layout must already be set, or every lookup fails.
   */
  public AlarmDetailActivity_ViewBinding(AlarmDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain each id below. The first missing or mistyped view aborts binding with an
   * exception, which leaves the fields after it unset.
   */
  public AlarmDetailActivity_ViewBinding(AlarmDetailActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" string is used only in the exception message that names the failing
    // field.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.alarmInfoContainerLayout = Utils.findRequiredViewAsType(source, R.id.alarmInfoContainerLayout, "field 'alarmInfoContainerLayout'", RelativeLayout.class);
    target.speechIcon = Utils.findRequiredViewAsType(source, R.id.speechIcon, "field 'speechIcon'", ImageView.class);
    target.speechText = Utils.findRequiredViewAsType(source, R.id.speechText, "field 'speechText'", TextView.class);
    target.speechLayout = Utils.findRequiredViewAsType(source, R.id.speechLayout, "field 'speechLayout'", RelativeLayout.class);
    target.ttsIcon = Utils.findRequiredViewAsType(source, R.id.ttsIcon, "field 'ttsIcon'", ImageView.class);
    target.ttsText = Utils.findRequiredViewAsType(source, R.id.ttsText, "field 'ttsText'", TextView.class);
    target.ttsLayout = Utils.findRequiredViewAsType(source, R.id.ttsLayout, "field 'ttsLayout'", RelativeLayout.class);
    target.usefulIcon = Utils.findRequiredViewAsType(source, R.id.usefulIcon, "field 'usefulIcon'", ImageView.class);
    target.usefulText = Utils.findRequiredViewAsType(source, R.id.usefulText, "field 'usefulText'", TextView.class);
    target.usefulLayout = Utils.findRequiredViewAsType(source, R.id.usefulLayout, "field 'usefulLayout'", RelativeLayout.class);
    target.falseAlarmIcon = Utils.findRequiredViewAsType(source, R.id.falseAlarmIcon, "field 'falseAlarmIcon'", ImageView.class);
    target.falseAlarmText = Utils.findRequiredViewAsType(source, R.id.falseAlarmText, "field 'falseAlarmText'", TextView.class);
    target.falseAlarmLayout = Utils.findRequiredViewAsType(source, R.id.falseAlarmLayout, "field 'falseAlarmLayout'", RelativeLayout.class);
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.operationLayout, "field 'operationLayout'", RelativeLayout.class);
    target.recordRadioGroup = Utils.findRequiredViewAsType(source, R.id.recordRadioGroup, "field 'recordRadioGroup'", RadioGroup.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordRecyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    // locationButton is typed as TextView, so any TextView subclass at this id, such as a Button,
    // passes the type check.
    target.locationButton = Utils.findRequiredViewAsType(source, R.id.locationButton, "field 'locationButton'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.levelTextView, "field 'levelTextView'", TextView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.recordLayout, "field 'recordLayout'", LinearLayout.class);
    target.imageResFrame = Utils.findRequiredViewAsType(source, R.id.imageResFrame, "field 'imageResFrame'", FrameLayout.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mediaLayout'", LinearLayout.class);
    // The id name video_item_player differs from the field name. The layout must declare a
    // MultiSampleVideo, or a subclass of it, at this id.
    target.videoItemPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'videoItemPlayer'", MultiSampleVideo.class);
    target.soundCheckBox = Utils.findRequiredViewAsType(source, R.id.soundCheckBox, "field 'soundCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second call to
    // unbind() reaches the null check instead of clearing the fields again.
    AlarmDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds references into the old view hierarchy
    // after unbind().
    target.backImgBtn = null;
    target.alarmInfoContainerLayout = null;
    target.speechIcon = null;
    target.speechText = null;
    target.speechLayout = null;
    target.ttsIcon = null;
    target.ttsText = null;
    target.ttsLayout = null;
    target.usefulIcon = null;
    target.usefulText = null;
    target.usefulLayout = null;
    target.falseAlarmIcon = null;
    target.falseAlarmText = null;
    target.falseAlarmLayout = null;
    target.operationLayout = null;
    target.recordRadioGroup = null;
    target.recordRecyclerView = null;
    target.locationButton = null;
    target.typeTextView = null;
    target.levelTextView = null;
    target.recordLayout = null;
    target.imageResFrame = null;
    target.mediaLayout = null;
    target.videoItemPlayer = null;
    target.soundCheckBox = null;
  }
}
