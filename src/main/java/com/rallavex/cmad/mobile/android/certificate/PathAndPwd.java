package com.rallavex.cmad.mobile.android.certificate;

/**
 * Path of the client p12 file and its password, handed to the native stack through
 * CertificateServiceDelegate.getPathAndPwd(). Native code may read the fields path and pwd by
 * name, so they must keep these names and the type String.
 */
public class PathAndPwd {

    private final String path;
    private final String pwd;

    public PathAndPwd(String path, String pwd) {
        this.path = path;
        this.pwd = pwd;
    }

    public String getPath() {
        return path;
    }

    public String getPwd() {
        return pwd;
    }
}
