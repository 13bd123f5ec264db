/*
 * Sets up one list of video player options and gives it to both the live and playback managers
 * when the fragment is created. Back presses are routed through onBackPressed, which lets
 * GSYVideoManager leave full-screen playback first. The host uses the boolean it returns to decide
 * whether to go on with its own back handling.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.LiveCustomManager;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.PlaybackCustomManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation of this fragment, before any view exists, so both managers have
        // the options before playback starts from this screen.
        optimization();
    }

    public void optimization() {
        //rtsp 配置
        VideoOptionModel rtspTransport =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        // The same list object is passed to both managers below, so both get identical options.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(rtspTransport);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));

        list.add(new VideoOptionModel(1, "allowed_media_types", "video")); //根据媒体类型来配置
        list.add(new VideoOptionModel(1, "timeout", 20000));//设置超时断开链接时间
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));  //无限读
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        LiveCustomManager.instance().setOptionModelList(list);
        PlaybackCustomManager.instance().setOptionModelList(list);
    }

    /**
     * Returns true when a full-screen player window was closed, meaning the back press has been
     * used up. On false, the host should do its normal back navigation.
     */
    public boolean onBackPressed() {
        return GSYVideoManager.backFromWindowFull(getActivity());
    }

}
