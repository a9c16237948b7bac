/*
 * Orders device maps by their deviceName strings, ignoring case by lowering both sides first, so
 * "alpha" sorts before "Beta".
 */
package app.ui2;

import java.util.Comparator;
import java.util.HashMap;

public final class DeviceNameComparator implements Comparator {

  @Override
  public int compare(Object obj1, Object obj2) {
    HashMap map1 = (HashMap) obj1;
    HashMap map2 = (HashMap) obj2;
    if (map1 == null || map2 == null || !map1.containsKey("deviceName")
        || !map2.containsKey("deviceName") || map1.get("deviceName") == null
        || map2.get("deviceName") == null) {
      // A null map, a missing key or a null value makes the pair compare equal, whatever the other
      // side holds.
      return 0;
    }
    else {
      String deviceName1 = (String) map1.get("deviceName");
      String deviceName2 = (String) map2.get("deviceName");
      return deviceName1.toLowerCase().compareTo(deviceName2.toLowerCase());
    }
  }
}
