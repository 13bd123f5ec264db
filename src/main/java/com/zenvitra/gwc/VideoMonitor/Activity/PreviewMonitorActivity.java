/*
 * Shows recorded playback for the single car passed in the "car" intent extra. initView puts a
 * SourceConditionFragment in resConditionFrame and a playback ListMultiVideoFragment in
 * playbackListFrame. When the condition fragment reports a chosen time slice through onItemClick,
 * the activity rebuilds the list fragment with that slice's channels, shows the slice's time range
 * as the title, and toggles the setting checkbox, whose listener shows or hides the condition
 * panel. Every player tagged "MultiPlaybackVideo" is resumed, paused and cleared along with the
 * activity lifecycle.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.AnimationUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.PlaybackCustomManager;
import com.zenvitra.gwc.VideoMonitor.fragment.ListMultiVideoFragment;
import com.zenvitra.gwc.VideoMonitor.fragment.SourceConditionFragment;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.TimeFragmentResource;

public class PreviewMonitorActivity extends BasicActivity implements OnItemClickListener<Integer> {


    ListMultiVideoFragment listMultiVideoFragment;
    SourceConditionFragment sourceTimePickFragment;
    FragmentManager fm;

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.resConditionFrame)
    FrameLayout resConditionFrame;
    @BindView(R.id.setting)
    CheckBox setting;
    @BindView(R.id.hostNo)
    TextView hostNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewmonitor);
        // Binding has to come before initView, which reads backImgBtn, hostNo and setting.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        PlaybackCustomManager.onResumeAll("MultiPlaybackVideo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlaybackCustomManager.onPauseAll("MultiPlaybackVideo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlaybackCustomManager.clearAllVideo("MultiPlaybackVideo");
    }

    private void initView() {


        // The extra is required: if it is absent, car is null and the getHostNo call below throws
        // NullPointerException.
        Car car = (Car) this.getIntent().getSerializableExtra("car");

        backImgBtn.setOnClickListener(v -> this.finish());
        hostNo.setText(car.getHostNo());

        fm = getSupportFragmentManager();
        sourceTimePickFragment = new SourceConditionFragment();
        sourceTimePickFragment.setCar(car);
        sourceTimePickFragment.setOnItemClickListener(this);
        FragmentTransaction fragTransaction = fm.beginTransaction();
        fragTransaction.replace(R.id.resConditionFrame, sourceTimePickFragment).commit();

        // The checked state drives the panel: checking passes true to AnimationUtil.showOrHide and
        // unchecking passes false, so the performClick in onItemClick flips the panel.
        setting.setOnCheckedChangeListener((view, isChecked) -> AnimationUtil.showOrHide(resConditionFrame, isChecked));


        // This first list fragment gets no channel infos; onItemClick swaps in a fresh one that
        // does.
        listMultiVideoFragment = new ListMultiVideoFragment();
        listMultiVideoFragment.setVideoType(ListMultiVideoFragment.VideoType.Playback);
        FragmentTransaction fragTransaction2 = fm.beginTransaction();
        fragTransaction2.replace(R.id.playbackListFrame, listMultiVideoFragment).commit();
    }


    @Override
    public void onItemClick(Integer params) {
        // Each selection creates a new fragment instance instead of reusing the current one, and
        // replace removes the previous list from playbackListFrame.
        listMultiVideoFragment = new ListMultiVideoFragment();
        listMultiVideoFragment.setVideoType(ListMultiVideoFragment.VideoType.Playback);
        FragmentTransaction fragTransaction = fm.beginTransaction();
        fragTransaction.replace(R.id.playbackListFrame, listMultiVideoFragment).commit();
        // params indexes the condition fragment's time slice array; a value outside it throws
        // ArrayIndexOutOfBoundsException.
        TimeFragmentResource timeFragmentResource = sourceTimePickFragment.getTimeFragmentResources()[params];
        ChannelResourceInfo[] channelResourceInfos = timeFragmentResource.getList();
        listMultiVideoFragment.setChannelInfos(channelResourceInfos);
        String time = StringUtil.format("%s~%s", timeFragmentResource.getBeginTime(), timeFragmentResource.getEndTime());
        titleText.setText(time);
        // Clicking toggles the checkbox and fires the listener set in initView; with the panel
        // open, this unchecks the box and hides the conditions so the list is visible.
        setting.performClick();
    }
}
