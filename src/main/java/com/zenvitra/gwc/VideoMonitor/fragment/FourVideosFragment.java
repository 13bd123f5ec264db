/*
 * Shows four players that all take the same video source, each hidden behind a cover image until
 * it is tapped. onCreateView binds the views, then gives each player the tag and a position from 1
 * to 4, hides its title and back button, and wires its fullscreen button. updateSource stores the
 * source string and, once the views exist, sets it on all four players. A cover tap starts its
 * player only when a source has been set. fullKey records the key of the player currently in
 * fullscreen, and getFullKey exposes it.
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
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class FourVideosFragment extends VideoFragment {

    private static final String TAG = "FourVideosFragment";

    @BindView(R.id.video1)
    MultiSampleVideo video1;
    @BindView(R.id.video2)
    MultiSampleVideo video2;
    @BindView(R.id.video3)
    MultiSampleVideo video3;
    @BindView(R.id.video4)
    MultiSampleVideo video4;
    @BindView(R.id.cover1)
    ImageView cover1;
    @BindView(R.id.cover2)
    ImageView cover2;
    @BindView(R.id.cover3)
    ImageView cover3;
    @BindView(R.id.cover4)
    ImageView cover4;

    Unbinder unbinder;

    private String source;
    /**
     * Holds the string "null", not a null reference, while no player is fullscreen. Callers of
     * getFullKey must test for that string.
     */
    private String fullKey = "null";

    /**
     * The null checks let the source be set before onCreateView or after onDestroyView, when the
     * bound players are absent. The stored value is then used by initPlayerView on the next view
     * creation and by the cover check.
     */
    void updateSource(String source) {
        this.source = source;
        if (video1 != null) video1.setUp(source, true, "");
        if (video2 != null) video2.setUp(source, true, "");
        if (video3 != null) video3.setUp(source, true, "");
        if (video4 != null) video4.setUp(source, true, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fourvideos, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        initCover(cover1, video1);
        initCover(cover2, video2);
        initCover(cover3, video3);
        initCover(cover4, video4);

        initPlayerView(video1, 1);
        initPlayerView(video2, 2);
        initPlayerView(video3, 3);
        initPlayerView(video4, 4);
    }

    /**
     * While no source is set, a tap only shows a toast and the cover stays visible. The first tap
     * with a source hides the cover and starts that cover's own player.
     */
    private void initCover(ImageView cover, MultiSampleVideo gsyVideoPlayer) {
        cover.setOnClickListener(v -> {
            if (source == null) {
                ToastUtil.TOAST("无视频源");
                return;
            }
            if (cover.getVisibility() == View.VISIBLE) {
                cover.setVisibility(View.GONE);
                gsyVideoPlayer.startPlayLogic();
            }
        });
    }

    private void initPlayerView(MultiSampleVideo gsyVideoPlayer, int position) {
        String source1 = source;
        gsyVideoPlayer.setPlayTag(TAG);
        gsyVideoPlayer.setPlayPosition(position);
        // Lazy setup is skipped for a player that is already playing, so rebuilding the view does
        // not reset a running stream. At first creation source1 may still be null if updateSource
        // has not run yet.
        if (!gsyVideoPlayer.getCurrentPlayer().isInPlayingState()) {
            gsyVideoPlayer.setUpLazy(source1, false, null, null, "这是title");
        }

        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(view -> resolveFullBtn(gsyVideoPlayer));

        gsyVideoPlayer.setRotateViewAuto(true);
        gsyVideoPlayer.setLockLand(true);
        gsyVideoPlayer.setReleaseWhenLossAudio(false);
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setIsTouchWiget(false);
        gsyVideoPlayer.setNeedLockFull(true);

        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                fullKey = "null";
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // The first extra argument from the player library is cast to String and shown as
                // the fullscreen title. fullKey then records which player went fullscreen, so
                // onQuitFullscreen can reset it to "null".
                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                fullKey = gsyVideoPlayer.getKey();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }
        });
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(getContext(), false, true);
    }

    public String getFullKey() {
        return fullKey;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
