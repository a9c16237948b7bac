package android.support.v4.media;

/**
 * Shared helper the callers reach under this name: b starts a StringBuilder with the given text.
 */
public final class a_2 {

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
