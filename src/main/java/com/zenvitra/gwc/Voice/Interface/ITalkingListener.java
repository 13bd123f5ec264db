/*
 * Signals when the user starts talking and when they fall silent.
 */
package com.zenvitra.gwc.Voice.Interface;

public interface ITalkingListener {
    /**
     * 用户是否在讲话
     */
    void onTalking();

    /**
     * 用户是否停止讲话
     */
    void onSlience();
}
