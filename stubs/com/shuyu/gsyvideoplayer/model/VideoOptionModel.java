/** Stand-in for GSYVideoPlayer's VideoOptionModel, not the real library: one decoder option (category, name, value) that nothing decodes with. */
package com.shuyu.gsyvideoplayer.model;

/**
 * Has no getters, unlike the library's model.
 */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private final Object value;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}
