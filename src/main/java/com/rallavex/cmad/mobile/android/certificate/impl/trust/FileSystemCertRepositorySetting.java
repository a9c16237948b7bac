/*
 * Static helpers that name the files of the on-disk certificate store: the app-private
 * "servercerts" directory, an external source directory for p12 import, the p12 and its password
 * file, a lock file, a generation file and public certificate files. Some helpers create a missing
 * file and return null when that fails.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import android.content.Context;

import com.rallavex.cmad.bean.BeanFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.logging.Logger;

public class FileSystemCertRepositorySetting {
	private static final Logger LOGGER = Logger
			.getLogger(FileSystemCertRepositorySetting.class.getName());

	/**
	 * Returns the same File, creating it if absent. A false result from createNewFile still
	 * returns the file; only an IOException gives null.
	 */
	private static File createFileIfNotExist(File file) {
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				LOGGER.throwing(FileSystemCertRepositorySetting.class.getName(),
                        "createFileIfNotExist()",
                        e);
				file = null;
			}
		}
		return file;
	}

	public static File getCertDir() {
		Context context = BeanFactory.getContext();
		// Mode 0 is Context.MODE_PRIVATE; the files directory is returned only if createNewFile
		// throws.
		File result = context.getDir("servercerts", 0);
		if (!result.exists()) {
			try {
				result.createNewFile();
			} catch (IOException e) {
				LOGGER.throwing(FileSystemCertRepositorySetting.class.getName(),
                        "getCertDir()",
                        e);
				return context.getFilesDir();
			}
		}
		return result;
	}

	/**
	 * Returns null when the directory neither exists nor can be created.
	 */
	public static File getP12SourceDir() {
		File sourceDir = new File("/sdcard/rallavex/certificates/");
		if (sourceDir.exists()) {
			return sourceDir;
		} else if (sourceDir.mkdirs()) {
			return sourceDir;
		} else {
			return null;
		}
	}

	static File getP12File(File certDir) {
		return new File(certDir, "client.p12");
	}

	static File getPwdFileForP12File(File certDir) {
		return new File(certDir, "client.pwd");
	}

	static File getCertLockFile(File certDir) {
		return createFileIfNotExist(new File(certDir, "cert.lck"));
	}

	static File[] getCertFiles(File certDir) {
		return FileSystemUtil.getFiles(certDir, getCertFileSuffix());
	}

	static File getCertGenFile(File certDir) {
		// A new file is written through an ObjectOutputStream, so it begins with that stream's
		// header; any IOException gives null.
		File result = new File(certDir, "cert.gen");
		if (!result.exists()) {
			try {
				result.createNewFile();
				ObjectOutputStream out = null;
				try {
					out = new ObjectOutputStream(new FileOutputStream(result));
					out.write(0);
				} finally {
					if (out != null) {
						out.close();
					}
				}
			} catch (IOException e) {
				LOGGER.throwing(
                        FileSystemCertRepositorySetting.class.getName(),
                        "getCertGenFile(File certDir)",
                        e);
				return null;
			}
		}
		return result;
	}

	static int getCertFileMaxCount() {
		return 20;
	}

	/**
	 * getCertFiles matches on the suffix alone; this prefix is not checked there.
	 */
	static String getCertFilePrefix() {
		return "trust_public_cert_";
	}

	static String getCertFileSuffix() {
		return ".crt";
	}
}
