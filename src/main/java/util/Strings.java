/*
 * Concatenates a string with any object's string form; null becomes "null".
 */
package util;

public final class Strings {

  public static String concat(String a, Object b) {
    return a + b;
  }
}
