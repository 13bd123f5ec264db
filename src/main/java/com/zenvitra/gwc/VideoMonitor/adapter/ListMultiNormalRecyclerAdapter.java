/*
 * Abstract RecyclerView adapter that shows one video player per ChannelResourceInfo in an array.
 * Subclasses choose the item layout through initLayoutId, which the constructor calls once, and
 * define how players are released; setList calls that release before it swaps the array and
 * refreshes. Each bound holder gets the subclass's TAG as play tag, its position, and the channel
 * text as title.
 */
package com.zenvitra.gwc.VideoMonitor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Monitor.monitor.MonitorController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.ChannelResourceInfo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class ListMultiNormalRecyclerAdapter extends RecyclerView.Adapter<ListMultiNormalRecyclerAdapter.VideoHolder> {

	protected String TAG;

	/**
	 * Null until setList is called, and getItemCount then reports zero items, so nothing is bound.
	 */
	protected ChannelResourceInfo[] list;

	protected LayoutInflater inflater;

	private Activity context;

	private int layoutRes;

	protected MonitorController controller;

	/**
	 * initLayoutId runs here, inside the base constructor, before any subclass field initializers
	 * or constructor body, so an override must not depend on them.
	 */
	ListMultiNormalRecyclerAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutRes = initLayoutId();
		controller = new MonitorController(context);
	}

	public void setList(ChannelResourceInfo[] list) {
		// Releases the players of the old items before the array is replaced.
		ReleaseVideo();
		this.list = list;
		notifyDataSetChanged();
	}

	protected void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
		standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
	}

	private String fullKey = "ListMultiNormalRecyclerAdapter";

	public String getFullKey() {
		return this.fullKey;
	}

	@Override
	public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = inflater.inflate(layoutRes, parent, false);
		return new VideoHolder(inflate);
	}

	@Override
	public void onBindViewHolder(VideoHolder holder, int position) {
		ChannelResourceInfo model = this.list[position];
		holder.gsyVideoPlayer.setPlayTag(TAG);
		holder.gsyVideoPlayer.setPlayPosition(position);
		TextView titleTextView = holder.gsyVideoPlayer.getTitleTextView();
		// When the text is empty or the title view is missing, the title is left as it was.
		if (titleTextView != null && !TextUtils.isEmpty(model.getText())) {
			titleTextView.setText(model.getText());
		}

	}

	@Override
	public int getItemCount() {
		if (this.list != null) {
			return this.list.length;
		} else {
			return 0;
		}
	}

	/**
	 * The inflated layout must hold views with the ids video_item_player and soundCheckBox; the
	 * playback subclass casts the player to MultiPlaybackVideo.
	 */
	class VideoHolder extends RecyclerView.ViewHolder {

		MultiSampleVideo gsyVideoPlayer;

		CheckBox soundCheckBox;

		VideoHolder(View itemView) {
			super(itemView);
			gsyVideoPlayer = itemView.findViewById(R.id.video_item_player);
			soundCheckBox = itemView.findViewById(R.id.soundCheckBox);
		}
	}

	protected abstract int initLayoutId();

	protected abstract void ReleaseVideo();

}
