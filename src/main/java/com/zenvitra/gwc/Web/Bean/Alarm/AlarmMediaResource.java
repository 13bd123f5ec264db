/*
 * Serializable holder for an alarm's media: an array of photo addresses and a single video
 * address, each null until set.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import java.io.Serializable;

/**
 * 告警的多媒体资源
 */
public class AlarmMediaResource implements Serializable {
    /** 图片地址 */
    private String[] photos;
    /** 视频地址 */
    private String video;

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
