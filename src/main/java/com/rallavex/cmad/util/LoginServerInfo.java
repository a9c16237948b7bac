package com.rallavex.cmad.util;

import com.rallavex.cmad.call.data.prov.ServerType;

/**
 * Holds only what the constructors set. No setters exist, so the address, the port 443 and the
 * UNKNOWN type are fixed after construction.
 */
public class LoginServerInfo {
    //Server addr.
    private String mServerAddr;

    /**
     * Get server address.
     * @return 
     */
    public String getServerAddr() {
        return mServerAddr;
    }
    
    //Server port
    private int mPort;

    /**
     * Get the server port.
     * @return
     */
    public int getPort() {
        return mPort;
    }

    //Server type, please reference to {@link ServerType}
    private String mServerType;
    
    /**
     * Get server type.
     * @return
     */
    public String getServerType(){
        return mServerType;
    }
    
    //Default constructor with default value
    public LoginServerInfo(){
        //default value
        mPort = 443;
        mServerType = ServerType.UNKNOWN.value();
    }
    
    /**
     * Create LoginServerInfo
     * @param serverAddr 
     */
    public LoginServerInfo(String serverAddr){
        mServerAddr = serverAddr;
        //default value
        mPort = 443;
        mServerType = ServerType.UNKNOWN.value();
    }
    
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("ServerAddr :").append(mServerAddr)
          .append(" ServerPort : ").append(mPort)
          .append(" serverType :").append(mServerType);
        return sb.toString();
    }
}
