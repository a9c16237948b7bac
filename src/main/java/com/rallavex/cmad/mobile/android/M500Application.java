/*
 * Runs the download-and-install flow for the full version and holds the state it shares. Stub
 * enqueues the package with DownloadManager, stores the returned id here, and registers a receiver
 * that waits for the matching completion broadcast. On that broadcast the tracked progress screen
 * is finished and the file is checked with the platform package parser through reflection. The
 * installer is then opened, or InvalidPackage is shown if the check fails. getDownloadFile alone
 * decides the file path, which serves as the download destination and for checking and installing.
 */
package com.rallavex.cmad.mobile.android;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class M500Application extends Application {

	public static final String HTTP_DOWNLOAD_URL = "http://downloads.example/mycorporateconference";
	public static final String MARKET_DOWNLOAD_URL = "market://details?id=com.rallavex.cmad.mobile.android";
	/**
	 * Read by Stub.startDownload: when true, a simulated missing-directory error is thrown before
	 * anything is downloaded.
	 */
	public static boolean TEST = false;
	/**
	 * Resolved under the public Downloads directory and passed to the package parser as its second
	 * argument.
	 */
	private static final String TEMP_DEST_CODE_FILE = "rallavex/temp/";
	/**
	 * Any file in Downloads whose name contains this text counts as the package, e.g.
	 * "rallavex_full_version-1.apk".
	 */
	private static final String DOWNLOAD_FILE_NAME_PREFIX = "rallavex_full_version";
	private static final String DOWNNLOAD_FILE_NAME_POSTFIX = "apk";
	private static final String TAG = "RallavexStub";
	/**
	 * Set by startProgressing and finished by stopProgressing; the reference is not cleared after
	 * finishing.
	 */
	private Activity progressingActivity;
	/**
	 * Id from DownloadManager.enqueue; completion broadcasts carrying any other id are ignored.
	 */
	private long downloadId;
	/**
	 * Guards against a second receiver while one is waiting; cleared after the receiver
	 * unregisters itself.
	 */
	private boolean registered;

	/**
	 * Returns false only when parsePackage returns null; every exception on the reflection path is
	 * logged and the method falls through to true, so installation still goes ahead.
	 */
	private boolean validateApp() throws M500ApplicationException {
		File apkPath = getDownloadFile();
		try {
			Log.i(TAG, "Begin to verify package for " + apkPath);
			Class<?> cl = Class.forName("android.content.pm.PackageParser");

			// Builds PackageParser(String) on the archive path, then calls parsePackage(File,
			// String, DisplayMetrics, int) with flags 0.
			Constructor<?> c = cl.getConstructor(new Class[] { String.class });
			Object o = c.newInstance(new Object[] { apkPath.getAbsolutePath() });
			Method m = cl.getMethod("parsePackage", new Class[] { File.class, String.class, DisplayMetrics.class, int.class });
			// The parser takes display metrics, so the default display's current metrics are
			// filled in.
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			Object p = m.invoke(o, new Object[] { apkPath, getTempDestCodePath(), metrics, Integer.valueOf(0) });

			if (p == null) {
				Log.e(TAG, "Can't verify package for " + apkPath + " because android.content.pm.PackageParser's parsePackage returned null");
				return false;
			} else {
				Log.i(TAG, "Successfully to verify package for " + apkPath);
				return true;
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, e + "\n Can't find android.content.pm.PackageParser," + "so we ignore verify downloaded package");
		} catch (SecurityException e) {
			Log.e(TAG, e + "\n Can't access Constructor(String) or android.content.pm.PackageParser for security reason," + "so we ignore verify downloaded package");
		} catch (NoSuchMethodException e) {
			Log.e(TAG, e + "\n Can't find Constructor(String) or parsePackageLite method from android.content.pm.PackageParser," + "so we ignore verify downloaded package");
		} catch (IllegalAccessException e) {
			Log.e(TAG, e + "\n Can't access Constructor(String) or parsePackageLite method from android.content.pm.PackageParser for access control," + "so we ignore verify downloaded package");
		} catch (InstantiationException e) {
			Log.e(TAG, e + "\n Can't instantiate android.content.pm.PackageParser(abstract class?)," + "so we ignore verify downloaded package");
		} catch (ExceptionInInitializerError e) {
			Log.e(TAG, e + "\n Can't initialize android.content.pm.PackageParser class " + ",so we ignore verify downloaded package");
		} catch (InvocationTargetException e) {
			Log.e(TAG, e + "\n Can't verify package for " + apkPath);
		} catch (Throwable e) {
			Log.e(TAG, e + "\n Don't expect this exception " + apkPath);
		}

		return true;

	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
	 * context rather than from an activity.
	 */
	private void installApp() throws M500ApplicationException {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(getDownloadFile()), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private void alertInvalidApp(){
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), InvalidPackage.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private String getTempDestCodePath() {
		File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		return (new File(downloadDir, TEMP_DEST_CODE_FILE)).getAbsolutePath();
	}
	
	/**
	 * listFiles returns null when the directory cannot be listed; that becomes an exception
	 * wrapping FileNotFoundException, which Stub checks to choose its message. With no match the
	 * default Downloads/rallavex_full_version.apk is returned even if it does not exist; with
	 * several matches the first from listFiles is used, in no defined order.
	 */
	public File getDownloadFile() throws M500ApplicationException{
		 File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		 downloadDir.mkdirs();
		File[] downloadedFiles = downloadDir.listFiles(new FileFilter() {
		     public boolean accept(File pathname) {
		         return pathname.getName().indexOf(DOWNLOAD_FILE_NAME_PREFIX) != -1;
		     }
		 });
		 if (downloadedFiles == null) {
			 throw new M500ApplicationException(new FileNotFoundException("Error ,please be sure that DOWNLOAD DIRECTORY " + downloadDir.getAbsolutePath()
		 					+ " exists or you can read/write it."));
		 }
		 return downloadedFiles.length == 0 ? new File(downloadDir, DOWNLOAD_FILE_NAME_PREFIX + "." + DOWNNLOAD_FILE_NAME_POSTFIX) : downloadedFiles[0]; 	
	}

	public long getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}
	/**
	 * Clears an old package so the download destination is free; the result of delete is ignored.
	 */
	public void prepareDownload() throws M500ApplicationException{
		File downloadedFile = getDownloadFile();
		if (downloadedFile.exists()) 
			downloadedFile.delete();
	}

	/**
	 * Called before each enqueue; once a download completes the flag is reset, so the next call
	 * registers afresh.
	 */
	public void registerDownloadCompleteReceiver() {
		if (!registered) {
			registered = true;
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Every system download completion arrives here, and only the one equal to
					// downloadId continues.
					long doneDownloadId = intent.getExtras().getLong(
							DownloadManager.EXTRA_DOWNLOAD_ID);
					if (downloadId == doneDownloadId) {
						// The progress screen is closed before the installer or the
						// invalid-package screen is started.
						stopProgressing();
						unregisterReceiver(this);
						registered = false;
						try {
							if (validateApp())
								installApp();
							else
								alertInvalidApp();
						} catch (M500ApplicationException unexpected) {
							Log.e(TAG,
									"When validate apk and/or install apk ,we encount with the unexpected exception: "
											+ unexpected);
						}
					}
				}
			}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	/**
	 * True as soon as any network from getAllNetworkInfo is CONNECTED; false when the service or
	 * the list is null, or when none is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo ni : infos) {
					if (State.CONNECTED == ni.getState())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finishes any earlier tracked screen first so that only one progress screen is tracked.
	 */
	public void startProgressing(Activity activity) {
		stopProgressing();
		progressingActivity = activity;
	}

	public void stopProgressing() {
		if (progressingActivity != null) {
			progressingActivity.finish();
		}
	}
}
