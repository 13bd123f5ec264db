/*
 * Has no fields or behavior, only an empty constructor.
 */
package com.zenvitra.gwc.VideoMonitor;

public class VideoModel {
    public VideoModel() {
    }
}
