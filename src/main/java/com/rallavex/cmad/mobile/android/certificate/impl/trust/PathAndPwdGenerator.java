/*
 * Builds a PathAndPwd from a p12 file and a password file that holds the password as Base64 text
 * of its UTF-8 bytes. An unreadable file, a null read or undecodable content yields null instead
 * of an exception.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import android.util.Base64;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.io.File;
import java.io.UnsupportedEncodingException;

class PathAndPwdGenerator {
	public static PathAndPwd getPathAndPwd(File p12File, File pwdFile){
		String path = null;
		String pwd = null;		
		if(!FileSystemUtil.canReadFile(p12File)) return null;
		if(!FileSystemUtil.canReadFile(pwdFile)) return null;
		
		// The absolute path keeps the result independent of the working directory.
		path = p12File.getAbsolutePath();
		byte[] base64Pwd = FileSystemUtil.getBytesFromFile(pwdFile, null);
		if(base64Pwd == null) return null;
		
		try {
			byte[] decodingPwd = Base64.decode(base64Pwd, Base64.DEFAULT);
			pwd = new String(decodingPwd, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return null;
		} 
		
		return new PathAndPwd(path, pwd);
	}
}
