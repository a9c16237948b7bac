package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * Width and height of a view in pixels, both 0 until set. ViewInfo keeps one and changes it in
 * place with set.
 */
public class Size implements Serializable {

    private static final long serialVersionUID = 1L;
    private int width;
    private int height;

    public Size() {
    }

    public void set(int width, int height) {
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
     * For example "Size: width=640, height=480", as ViewInfo.toString appends it.
     */
    @Override
    public String toString() {
        return String.format("Size: width=%d, height=%d", width, height);
    }
}
