/*
 * Shows one cover-style video player whose source is set through updateSource. initView builds the
 * player options with the current source, hides the back button and routes the fullscreen button
 * to a window fullscreen. Tapping the cover starts playback only if a source exists. Pausing the
 * fragment pauses the shared player manager, and destroying it releases all videos.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class SingleVideoFragment extends VideoFragment {

    @BindView(R.id.video_player)
    SampleCoverVideo videoPlayer;
    @BindView(R.id.cover)
    ImageView cover;

    private String source;
    private Unbinder unbinder;

    /**
     * Before onCreateView the player field is null, so only the stored source changes, and
     * initView later passes it to the option builder.
     */
    void updateSource(String source) {
        this.source = source;
        if (videoPlayer != null) videoPlayer.setUp(source, true, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_singlevideo, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
        cover.setOnClickListener(v -> {
            if (source == null) {
                ToastUtil.TOAST("无视频源");
                return;
            }
            if (cover.getVisibility() == View.VISIBLE) {
                videoPlayer.startPlayLogic();
                cover.setVisibility(View.GONE);
            }
        });

        // The url given here is whatever source held when the view was created, which may be null.
        // A later updateSource replaces it through setUp.
        builder.setUrl(source)
                .setCacheWithPlay(true)
                .setShowFullAnimation(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setNeedLockFull(true)
                .build(videoPlayer);

        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);

        videoPlayer.getFullscreenButton().
                setOnClickListener(view -> videoPlayer.startWindowFullscreen(getActivity(), false, true));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through the library's shared GSYVideoManager rather than calling videoPlayer
        // directly.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
