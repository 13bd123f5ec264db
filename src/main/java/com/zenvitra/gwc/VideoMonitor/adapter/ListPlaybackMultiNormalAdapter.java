/*
 * Playback adapter: each row's player is set up lazily, and its stream URL is fetched from the
 * MonitorController only when the player asks to prepare. Pause, restart and seekbar drags are
 * each sent to the controller with the row's hostId and channelIndex, and most results are posted
 * to the main thread through the shared handler. Failures report error -110 to the player; a
 * failed URL fetch and the close button both go through releaseVideo, which drops the player's
 * manager by key and refreshes the list. Each row starts muted, and checking the sound box unmutes
 * it.
 */
package com.zenvitra.gwc.VideoMonitor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiPlaybackVideo;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.PlaybackCustomManager;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListPlaybackMultiNormalAdapter extends ListMultiNormalRecyclerAdapter {

	public ListPlaybackMultiNormalAdapter(Activity context) {
		super(context);
		// Set after super returns, so it is in place before any binding uses it as play tag.
		TAG = "ListPlaybackMultiNormalAdapter";
	}

	@Override
	protected int initLayoutId() {
		return R.layout.list_playback_video_item_mutli;
	}

	@Override
	protected void ReleaseVideo() {
		// Keyed by the MultiPlaybackVideo simple class name; setList calls this before a new array
		// is loaded.
		PlaybackCustomManager.releaseAllVideos(MultiPlaybackVideo.class.getSimpleName());
	}

	@Override
	public void onBindViewHolder(VideoHolder holder, int position, List<Object> list) {
		// The default three-argument bind delegates to the two-argument one, so the base class
		// sets tag, position and title first.
		super.onBindViewHolder(holder, position, list);
		ChannelResourceInfo model = this.list[position];
		Log.i("TAG", "ChannelResourceInfo" + model.toString());
		final MultiPlaybackVideo gsyVideoPlayer = (MultiPlaybackVideo) holder.gsyVideoPlayer;
		holder.soundCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> PlaybackCustomManager.getCustomManager(gsyVideoPlayer.getKey()).setNeedMute(!isChecked));
		// The listener is attached before this reset, so unchecking fires it; the explicit mute
		// below also covers a box that was already unchecked and so fires no listener.
		holder.soundCheckBox.setChecked(false);
		PlaybackCustomManager.getCustomManager(holder.gsyVideoPlayer.getKey()).setNeedMute(true);
		gsyVideoPlayer.setUpLazy("", false, null, null, "");

		// When the player prepares, the URL is requested for this item's time range; on success it
		// is stored in the model and installed on the main thread, and the runnable then resumes
		// preparation.
		gsyVideoPlayer.setOnPerpareUrlListener(runnable -> {
			Map<String, Object> params = new HashMap<>();
			params.put("hostId", model.getHostId());
			params.put("channelIndex", model.getChannelIndex());
			params.put("beginTime", model.getBeginTime());
			params.put("endTime", model.getEndTime());
			controller.getPlaybackStream(holder.gsyVideoPlayer, params, new IHttpCallback<Response_VideoResource>() {
				@Override
				public void OnSuccess(Response_VideoResource response) {
					String url = response.getDetail().getUrl();
					model.setUrl(url);
					handler.post(() -> {
						holder.gsyVideoPlayer.setUpLazy(url, false, null, null, "");
						runnable.run();
					});
				}

				@Override
				public void OnError(Response_VideoResource response) {
					releaseVideo(holder.gsyVideoPlayer.getKey(), () -> holder.gsyVideoPlayer.onError(-110, 0));
				}

				@Override
				public void OnFailure(Exception e) {
					releaseVideo(holder.gsyVideoPlayer.getKey(), () -> holder.gsyVideoPlayer.onError(-110, 0));
				}
			});
		});

		gsyVideoPlayer.setOnPauseVideoListener((successRun, errorRun) -> {
			Map<String, Object> params = new HashMap<>();
			params.put("hostId", model.getHostId());
			params.put("channelIndex", model.getChannelIndex());
			controller.playbackPause(gsyVideoPlayer, params, new IHttpCallback<Response>() {
				@Override
				public void OnSuccess(Response response) {
					handler.post(successRun);
				}

				@Override
				public void OnError(Response response) {
					handler.post(() -> {
						gsyVideoPlayer.onError(-110, 0);
						errorRun.run();
					});
				}

				@Override
				public void OnFailure(Exception e) {
					handler.post(() -> {
						gsyVideoPlayer.onError(-110, 0);
						errorRun.run();
					});
				}
			});
		});

		gsyVideoPlayer.setOnRestartVideoListener((successRun, errorRun) -> {
			Map<String, Object> params = new HashMap<>();
			params.put("hostId", model.getHostId());
			params.put("channelIndex", model.getChannelIndex());
			controller.playbackPlay(gsyVideoPlayer, params, new IHttpCallback<Response>() {
				@Override
				public void OnSuccess(Response response) {
					handler.post(successRun);
				}

				@Override
				public void OnError(Response response) {
					handler.post(() -> {
						gsyVideoPlayer.onError(-110, 0);
						errorRun.run();
					});
				}

				@Override
				public void OnFailure(Exception e) {
					handler.post(() -> {
						gsyVideoPlayer.onError(-110, 0);
						errorRun.run();
					});
				}
			});
		});

		// Duration is the span from begin to end time in milliseconds, e.g. 10:00:00 to 10:30:00
		// gives 1,800,000; if either time fails to parse it stays 0.
		int duration = 0;
		try {
			long beginTime = TimeUtil.String2Date(model.getBeginTime()).getTime();
			long endTime = TimeUtil.String2Date(model.getEndTime()).getTime();
			duration = (int) (endTime - beginTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		gsyVideoPlayer.setDuration(duration);

		gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
			@Override
			public void onClickSeekbar(String url, Object... objects) {
				super.onClickSeekbar(url, objects);
				LoggerUtil.Debug(StringUtil.format("progress:%s", objects[0]));
			}
		});

		gsyVideoPlayer.setOnProgressChangedListener((seekBar, progress) -> {
			Map<String, Object> params = new HashMap<>();
			params.put("hostId", model.getHostId());
			params.put("channelIndex", model.getChannelIndex());
			try {
				// The seek target is the begin time plus progress in milliseconds, e.g. progress
				// 60000 asks for the minute after the begin time.
				params.put("playbackTime", TimeUtil.Date2String(new Date(TimeUtil.String2Date(model.getBeginTime()).getTime() + progress)));
				controller.playbackDragControl(gsyVideoPlayer, params, new IHttpCallback<Response>() {
					@Override
					public void OnSuccess(Response response) {
					}

					@Override
					public void OnError(Response response) {
						handler.post(() -> {
							// On a rejected seek the seekbar goes back to the current position as
							// a percentage; the long cast keeps position times 100 from
							// overflowing int, e.g. 450,000 of 1,800,000 gives 25.
							int percput = (int) ((long) holder.gsyVideoPlayer.getCurrentPositionWhenPlaying() * 100 / holder.gsyVideoPlayer.getDuration());
							seekBar.setProgress(percput);
							gsyVideoPlayer.onError(-110, 0);
						});
					}

					@Override
					public void OnFailure(Exception e) {
						int percput = (int) ((long) holder.gsyVideoPlayer.getCurrentPositionWhenPlaying() * 100 / holder.gsyVideoPlayer.getDuration());
						seekBar.setProgress(percput);
						gsyVideoPlayer.onError(-110, 0);
					}
				});
			} catch (ParseException e) {
				LoggerUtil.Exception(e);
			}

		});

		// The close button releases this item's video.
		ImageView closeVideo = holder.gsyVideoPlayer.getCloseVideo();
		if (closeVideo != null) {
			closeVideo.setOnClickListener(v -> releaseVideo(holder.gsyVideoPlayer.getKey()));
		}
	}

	/**
	 * All steps run on the main thread: the optional runnable first, so the player gets its error
	 * before its manager is released and removed from the instance map, then notifyDataSetChanged
	 * rebinds the rows.
	 */
	final void releaseVideo(String key, Runnable runnable) {
		handler.post(() -> {
			if (runnable != null) {
				runnable.run();
			}
			PlaybackCustomManager.releaseAllVideos(key);
			PlaybackCustomManager.instanceMap().remove(key);
			ListPlaybackMultiNormalAdapter.this.notifyDataSetChanged();
		});
	}

	/**
	 * Main-looper handler shared by all rows; controller callbacks post player and view updates
	 * through it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());


	/**
	 * Used by the close button, which releases without reporting an error.
	 */
	private void releaseVideo(String key) {
		releaseVideo(key, null);
	}
}
