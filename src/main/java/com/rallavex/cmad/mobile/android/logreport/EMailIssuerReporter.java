/*
 * Builds an issue report and hands it to an email app through the system share chooser. postCrash
 * and postDebugInfo each start an AsyncTask. On a background thread it builds the subject and a
 * short body, then zips the app's log files into the external files directory. On the main thread
 * sendEmail attaches that zip through a FileProvider URI, grants access to matching apps and opens
 * the chooser. unpost sets a stop flag that postCrash checks before sending, and deletes the zip.
 */
package com.rallavex.cmad.mobile.android.logreport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.AppType;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.base.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EMailIssuerReporter implements IIssueReporter {

	public final static String EMailReceiptor = "";
	public final static String LOG_ZIP_FILE_NAME = "rpmlog.zip";
	public final static String RPM_LOG_NAME = "rpm.log";
	public final static String LOG_STACK_FILE_NAME = "stack.log";
	public final static String ISSUE_TITLE_PREFIX = "RPM Android Issue - ";
	
	static final Logger logger = Logger.getLogger(EMailIssuerReporter.class.getName());
	
	/**
	 * Set by unpost and never cleared, so once unpost runs, this instance's postCrash never sends
	 * again; postDebugInfo does not read it.
	 */
	private AtomicBoolean isStopped = new AtomicBoolean(false);
	
	public void postCrash(final Context ctx, final String issueTitle, final String logContent, final String stack, final IIssueReportCallback callback) {
		new AsyncTask<Void, Void, EmailParams>() {
			@Override
			protected EmailParams doInBackground(Void... arg0) {
				String issueSummary = processMailSubject(ctx, issueTitle);
				String eMailBody = processMailBody(ctx, stack, logContent);
				// The stack must be saved before zipping: its file name contains stack.log, so
				// compresssLogFile picks it up into the zip.
				File stackFile = saveStackFile(ctx, stack);
				File logFile = compresssLogFile(ctx);
				EmailParams emailParams = new EmailParams(issueSummary, eMailBody, logFile, stackFile);
				return emailParams;
			}
			@Override
			protected void onPostExecute(EmailParams result) {
				// The mail is sent only when not stopped and a callback was given; otherwise the
				// built report is dropped and no callback fires.
				if(!isStopped.get()) {
				    if (callback != null)
				    {
    					sendEmail(ctx, result);
    					// Reports true as soon as the chooser has been started, without waiting
    					// for the mail to go out; the ticket argument is always null here.
    					callback.onReportDone(true, null);
				    }
				}
			};
		}.execute();
	}

	public void postDebugInfo(final Context ctx, final String issueTitle, final String issueDesc, final IIssueReportCallback callback) {
		new AsyncTask<Void, Void, EmailParams>() {
			@Override
			protected EmailParams doInBackground(Void... arg0) {
				String issueSummary = processMailSubject(ctx, issueTitle);
				// Empty debug info makes the logged body end with an empty STACK line; no stack
				// file is written for debug reports.
				String eMailBody = processMailBody(ctx, "", issueDesc);
				File logFile = compresssLogFile(ctx);
				EmailParams emailParams = new EmailParams(issueSummary, eMailBody, logFile, null);
				return emailParams;
			}
			@Override
			protected void onPostExecute(EmailParams result) {
				sendEmail(ctx, result);
				if (callback != null)
				{
					callback.onReportDone(true, null);
				}
			};
		}.execute();
	}
	
	/**
	 * Returns null for a null or empty stack. An existing file is deleted first because saveToFile
	 * appends, which would otherwise pile old traces into one file.
	 */
	private File saveStackFile(Context ctx, String stack) {
		if(stack != null && !stack.isEmpty()) {
			File stackLogFile = new File(ctx.getFilesDir(), LOG_STACK_FILE_NAME);
			if(stackLogFile.exists() ) {
				stackLogFile.delete();
			}
	        saveToFile(stackLogFile.getAbsolutePath(), stack);
			return stackLogFile;
		} else {
			return null;
		}
	}

	/**
	 * Returns the zip File even when writing failed, since exceptions are printed and swallowed;
	 * sendEmail attaches it only if it exists.
	 */
	private File compresssLogFile(Context ctx) {
		// The previous zip is removed so each report carries only the current logs.
		File newZipFile = new File(ctx.getExternalFilesDir(null), LOG_ZIP_FILE_NAME);
		if (newZipFile.exists()) {
			newZipFile.delete();
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(newZipFile);
			ZipOutputStream zos = new ZipOutputStream(fos);
			if (ctx.getFilesDir().exists()) {
				
				List<File> fileList = new ArrayList<File>();
				for (File f : ctx.getFilesDir().listFiles()) {
					// Matching is by substring, so rotated names such as rpm.log.1 are included
					// along with rpm.log and stack.log.
					if (f.isFile() && (f.getName().contains(RPM_LOG_NAME) || f.getName().contains(LOG_STACK_FILE_NAME))) {
						fileList.add(f);
					}
				}

				for (File file : fileList) {
					addToZip(file, zos);
				}
				zos.close();
				fos.close();
			} else {
				logger.info("Failed to find log dir.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newZipFile;
	}
	
	private void addToZip(File file, ZipOutputStream zos) throws FileNotFoundException, IOException{

		FileInputStream fis = new FileInputStream(file);
		// Entries are flat: each file is stored under its bare name with no directory part.
		ZipEntry ze = new ZipEntry(file.getName());
		zos.putNextEntry(ze);

		byte[] tmp = new byte[1024];
		int length = 0;
		// read returns -1 at end of file, which ends the loop; each pass copies at most 1024
		// bytes.
		while ((length = fis.read(tmp)) >= 0) {
			zos.write(tmp, 0, length);
		}
		zos.closeEntry();
		fis.close();

	}
	
	public void removeZipedLogFile() {
		File newZipFile = new File(BeanFactory.getContext().getExternalFilesDir(null), LOG_ZIP_FILE_NAME);
		if (newZipFile.exists()) {
			newZipFile.delete();
		}
	}
	
	private String processMailSubject(Context ctx, String issueTitle) {
		StringBuilder mailSubject = new StringBuilder();
		// The subject reads "<app name> <crash title> --- <issueTitle>", with the app name picked
		// by applicationType; for example, an issueTitle of "Login hang" ends the subject with
		// "--- Login hang".
		mailSubject.append(ctx.getString(BaseApplication.applicationType.equals(AppType.Rpm) ? R.string.APPLICATION_RPM : R.string.APPLICATION_YOUMEET)).append(" ").append(ctx.getString(R.string.CRASH_REPORT_EMAIL_TITLE));
		mailSubject.append(" --- ").append(issueTitle);
		return mailSubject.toString();
	}
	
	private String processMailBody(Context ctx, String debugInfo, String feedback) {
		// Full details (feedback, device info, stack) are only logged; the mail gets a short summary
		StringBuilder mailBody = new StringBuilder();
 		// Null feedback becomes empty so the logged text does not begin with the word null.
 		if(feedback == null) {
 			feedback = "";
 		}
		mailBody.append(feedback);
		mailBody.append("\r\n\r\n");
		mailBody.append("******************************************");
		mailBody.append("\r\n\r\n");

		mailBody.append("Manufacturer: \t").append(Build.MANUFACTURER).append("\r\n");
		mailBody.append("Device Model: \t").append(Build.MODEL).append("\r\n");
		mailBody.append("Android Version: \t").append(Build.VERSION.SDK_INT).append("\r\n");
		
		mailBody.append("STACK: \t").append(debugInfo).append("\r\n");
		logger.severe(mailBody.toString());

		StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.CRASH_REPORT_EMAIL_CONTENT_START));
        sb.append("\r\n\r\n");
        sb.append(ctx.getString(R.string.CRASH_REPORT_EMAIL_CONTENT_FIRST_LINE));
        sb.append("\r\n    Device Model: \t").append(Build.MODEL);
        sb.append("\r\n    Android Version: \t").append(Build.VERSION.SDK_INT);
        sb.append("\r\n\r\n");
        sb.append(ctx.getString(R.string.CRASH_REPORT_EMAIL_CONTENT_END));
        return sb.toString();
    }

	/**
	 * Carries the results of the background step to onPostExecute; sendEmail reads only the
	 * subject, body and log file.
	 */
	private static class EmailParams {
		private String subject;
		private String body;
		private File logFile;
		private File stackFile;

		public EmailParams(String subject, String body, File logFile, File stackFile) {
			super();
			this.subject = subject;
			this.body = body;
			this.logFile = logFile;
			this.stackFile = stackFile;
		}

		public String getSubject() {
			return subject;
		}

		public String getBody() {
			return body;
		}

		public File getLogFile() {
			return logFile;
		}

		public File getStackFile() {
			return stackFile;
		}
	}
	private void sendEmail(Context ctx, EmailParams emailParams) {
		Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("plain/text");
	    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{EMailReceiptor});
	    intent.putExtra(Intent.EXTRA_SUBJECT, emailParams.getSubject());

	    Uri attachmentUri= null;
	    File logFile = emailParams.getLogFile();
	    // An attachment URI is built only for a zip that exists on disk.
	    if(logFile != null && logFile.exists()) {
	    	// The authority must match a FileProvider declared by the app; the content URI lets
	    	// another app read a file kept in app storage.
	    	attachmentUri = FileProvider.getUriForFile(ctx, "com.rallavex.cmad.mobile.android.fileprovider", logFile);
	    }
	    
	    // Without an attachment nothing is started, and the body is never added to the intent.
	    if (attachmentUri != null) {
	    	intent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
		    intent.putExtra(Intent.EXTRA_TEXT, emailParams.getBody());
	    
		    Intent chooser = Intent.createChooser(intent, ctx.getString(R.string.FEEDBACK_SEND_EMAIL));
		    // The chooser's final target is not known in advance, so access is granted to every
		    // activity that can handle the send intent.
		    List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		    for (ResolveInfo resolveInfo : resInfoList) {
		        String packageName = resolveInfo.activityInfo.packageName;
		        if (packageName != null) {
		        	ctx.grantUriPermission(packageName, attachmentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		        }
		    }

			ctx.startActivity(chooser);
	    }
	}

	@Override
	public void unpost() {
		// The flag is set first so that a postCrash whose onPostExecute runs later sees it and
		// skips sending.
		isStopped.set(true);
		removeZipedLogFile();
	}

	/**
	 * Opens the file in append mode; null or empty content returns early and creates no file.
	 * getBytes uses the platform default charset.
	 */
	private void saveToFile(String fileName, String content) {
        File logFile = new File(fileName);
        if (content == null || content.isEmpty()) {
            return;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(logFile, true));
            try {
                os.write(content.getBytes());
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        } catch (FileNotFoundException exc) {
            exc.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException exc) {
                    exc.printStackTrace();
                }
            }
        }
    }
	
}
