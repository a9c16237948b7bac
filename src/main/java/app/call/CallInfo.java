/*
 * Serializable holder for one call's account, identifiers, direction and remote address.
 */
package app.call;

import java.io.Serializable;

public final class CallInfo implements Serializable {
   public String account;
   public String callId;
   public String displayName;
   public int direction;
   public String remoteUri;
}
