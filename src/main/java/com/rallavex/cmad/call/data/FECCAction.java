/*
 * Declares three plain constants, Start, Continue and Stop, with no fields or behaviour.
 */
package com.rallavex.cmad.call.data;

public enum FECCAction {

    Start, 
    
    Continue, 
    
    Stop;

}
