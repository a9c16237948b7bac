/*
 * Contract for turning clear text into encrypted text and back.
 */
package com.rallavex.cmad.util;

public interface IAESEncriptor {
    public String encrypt (String clearText);
    
    public String decrypt (String encrypted);
}
