/*
 * Holds an immutable adjusted view geometry: position, size and a 16:9 flag. The static factories
 * delegate to one shared SizeCalculator that can be swapped at runtime and defaults to
 * TabletSizeCalculator. Session uses the people and content factories to turn reported video
 * dimensions into display resolutions.
 */
package com.rallavex.cmad.mobile.android.callstate;

import com.rallavex.cmad.util.TabletSizeCalculator;

import java.io.Serializable;

public class Size implements Serializable {

    /**
     * Volatile so a calculator installed by setSizeCalculator is seen by later factory calls on
     * any thread.
     */
    private static volatile SizeCalculator CALCULATOR = new TabletSizeCalculator();

    public static void setSizeCalculator(Class<? extends SizeCalculator> calculator, boolean force) {
        // Reinstantiates only when the class differs from the current one or force is set;
        // newInstance needs an accessible no-argument constructor, and its failures are rethrown
        // unchecked.
        if (calculator != CALCULATOR.getClass() || force) {
            try {
                CALCULATOR = calculator.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final int adjustX;
    public final int adjustY;
    public final int adjustWidth;
    public final int adjustHeight;
    public final boolean is16x9;

    /**
     * Result depends entirely on whichever calculator is installed when the call is made.
     */
    public static Size adjustPeopeleViewSize(int width, int height) {
        return CALCULATOR.calculatePeopleSize(width, height);
    }

    public static Size adjustContentViewSize(int width, int height) {
        return CALCULATOR.calculateContentSize(width, height);
    }

    public Size(int adjustX, int adjustY, int adjustWidth, int adjustHeight, boolean is16x9) {
        super();
        this.adjustX = adjustX;
        this.adjustY = adjustY;
        this.adjustWidth = adjustWidth;
        this.adjustHeight = adjustHeight;
        this.is16x9 = is16x9;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Size.class.getName());
        builder.append("[");
        builder.append("x").append("=").append(adjustX);
        builder.append(",y").append("=").append(adjustY);
        builder.append(",width").append("=").append(adjustWidth);
        builder.append(",height").append("=").append(adjustHeight);
        builder.append(",is16x9").append("=").append(is16x9);
        builder.append("]");
        return builder.toString();
    }
}
