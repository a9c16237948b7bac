/*
 * Manages a p12 file and its password file inside one directory given at construction, with both
 * paths taken from FileSystemCertRepositorySetting. The readers return null unless that directory
 * exists. install writes both files, and clear deletes them.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class P12File {
	
	private static final Logger LOGGER = Logger.getLogger(P12File.class.getName());

	private final File certDir;
	private final File p12File;
	private final File pwdFile;
	
	/**
	 * True only for a non-null path that exists and is a directory; every reader and clear return
	 * early otherwise.
	 */
	private boolean canUseDirectory(){
		if(certDir != null && certDir.exists() && certDir.isDirectory()) return true;
		return false;
	}
	
	public P12File(File certDir){
		this.certDir = certDir;
		p12File = FileSystemCertRepositorySetting.getP12File(certDir);
		pwdFile = FileSystemCertRepositorySetting.getPwdFileForP12File(certDir);
	}
	
	private byte[] getBytes(File file){
		// Returns null for an unreadable file, so callers treat missing and unreadable files
		// alike.
		if(!FileSystemUtil.canReadFile(file)) return null;
		return FileSystemUtil.getBytesFromFile(file, null);
	}
	
	public PathAndPwd getPathAndPwd(){
		if(!canUseDirectory()) return null;
		return PathAndPwdGenerator.getPathAndPwd(p12File, pwdFile);
	}
	
	@Override
	public String toString() {
		return P12File.class.getName() + "[certDir=" + certDir + "]"; 
	}

	public boolean install(byte[] p12Bytes, byte[] pwdForP12) {
		// The paths are recomputed from certDir and name the same files as the fields; install
		// does not check that the directory exists.
		File p12File = FileSystemCertRepositorySetting.getP12File(certDir);
		File pwdForP12File = FileSystemCertRepositorySetting.getPwdFileForP12File(certDir);
		
		try {
			// A class-wide lock keeps two instances in this process from interleaving writes to
			// the pair. If the first write throws, the password file is left untouched and false
			// is returned.
			synchronized (P12File.class) {
			  FileSystemUtil.writeBytes(p12File, p12Bytes);
			  FileSystemUtil.writeBytes(pwdForP12File, pwdForP12);
			}
		} catch (IOException e1) {
			LOGGER.throwing(this.getClass().getName(), "install(byte[] p12, byte[] pwdForP12)", e1);
			return false;
		}
		return true;
	}

	public byte[] getP12Bytes() {
		if(!canUseDirectory()) return null;
		return getBytes(p12File);
	}

	public byte[] getPwdForP12() {
		if(!canUseDirectory()) return null;
		return getBytes(pwdFile);
	}

	public void clear(){
		if(!canUseDirectory()) return;
		// The password file is deleted before the p12 file.
		FileSystemUtil.deleteFile(pwdFile);
		FileSystemUtil.deleteFile(p12File);
	}
}
