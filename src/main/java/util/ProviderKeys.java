package util;

/**
 * Builds the exception messages of the content providers, e.g. "Unknown URI " followed by the
 * rejected uri.
 */
public final class ProviderKeys {

  /**
   * Plain string concatenation, so a null a or b appears as the text "null".
   */
  public static String concat(String a, Object b) {
    return a + b;
  }

  /**
   * The same as concat: the message text followed by the value it is about.
   */
  public static String buildMessage(String message, Object value) {
    return concat(message, value);
  }
}
