/*
 * Live-view version of ListMultiNormalRecyclerAdapter, in which each row holds a MultiLiveVideo
 * whose stream URL is unknown until the user starts it. Binding sets the player up with an empty
 * URL and muted audio. It also registers a prepare-URL hook that asks the controller for the
 * channel's live stream and stores the returned URL on the model. On the main thread the hook then
 * sets the player up with that URL and continues the start. Request errors and the close button
 * both go through releaseVideo, which releases that key, removes it from LiveCustomManager's map
 * and redraws the list.
 */
package com.zenvitra.gwc.VideoMonitor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiLiveVideo;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.LiveCustomManager;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多路直播列表：每一项为一个通道的直播，点击播放时先向服务器请求该通道的直播流地址
 */
public class ListLiveMultiNormalAdapter extends ListMultiNormalRecyclerAdapter {

	public ListLiveMultiNormalAdapter(Activity context) {
		super(context);
		TAG = "ListLiveMultiNormalAdapter";
	}

	@Override
	protected int initLayoutId() {
		return R.layout.list_live_video_item_mutli;
	}

	@Override
	protected void ReleaseVideo() {
		// MultiLiveVideo's simple name is used as a key prefix, so this releases every live row at
		// once.
		LiveCustomManager.releaseAllVideos(MultiLiveVideo.class.getSimpleName());
	}

	@Override
	public void onBindViewHolder(VideoHolder holder, int position, List<Object> list) {
		super.onBindViewHolder(holder, position, list);
		ChannelResourceInfo model = this.list[position];
		final MultiLiveVideo gsyVideoPlayer = (MultiLiveVideo) holder.gsyVideoPlayer;
		//声音开关，默认静音
		holder.soundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> LiveCustomManager.getCustomManager(gsyVideoPlayer.getKey()).setNeedMute(!isChecked));
		// setChecked(false) fires the listener only if the box was checked, so setNeedMute(true)
		// follows to make muted the default in every case.
		holder.soundCheckBox.setChecked(false);
		LiveCustomManager.getCustomManager(gsyVideoPlayer.getKey()).setNeedMute(true);
		// Placeholder with an empty URL; the real address arrives later from getLiveStream.
		gsyVideoPlayer.setUpLazy("", false, null, null, "");

		//点击播放：请求直播流地址，成功后开始播放
		gsyVideoPlayer.setOnPerpareUrlListener(runnable -> {
			// hostId and channelIndex select the channel whose stream is requested.
			Map<String, Object> params = new HashMap<>();
			params.put("hostId", model.getHostId());
			params.put("channelIndex", model.getChannelIndex());
			controller.getLiveStream(gsyVideoPlayer, params, new IHttpCallback<Response_VideoResource>() {
				@Override
				public void OnSuccess(Response_VideoResource response) {
					String url = response.getDetail().getUrl();
					model.setUrl(url);
					// Player calls are posted to the main-looper handler. setUpLazy runs first so
					// the URL is in place when runnable continues the start.
					handler.post(() -> {
						gsyVideoPlayer.setUpLazy(url, false, null, null, "");
						runnable.run();
					});
				}

				@Override
				public void OnError(Response_VideoResource response) {
					// The error callback runs first on the main thread, while the player is still
					// set up. The row's manager is then released and removed.
					releaseVideo(gsyVideoPlayer.getKey(), () -> gsyVideoPlayer.onError(-110, 0));
				}

				@Override
				public void OnFailure(Exception e) {
					releaseVideo(gsyVideoPlayer.getKey(), () -> gsyVideoPlayer.onError(-110, 0));
				}
			});
		});

		//关闭按钮：释放这一路直播
		ImageView closeVideo = gsyVideoPlayer.getCloseVideo();
		// getCloseVideo can return null, in which case the row has no close action.
		if (closeVideo != null) {
			closeVideo.setOnClickListener(v -> releaseVideo(gsyVideoPlayer.getKey()));
		}
	}

	/**
	 * The optional callback runs before the release, so it still acts on a live player. The key is
	 * then released and removed from instanceMap, so a later getCustomManager builds a new
	 * manager, and the whole list is redrawn. Everything is posted to the main thread.
	 */
	final void releaseVideo(String key, Runnable runnable) {
		handler.post(() -> {
			if (runnable != null) {
				runnable.run();
			}
			LiveCustomManager.releaseAllVideos(key);
			LiveCustomManager.instanceMap().remove(key);
			ListLiveMultiNormalAdapter.this.notifyDataSetChanged();
		});
	}

	/**
	 * Bound to the main looper, so work posted here always runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Close-button path, which has no error callback.
	 */
	private void releaseVideo(String key) {
		releaseVideo(key, null);
	}
}
