package util;

import android.content.Context;

public final class DisplayUtils {

  /** Pixels for a length in density-independent pixels on this device's screen. */
  public static int dpToPx(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  private DisplayUtils() {
  }
}
