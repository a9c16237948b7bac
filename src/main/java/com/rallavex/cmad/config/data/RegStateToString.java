/*
 * Static helper that builds a registration status line for a call type, putting the protocol name
 * before the RegState text, or a localized failure message from the app context instead of the
 * name when the state is UNREGISTERFAILED.
 */
package com.rallavex.cmad.config.data;

import android.content.Context;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.rpservice.R;

public class RegStateToString {
	
    private RegStateToString() {
    }
    
   public static String toString(CallType ptype, RegState state) {
    	Context context = BeanFactory.getContext();
    
    	// A null state is reported as UNREGISTERED; for example SIP with null gives "SIP Not
    	// registered".
    	if (null == state) {
            state = RegState.UNREGISTERED;
        }
        switch (ptype) {
        case H323:
        	if (RegState.UNREGISTERFAILED.equals(state)) {
				return context.getString(R.string.H323_GK_REG_FAILED) + " " + state.toString();
			}
        	return STR_H323 + " " + state.toString();
		case SIP:
			if (RegState.UNREGISTERFAILED.equals(state)) {
				return context.getString(R.string.SIPSERV_REG_FAILED) + " " + state.toString();
			}
			return STR_SIP + " " + state.toString();
		}
        // Call types other than H323 and SIP get the state text alone.
        return state.toString();
    }
   
   public static final String STR_H323 = "H.323";
   public static final String STR_SIP = "SIP";
}
