/*
 * Describes one placed window in a layout as a "LayoutUnit" element: the window identity, the
 * monitor it sits on, an ordering, its size and its offset. Values are plain fields with bare
 * setters and getters, so zero or negative sizes pass through unchanged. Every element is
 * optional, and an absent int reads 0, the same as an explicit 0.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LayoutUnit")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class LayoutUnit {
    /**
     * Written and read under the tag "WindowId" even though the field and accessors say layoutId;
     * keep this explicit name when renaming the field.
     */
    @Element(name = "WindowId", required = false)
    private WindowId layoutId;

    @Element(required = false)
    private int monitorNum;

    @Element(required = false)
    private int srcOrder;

    @Element(required = false)
    private int width;

    @Element(required = false)
    private int height;

    /**
     * No name is given, so the tags are the field names "xOffset" and "yOffset"; the accessors are
     * getXOffset and setXOffset, but the XML follows the fields, not the methods.
     */
    @Element(required = false)
    private int xOffset;

    @Element(required = false)
    private int yOffset;

    public void setLayoutId(WindowId layoutId) {
        this.layoutId = layoutId;
    }

    public WindowId getLayoutId() {
        return layoutId;
    }

    public void setMonitorNum(int monitorNum) {
        this.monitorNum = monitorNum;
    }

    public int getMonitorNum() {
        return monitorNum;
    }

    public void setSrcOrder(int srcOrder) {
        this.srcOrder = srcOrder;
    }

    public int getSrcOrder() {
        return srcOrder;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getYOffset() {
        return yOffset;
    }
}
