/*
 * Stores public certificates as numbered files in one directory, used as a ring whose next slot
 * number is kept in a generation file. An install takes two locks in order: a per-path in-memory
 * lock shared through LockRepository, then an OS file lock on a lock file. It then writes the
 * certificate into the current slot, advances the generation number and releases both locks in
 * reverse order. lock sets the lock fields and unlock clears them, so each install relies on that
 * pairing. Reading certificates takes neither lock.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.util.ByteUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

class PublicCertificateFiles {
	
	private static final Logger LOGGER = Logger.getLogger(PublicCertificateFiles.class.getName());
	
	private final File certDir;
	/**
	 * This lock is obtained per absolute path, so instances pointing at the same directory
	 * serialize against each other.
	 */
	private final Lock memoryLockForCertDirectory;
	
	/**
	 * Set by preaparePublicCertFileToInstall, then read by install, updateGenFileForNextInstall
	 * and toString.
	 */
	private File nextCertFileToInstall;
	private int certFileNextNo;
	
	/**
	 * These fields are non-null only between lockCertDirectory and unlockCertDirectory.
	 */
	private FileLock certLock;
	private FileChannel certLockFileChannel;
	private RandomAccessFile certLockFile;
	
	/**
	 * The in-memory lock comes first because a FileLock is held per process: a second channel in
	 * the same JVM trying the same file gets OverlappingFileLockException instead of waiting.
	 */
	private void lock() throws IOException{
		lockInMomoryForCertDirectory();
		lockCertDirectory();
	}
	
	private void unlock(){
		unlockCertDirectory();
		unlockInMomoryForCertDirectory();
	}
	
	private void lockInMomoryForCertDirectory(){
		memoryLockForCertDirectory.lock();
	}
	
	private void lockCertDirectory() throws IOException{
		// File lock guards the directory against other processes
		certLockFile = new RandomAccessFile(FileSystemCertRepositorySetting.getCertLockFile(certDir), "rws");
		certLockFileChannel = certLockFile.getChannel();
		// tryLock does not wait; if another process holds the lock it returns null and the install
		// fails at once.
		certLock = certLockFileChannel.tryLock();
		if (certLock == null){
			throw new IOException("cannot get lock for " + FileSystemCertRepositorySetting.getCertLockFile(certDir));
		}
	}
	
	/**
	 * Releases in reverse order of acquisition (the lock, then the channel, then the file),
	 * ignoring close errors and nulling each field, so a repeated call does nothing.
	 */
	private void unlockCertDirectory(){
		if(certLock != null){
			FileSystemUtil.closeResourceIgnoreException(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					certLock.release();
					return null;
				}
			});			
			certLock = null;
		}
		
		if(certLockFileChannel != null){
			FileSystemUtil.closeResourceIgnoreException(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					certLockFileChannel.close();
					return null;
				}
			});
			certLockFileChannel = null;
		}	

		if(certLockFile != null){
			FileSystemUtil.closeResourceIgnoreException(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					certLockFile.close();
					return null;
				}
			});
			certLockFile = null;
		}
	}
	
	private void unlockInMomoryForCertDirectory(){
		memoryLockForCertDirectory.unlock();
	}
	
	private void install(byte[] cert) throws IOException {
		FileSystemUtil.writeBytes(nextCertFileToInstall, cert);
	}

	private void updateGenFileForNextInstall() {
		// Advances the slot modulo the maximum file count: with a maximum of 10 and slot 9 just
		// written, the generation file becomes 0 and the next install overwrites slot 0.
		FileSystemUtil.writeInt(FileSystemCertRepositorySetting.getCertGenFile(certDir), (certFileNextNo + 1) % FileSystemCertRepositorySetting.getCertFileMaxCount());
	}
	
	private void preaparePublicCertFileToInstall() throws IOException{
		// The slot number comes from the generation file, with 0 passed as the default.
		certFileNextNo = FileSystemUtil.readInt(FileSystemCertRepositorySetting.getCertGenFile(certDir), 0);
        nextCertFileToInstall = new File(certDir, FileSystemCertRepositorySetting.getCertFilePrefix() + certFileNextNo + FileSystemCertRepositorySetting.getCertFileSuffix());
        // An existing file for the slot is reused and overwritten.
        if(!nextCertFileToInstall.exists()){
        	if(!nextCertFileToInstall.createNewFile()){
        		 throw new IOException(nextCertFileToInstall + "cannot be created");
        	}        	
        }	        
    }
	
	public PublicCertificateFiles(File certDir){
		this.certDir = certDir; 
		memoryLockForCertDirectory = LockRepository.getLock(certDir.getAbsolutePath());
	}
	
	public boolean installPublicCert(byte[] cert){
		boolean isSuccess = false;
		try {
			lock();			
			preaparePublicCertFileToInstall();
        	install(cert);
        	updateGenFileForNextInstall();
        	LOGGER.info("Install public cert successfully");
        	if(LOGGER.isLoggable(Level.FINE)) LOGGER.fine("The installed certs is " + ByteUtils.toHexString(cert));
        	isSuccess = true;
		} catch (Throwable e) {
			LOGGER.throwing(PublicCertificateFiles.class.getName(), "installPublicCert(byte[] cert)", e);	
		} finally{
			unlock();
		}
		return isSuccess;
	}
	
	/**
	 * Returns one entry per file from getCertFiles, in that order, without taking either lock.
	 */
	public List<byte[]> getPublicCerts(){
		File[] certFiles = FileSystemCertRepositorySetting.getCertFiles(certDir);
		List<byte[]> certs = new ArrayList<byte[]>(certFiles.length);
		for(File certFile : certFiles){
			certs.add(FileSystemUtil.getBytesFromFile(certFile, new byte[0]));
		}
		return certs;
	}
	
	@Override
	public String toString() {
		return PublicCertificateFiles.class.getName() + "[certDir=" + certDir + ", certFile=" + nextCertFileToInstall + ", nextCertFileNo=" + certFileNextNo + "]"; 
	}
}
