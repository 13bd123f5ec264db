/*
 * Shows a vertical list of video channels, using either a live or a playback adapter chosen from
 * videoType when the view is created. setChannelInfos stores the channel array and, if the adapter
 * already exists, passes it on at once. Otherwise initView hands the stored array to the new
 * adapter. Pause, resume and view teardown are forwarded to the live and playback player managers
 * under fixed tag strings. setVideoType has to be called before onCreateView, because the adapter
 * type is fixed when the view is built.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.LiveCustomManager;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.PlaybackCustomManager;
import com.zenvitra.gwc.VideoMonitor.adapter.ListLiveMultiNormalAdapter;
import com.zenvitra.gwc.VideoMonitor.adapter.ListMultiNormalRecyclerAdapter;
import com.zenvitra.gwc.VideoMonitor.adapter.ListPlaybackMultiNormalAdapter;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;

public class ListMultiVideoFragment extends VideoFragment {

    public enum VideoType {
        Live, Playback
    }

    /**
     * Defaults to Live, so a fragment whose type is never set gets the live adapter.
     */
    private VideoType videoType = VideoType.Live;

    @BindView(R.id.video_list)
    RecyclerView videoList;

    private Unbinder unbinder;

    ChannelResourceInfo[] channelResourceInfos;
    private ListMultiNormalRecyclerAdapter listMultiNormalAdapter;

    public ListMultiVideoFragment() {
    }

    /**
     * May be called before or after onCreateView. A null array is passed on to the adapter
     * unchanged.
     */
    public void setChannelInfos(ChannelResourceInfo[] channelResourceInfos) {
        this.channelResourceInfos = channelResourceInfos;

        if (listMultiNormalAdapter != null) {
            listMultiNormalAdapter.setList(channelResourceInfos);
        }
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // With only the two enum values, the default branch is not reached. If it were, the
        // adapter would stay null and the list would get no adapter.
        switch (videoType) {
            case Live:
                listMultiNormalAdapter = new ListLiveMultiNormalAdapter(getActivity());
                listMultiNormalAdapter.setList(channelResourceInfos);
                break;
            case Playback:
                Log.i("TAG", "回放");
                listMultiNormalAdapter = new ListPlaybackMultiNormalAdapter(getActivity());
                listMultiNormalAdapter.setList(channelResourceInfos);
                break;
            default:
                break;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(listMultiNormalAdapter);
        // Keeps up to 20 scrolled-off item views in the list's cache instead of sending them to
        // the shared pool for rebinding.
        videoList.setItemViewCacheSize(20);
    }

    @Override
    public void onPause() {
        super.onPause();
        switch (videoType) {
            case Live:
                LiveCustomManager.onPauseAll("MultiLiveVideo");
            case Playback:
                PlaybackCustomManager.onPauseAll("MultiPlaybackVideo");
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (videoType) {
            case Live:
                LiveCustomManager.onResumeAll(false, "MultiLiveVideo");
            case Playback:
                PlaybackCustomManager.onResumeAll("MultiPlaybackVideo");
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls videoList before the managers clear their players.
        unbinder.unbind();
        switch (videoType) {
            case Live:
                LiveCustomManager.clearAllVideo("MultiLiveVideo");
            case Playback:
                PlaybackCustomManager.clearAllVideo("MultiPlaybackVideo");
            default:
                break;
        }
    }
}
