/*
 * Declares an empty interface with no methods to implement.
 */
package app.roomdevice;

public interface DeviceEventListener {
}
