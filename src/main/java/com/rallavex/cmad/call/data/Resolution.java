package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * A video resolution in pixels. Session keeps one per people stream (by SSRC) and one for content,
 * and SessionData carries them to the screens.
 */
public class Resolution implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 640 x 480, the size HardEncodingLocalCallBack starts the local preview with.
     */
    public static final Resolution MPCEX_FORMAT_VGA = new Resolution(640, 480);

    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * For example "640x480".
     */
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
