/*
 * Input filter that rejects any edit containing a newline.
 */
package app.preference.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public final class SingleLineFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // Only the inserted range from start to end is scanned. One newline turns the whole
        // insertion into "", while returning null accepts it unchanged; for example, pasting
        // "ab\ncd" inserts nothing.
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '\n') {
                return "";
            }
        }
        return null;
    }
}
