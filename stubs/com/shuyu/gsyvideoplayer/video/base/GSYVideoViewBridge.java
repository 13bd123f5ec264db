/** Stand-in for GSYVideoPlayer's GSYVideoViewBridge, not the real library: what a player asks of its manager (the decoder side); the app's own managers implement it too. */
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {

    void start();

    void pause();

    void seekTo(long position);
}
