/*
 * Records where one video view is laid out: the view kind, its position, size and monitor index,
 * with each View constant carrying a fixed colour int.
 */
package com.rallavex.cmad.call.data;

import android.graphics.Point;

public class ViewInfo {
    private View view;
    private Point position;
    private Size size;
    /**
     * Defaults to 0, the same as MONTOR1; setMonitor takes any int without checking it against the
     * two constants.
     */
    private int monitor;
    public final static int MONTOR1 = 0;
    public final static int MONTOR2 = 1;
    
    
    public enum View {
        remote (0xff0000FF), 
        local (0xffFF0000), 
        content (0xffFFFF00);
        
        private int color;
        View(int color) {
            this.color = color;
        }
        
        public int getColor() {
            return this.color;
        }
    }
    
    public ViewInfo(View view) {
        this.view = view;
        position = new Point();
        size = new Size();
    }
    
    /**
     * Mutates the existing Point instead of replacing it, so a Point previously returned by
     * getPosition sees the new coordinates.
     */
    public void setPosition(int x, int y) {
        this.position.set(x, y);
    }
    
    public void setSize(int width, int height) {
        this.size.set(width, height);
    }
    
    public View getView() {
        return view;
    }

    public Point getPosition() {
        return position;
    }

    public Size getSize() {
        return size;
    }
    
    /**
     * For a Point at (10, 20) this returns " Position: x=10, y=20; ", which toString puts between
     * the view name and the size text.
     */
    private static String position2Str(Point p) {
        return String.format(" Position: x=%d, y=%d; ", p.x, p.y);
    }
    
    @Override
    public String toString() {
        return this.view.name() + position2Str(position) + size;
    }
    
    public void setMonitor(int monitorNum) {
    	this.monitor = monitorNum;
    }
    
    public int getMonitor() {
    	return this.monitor;
    }
}
