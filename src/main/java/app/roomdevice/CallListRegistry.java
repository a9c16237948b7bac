/*
 * Holds one shared instance with two public untyped lists, and declares a callback interface that
 * receives an ArrayList when a list changes.
 */
package app.roomdevice;

import java.util.ArrayList;

public final class CallListRegistry {

    public static final CallListRegistry instance = new CallListRegistry();

    public ArrayList pending = new ArrayList<>();

    public static synchronized CallListRegistry getInstance() {
        return instance;
    }

    public ArrayList participants = new ArrayList<>(5);

    public interface ChangeListener {

        public void onListChanged(ArrayList callList);
    }
}
