/*
 * Runs the tablet home screen: it shows the place-call or pairing page in one container, starts
 * sign-in to the provisioning server, and keeps the toolbar status icons and the user profile in
 * step with service events. Once the bound service is ready, onServiceReady picks the start page
 * from the startup_page preference, builds the account bundle, shows the EULA or email dialog, and
 * registers listeners that onDestroy removes. Sign-in goes through startLogin, guarded by the
 * static loginInProgress flag. In managed mode, a failed provisioning schedules a retry through
 * uiHandler's LOGIN message. Profile changes rebuild mute-video images saved beside the profile
 * icon, and a successful provisioning can draw a business card at three sizes and pass it to the
 * media layer as text commands.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.ProvisionStatus;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.NicChangedEvent;
import com.rallavex.cmad.call.events.ProvisionStatusChangedEvent;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.BaseActivity;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;
import com.rallavex.cmad.mobile.android.status.StatusNotifee;
import com.rallavex.cmad.mobile.android.status.StatusNotification;
import com.rallavex.cmad.mobile.android.tablet.setting.Setting;
import com.rallavex.cmad.mobile.android.util.UserProfileUtils;



import app.state.AppState;

import app.service.ActivityServiceConnector;
import app.service.ServiceConnector;




import service.EulaKeys;

import app.mode.AppModeNames;


import orientation.OrientationTracker;




import util.DisplayUtils;



import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import app.ui2.BackPressHandler;
import app.ui2.BaseFragment;
import app.ui2.ProtocolDialerFragment;
import app.ui2.DialerTabs;
import app.ui2.EnableCallButtonTask;
import app.ui2.EulaDialogFragment;
import app.ui2.InactivityTimer;
import app.ui2.InputEmailFragment;
import app.ui2.LoginDialogFragment;
import app.ui2.PlaceCallFragment;
import app.ui2.RegistrationInfoDialog;
import app.ui2.SearchDirectoryFragment;
import app.ui2.ServerAddressDialog;
import app.ui2.SmartPairingFragment;

import app.settings.SettingsManager;

/**
 * Takes status pushes through notify and profile edits through onProfileEdited; most of its state
 * is kept in public fields.
 */
public class MainActivity extends BaseActivity implements
		StatusNotifee, UserProfileActivity.ProfileChangeListener {

	public static final Logger LOGGER = Logger.getLogger(MainActivity.class.getName());

	/**
	 * A new timer is made on every onResume and posted to uiHandler; onPause removes it, so only
	 * the current one can run.
	 */
	public InactivityTimer refreshTask;

	/**
	 * Holds the last notification passed to notify; it is volatile so a write from any thread is
	 * seen by later reads. While it is null, updateStatusNotification and onPrepareOptionsMenu
	 * leave the status icons alone.
	 */
	public volatile StatusNotification statusNotification;

	/**
	 * Non-null only while the About dialog exists, because its dismiss listener sets it back to
	 * null.
	 */
	public AlertDialog aboutDialog = null;
	/**
	 * Set by onPause when it closes a showing About dialog, so onResume reopens the dialog once
	 * and then clears the flag.
	 */
	public boolean aboutDialogWasShowing = false;

	/**
	 * Kept so that a second tap on the settings button closes the open popup instead of stacking
	 * another one.
	 */
	public PopupWindow settingsPopup;

	/**
	 * Set at the start of onCreate and onDestroy; signOut reads it so that no email dialog is
	 * opened from an activity that is being torn down.
	 */
	public boolean isDestroyed;

	/**
	 * Equals 600000 ms, which is ten minutes.
	 */
	public static int inactivityTimeoutMs = 10 * 60 * 1000;

	/**
	 * Read by onCmadEvent on a network change; while it is null, the call-button steps are
	 * skipped.
	 */
	public ProtocolDialerFragment dialFragment;

	// a flag to indicate that the app goes to background.
	public boolean sentToBackground = false;

	/**
	 * Uptime in milliseconds of the last user event, set by onUserInteraction and reset in
	 * onResume; it is -1 before either runs.
	 */
	public long lastUserInteractionTime = -1L;

	/**
	 * Static, so every instance of the activity shares it. startLogin's compareAndSet lets only
	 * one sign-in start until the flag is cleared by onCreate, a LOGIN message, a Provisioned
	 * event or a network change.
	 */
	public static final AtomicBoolean loginInProgress = new AtomicBoolean(false);

	/**
	 * Built in onServiceReady from the saved account; signOut later sets its cloud-account entry
	 * to false.
	 */
	public Bundle userBundle = null;

	/**
	 * These profile strings are filled from preferences by initUserProfile or from provisioning by
	 * onCmadEvent, and are emptied when the app mode changes to code 3.
	 */
	public String userName = "";
	public String userTitle = "";
	public String userLocation = "";

	/**
	 * Made with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the activity, which is the main thread. It carries the LOGIN retry and the inactivity task.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The flag is cleared first because a failed attempt leaves it set; without this,
			// startLogin would return without doing anything.
			if (msg.what == LOGIN) {
				loginInProgress.set(false);
				startLogin();
			}
		}
	};

	/**
	 * Rebuilds the mute-video images from the profile icon file when that file exists, and
	 * otherwise tells the native layer to use none. Exceptions are only printed, so a failure
	 * part-way leaves the native layer's earlier setting in place.
	 */
	private static void loadMuteVideoImage() {
		try {
			String imgPath = UserProfileUtils.getUserProfileIconName();
			if (new File(imgPath).exists()) {
				Bitmap orgImg = BitmapFactory.decodeFile(imgPath);
				saveMuteVideoImages(orgImg);
				// The decoded icon is recycled once every size has been written from it.
				orgImg.recycle();
			} else {
				JNICollection.setMuteVideoImageWithPath(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the profile icon onto six backgrounds (QVGA, VGA and 720p, each in landscape and
	 * portrait) and saves each result under the icon's path with a suffix. Only after that does it
	 * hand the shared base path to the native layer. If the user_profile_icon preference is off,
	 * or the path or image is null, the native layer gets null instead.
	 */
	public static void saveMuteVideoImages(Bitmap img) {
		String imgPath = UserProfileUtils.getUserProfileIconName();
		if (SettingsManager.prefs.getBoolean(
				"user_profile_icon", true) && imgPath != null
				&& img != null) {
			// The base path drops the extension: an icon at dir/icon.png gives dir/icon, and files
			// such as dir/icon_qvga.so are written next to it.
			final String basePath = imgPath
					.substring(0, imgPath.lastIndexOf("."));
			// create qvga mute image with profile
			Bitmap img2 = BitmapFactory.decodeResource(AppState.getContext()
					.getResources(), R.drawable.mute_video_qvga_bg);
			final String qvgaImgPath = basePath + "_qvga.so";
			// The icon box is a 156-pixel square, centred across the width and 31 pixels from the
			// top. For example, on a 320-wide background it spans x 82 to 238.
			Rect imgRect = new Rect((img2.getWidth() - 156) / 2, 31,
					(img2.getWidth() - 156) / 2 + 156, 31 + 156);
			Bitmap qvgaImg = UserProfileUtils.drawMuteVideoIconOverlay(img2, img, imgRect);
			UserProfileUtils.saveMuteVideoYUV(qvgaImgPath, qvgaImg);
			qvgaImg.recycle();
			img2.recycle();

			// create qvga portrait mute image with profile
			img2 = BitmapFactory.decodeResource(AppState.getContext()
					.getResources(), R.drawable.mute_video_qvga_bg_portrait);
			final String qvgaPImgPath = basePath + "_qvga_portrait.so";
			// In portrait, the box is 114 pixels wide from x 73 to 187 and centred vertically. The
			// icon is turned 90 degrees counterclockwise to match the rotated background.
			imgRect = new Rect(73, (img2.getHeight() - 114) / 2, 187,
					(img2.getHeight() - 114) / 2 + 114);
			Bitmap rImg = UserProfileUtils.rotateCounterclockwise90(img);
			qvgaImg = UserProfileUtils.drawMuteVideoIconOverlay(img2, rImg, imgRect);
			UserProfileUtils.saveMuteVideoYUV(qvgaPImgPath, qvgaImg);
			rImg.recycle();
			qvgaImg.recycle();
			img2.recycle();

			// create vga mute image with profile
			img2 = BitmapFactory.decodeResource(AppState.getContext()
					.getResources(), R.drawable.mute_video_vga_bg);
			final String vgaImgPath = basePath + "_vga.so";
			// The VGA box is a 312-pixel square, twice the QVGA side, placed 63 pixels from the
			// top and centred across the width.
			imgRect = new Rect((img2.getWidth() - 312) / 2, 63,
					(img2.getWidth() - 312) / 2 + 312, 63 + 312);
			Bitmap vgaImg = UserProfileUtils.drawMuteVideoIconOverlay(img2, img, imgRect);
			UserProfileUtils.saveMuteVideoYUV(vgaImgPath, vgaImg);
			vgaImg.recycle();
			img2.recycle();

			// create vga portrait mute image with profile
			img2 = BitmapFactory.decodeResource(AppState.getContext()
					.getResources(), R.drawable.mute_video_vga_bg_portrait);
			final String vgaPImgPath = basePath + "_vga_portrait.so";
			// The VGA portrait box is 228 pixels square, from x 146 to 374, and centred
			// vertically.
			imgRect = new Rect(146, (img2.getHeight() - 228) / 2, 146 + 228,
					(img2.getHeight() - 228) / 2 + 228);
			rImg = UserProfileUtils.rotateCounterclockwise90(img);
			vgaImg = UserProfileUtils.drawMuteVideoIconOverlay(img2, rImg, imgRect);
			UserProfileUtils.saveMuteVideoYUV(vgaPImgPath, vgaImg);
			rImg.recycle();
			vgaImg.recycle();
			img2.recycle();

			// create hd mute image with profile
			img2 = BitmapFactory.decodeResource(AppState.getContext()
					.getResources(), R.drawable.mute_video_720p_bg);
			final String hdImgPath = basePath + "_720p.so";
			// The 720p box is a 468-pixel square, three times the QVGA side, placed 94 pixels from
			// the top.
			imgRect = new Rect((img2.getWidth() - 468) / 2, 94,
					(img2.getWidth() - 468) / 2 + 468, 94 + 468);
			Bitmap hdImg = UserProfileUtils.drawMuteVideoIconOverlay(img2, img, imgRect);
			UserProfileUtils.saveMuteVideoYUV(hdImgPath, hdImg);
			// The 720p sizes are the only ones also saved as PNG, here and for portrait below.
			final String hdPngImgPath = basePath + "_720p.png";
			UserProfileUtils.saveMuteVideoBitmap(hdPngImgPath, hdImg);
			hdImg.recycle();
			img2.recycle();

			// create hd portrait mute image with profile
			img2 = BitmapFactory.decodeResource(AppState.getContext()
					.getResources(), R.drawable.mute_video_720p_bg_portrait);
			final String hdPImgPath = basePath + "_720p_portrait.so";
			// The 720p portrait box is 348 pixels square, starting at x 356 and centred
			// vertically.
			imgRect = new Rect(356, (img2.getHeight() - 348) / 2, 356 + 348,
					(img2.getHeight() - 348) / 2 + 348);
			rImg = UserProfileUtils.rotateCounterclockwise90(img);
			hdImg = UserProfileUtils.drawMuteVideoIconOverlay(img2, rImg, imgRect);
			UserProfileUtils.saveMuteVideoYUV(hdPImgPath, hdImg);
			final String hdPPngImgPath = basePath + "_720p_portrait.png";
			// The PNG copy is turned 90 degrees clockwise, the reverse of the counterclockwise
			// turn given to the icon; the .so file keeps the unturned layout.
			Matrix mt = new Matrix();
			mt.postRotate(90);
			Bitmap rotatedImg = Bitmap.createBitmap(hdImg, 0, 0,
					hdImg.getWidth(), hdImg.getHeight(), mt, true);
			UserProfileUtils.saveMuteVideoBitmap(hdPPngImgPath, rotatedImg);
			rotatedImg.recycle();
			rImg.recycle();
			hdImg.recycle();
			img2.recycle();

			// The native layer receives the base path without any suffix, and only after all six
			// files have been written.
			JNICollection.setMuteVideoImageWithPath(basePath);
		} else {
			JNICollection.setMuteVideoImageWithPath(null);
		}
	}

	/**
	 * Shortens text until its measured width is no more than width pixels. Each pass removes four
	 * characters and adds three dots, a net loss of one. For example, at 10 px per character and
	 * width 60, "abcdefghij" (100 px) becomes "abcdef..." (90), then "abcde..." (80), "abcd..."
	 * (70) and "abc..." (60), where the loop stops.
	 */
	private static String ellipsize(Paint p, String text, int width) {

		float measured = p.measureText(text);
		while (measured > width) {
			text = text.substring(0, text.length() - 4) + "...";
			measured = p.measureText(text);
		}

		return text;
	}

	/**
	 * Copies getByteCount bytes of pixels and treats every four bytes as one pixel, so it expects
	 * a 32-bit bitmap. The business card is created as ARGB_8888.
	 */
	private static byte[] bitmapToByteArray(Bitmap imageBitmap) {
		ByteBuffer buf = ByteBuffer.allocate(imageBitmap.getByteCount());
		imageBitmap.copyPixelsToBuffer(buf);
		byte[] rgba = buf.array();
		byte[] bgra = new byte[rgba.length];
		// swap the red and blue channels of every pixel
		for (int i = 0; i < rgba.length / 4; ++i) {
			bgra[i * 4] = rgba[i * 4 + 2];
			bgra[i * 4 + 1] = rgba[i * 4 + 1];
			bgra[i * 4 + 2] = rgba[i * 4];
			bgra[i * 4 + 3] = rgba[i * 4 + 3];
		}
		return bgra;
	}

	/**
	 * Displays the About dialog.
	 */
	public void showAboutDialog() {

		LayoutInflater vi = LayoutInflater.from(this);
		View grp = vi.inflate(R.layout.about_view, null);
		WebView wb = (WebView) grp.findViewById(R.id.aboutinfo);
		// 0x00000000 is fully transparent, so the dialog's own background shows behind the page.
		wb.setBackgroundColor(0x00000000);
		String strAbout = "file:///android_asset/about.html";
		wb.loadUrl(strAbout);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.RPM_ABOUT));
		aboutDialog = builder.create();
		aboutDialog.setView(grp);
		// The window size is set after show(), once the dialog has a window, using two dimension
		// resources.
		aboutDialog.show();
		Resources resources = getResources();
		aboutDialog.getWindow().setLayout(
				resources.getDimensionPixelSize(R.dimen.about_dialog_width),
				resources.getDimensionPixelSize(R.dimen.about_dialog_height));

		// Clearing the field lets onPause tell a live dialog from a closed one; a dialog the user
		// closed is not reopened on resume.
		aboutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				aboutDialog = null;
			}
		});

	}

	/**
	 * Closes any dialog already held under the class-name tag before showing a new one, so the tag
	 * finds at most one email dialog.
	 */
	public void showInputEmailDialog() {

		FragmentManager fm = getFragmentManager();
		InputEmailFragment frag = (InputEmailFragment) fm
				.findFragmentByTag(InputEmailFragment.class.getName());

		if (frag != null) {
			LOGGER.warning("enterInputEmailFrag frag != null");
			frag.dismiss();
		}

		frag = new InputEmailFragment();

		frag.show(fm, InputEmailFragment.class.getName());
	}

	/**
	 * Uses the same close-then-show pattern as showInputEmailDialog, here for the server address
	 * dialog.
	 */
	public void showInputServerDialog() {

		FragmentManager fm = getFragmentManager();
		ServerAddressDialog frag = (ServerAddressDialog) fm
				.findFragmentByTag(ServerAddressDialog.class.getName());

		if (frag != null) {
			LOGGER.warning("enterInputServerFrag frag != null");
			frag.dismiss();
		}

		frag = new ServerAddressDialog();

		frag.show(fm, ServerAddressDialog.class.getName());
	}

	/**
	 * Uses the same close-then-show pattern, here for the login dialog.
	 */
	public void showLoginDialog() {

		FragmentManager fm = getFragmentManager();
		LoginDialogFragment frag = (LoginDialogFragment) fm
				.findFragmentByTag(LoginDialogFragment.class.getName());

		if (frag != null) {
			LOGGER.warning("enterLoginFrag frag != null");
			frag.dismiss();
		}

		frag = new LoginDialogFragment();

		frag.show(fm, LoginDialogFragment.class.getName());
	}

	/**
	 * Places f in main_activity_container, tagged with its class name. A fragment not yet known is
	 * added with replace and pushed on the back stack under that tag. A known but detached one is
	 * attached again. One already showing is left as it is, though the empty transaction is still
	 * committed.
	 */
	private void showFragment(final Fragment f) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String tag = f.getClass().getName();
		Fragment oldf = fm.findFragmentByTag(tag);

		if (oldf == null) {
			LOGGER.info(tag + " will be init and show");
			ft.replace(R.id.main_activity_container, f, tag);
			ft.addToBackStack(tag);
		} else if (oldf.isDetached()) {
			LOGGER.info(tag + " will be shown");
			ft.attach(oldf);
		} else {
			LOGGER.warning(tag + " has already shown");
		}
		// Committing with state loss allowed lets this run after the state is saved, and
		// executePendingTransactions applies the change before the prompt below is built.
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
		// The flag is cleared before the dialog appears, so the startup-page prompt is shown only
		// once. "Yes" stores page 1 or 2, the values onServiceReady and onResume switch on.
		if (SettingsManager.getBoolPref("first_select_page", true)) {
			SettingsManager.putBoolPref("first_select_page", false);

			// The prompt names the page just shown (place a call, or room control) and adds a
			// second line of text.
			TextView newContent = new TextView(this);
			newContent.setText(getString(
					R.string.RPM_HENDRIX_STARTUP_PAGE_POPUP_MESSAGE1,
					getString(f instanceof PlaceCallFragment ? R.string.RPM_HENDRIX_PLACE_A_CALL
							: R.string.RPM_HENDRIX_ROOM_CONTROL))
					+ "\n"
					+ getString(R.string.RPM_HENDRIX_STARTUP_PAGE_POPUP_MESSAGE2));
			newContent.setPadding(10, 30, 10, 30);
			newContent.setGravity(Gravity.CENTER);
			newContent.setTextSize(18);
			// The dialog cannot be cancelled, so only Yes or No closes it; No leaves startup_page
			// unchanged.
			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setView(newContent)
					.setPositiveButton(R.string.RPM_YES,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (f instanceof PlaceCallFragment) {
										SettingsManager.setStartupPage(1);
									} else if (f instanceof SmartPairingFragment) {
										SettingsManager.setStartupPage(2);
									}
								}
							}).setNegativeButton(R.string.NO, null).show();
		}
	}

	/**
	 * Returns the service's app mode, or -1 when there is no service or the remote call fails.
	 * Callers in this class compare the result with ApplicationMode ordinals or with raw codes
	 * such as 0 and 1, and -1 matches none of them.
	 */
	public int getAppMode() {
		int appMode = -1;
		try {
			IRPService service = getService();
			if (service != null) {
				appMode = service.getAppMode();
			}
		} catch (RemoteException re) {

		}

		return appMode;
	}

	/**
	 * Only message 1002 is handled; other service messages are ignored here.
	 */
	@Override
	public void handleServiceMessage(Message msg) {
		// 1002: the service has been initialized
		if (msg.what == 1002) {
			// With startup page 2, the pairing page, sonic discovery starts as soon as the service
			// reports that it is initialized.
			if (Integer.parseInt(SettingsManager.getPref("startup_page",
					String.valueOf(0))) == 2) {
				LOGGER.info("startSonicDiscover on MSG_SERVICE_INITIALIZED");
				try {
					getService().startSonicDiscover();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			// App mode 1 also loads the profile text from preferences at this point.
			int appMode = getAppMode();
			if (appMode == 1)
				initUserProfile();
		}
	}

	/**
	 * If the service has not yet set up its app mode, or asking it fails, the activity finishes
	 * and nothing below runs.
	 */
	@Override
	public void onServiceReady() {
		LOGGER.info("enter onServiceReady().");
		boolean appModeInited = false;
		try {
			appModeInited = getService().isAppModeInited();
		} catch (RemoteException e) {
		}
		if (appModeInited == false) {
			finish();
			return;
		}

		// Page 0, the default, matches no case, so the container stays empty until a toolbar
		// button is pressed.
		int startupPage = Integer.parseInt(SettingsManager.getPref("startup_page",
				String.valueOf(0)));
		Fragment f = null;
		switch (startupPage) {
			case 1:
				f = PlaceCallFragment.getInstance();
				showFragment(f);
				break;
			case 2:
				// SmartPairingFragment keeps one shared instance in a static field, made here on
				// first use; onResume and the toolbar follow the same pattern.
				if (SmartPairingFragment.instance == null) {
					SmartPairingFragment.instance = new SmartPairingFragment();
				}
				f = SmartPairingFragment.instance;
				showFragment(f);
				break;
		}

		// Check account info
		LoginInfo acc = SettingsManager.getAccountConfig();
		boolean savedPassword = acc.isSavePassword();
		// Without a saved password a managed sign-in cannot be repeated: the app goes back to
		// signed-out mode, where the sign-in dialogs are shown.
		if (ApplicationMode.Managed.ordinal() == getAppMode()) {
			if (savedPassword == false) {
				try {
					getService().setAppMode(ApplicationMode.SignedOut.ordinal(), false);
				} catch (RemoteException e) {
				}
			}
		}
		// The bundle uses the keys in ProviderKeys. The password is stored encrypted and is
		// decrypted by the native layer only when saving is on; a missing password is stored as an
		// empty string.
		userBundle = new Bundle();
		userBundle.putString(ProviderKeys.EMAIL_ADDR, acc.getEmailSigninAddress());
		userBundle.putString(ProviderKeys.USER_NAME, acc.getUserName());
		userBundle.putBoolean(ProviderKeys.SAVE_PASSWORD, acc.isSavePassword());
		if (acc.isSavePassword()) {
			String password = acc.getPassword();
			if (password == null) {
				password = "";
			} else {
				password = JNICollection.AESSecDecrypt(password);
			}
			userBundle.putString(ProviderKeys.PASSWORD, password);
		}
		userBundle.putString(ProviderKeys.CMA_SERVER_ADDR, acc.getServerAddress());

		// EULA acceptance is read from the default shared preferences. Until it is accepted, the
		// EULA dialog is shown, at most one under its tag. Once accepted, app mode 0 shows the
		// email dialog unless isShowTipNextTime is set.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean acceptEula = sp
				.getBoolean(EulaKeys.ACCEPTED, false);
		if (acceptEula) {
			int mode = getAppMode();
			if (mode == 0) {
				if (!SettingsManager.isShowTipNextTime()) {
					showInputEmailDialog();
				}
			}
		} else {
			FragmentManager fm = getFragmentManager();
			String TAG = EulaDialogFragment.TAG;
			EulaDialogFragment frag = (EulaDialogFragment) fm
					.findFragmentByTag(TAG);
			if (frag == null) {
				frag = new EulaDialogFragment();
				frag.show(fm, TAG);
			}
		}

		// onDestroy removes this listener again.
		NotificationCenter.getInstance().addStatusChangeListener(this);

		// In standalone mode, the profile is loaded only when the media control stub already
		// exists.
		if (getAppMode() == ApplicationMode.StandAlone.ordinal()) {
			MediaControlStub mediaStub = AppState.statusRef.get().getMediaControlStub();
			if (mediaStub != null) {
				initUserProfile();
			}
		}

		// Runs on the main thread here, whereas appModeListener does the same work in an
		// AsyncTask.
		loadMuteVideoImage();

		// onDestroy removes this listener again.
		ListenerCenter.getInstance().addProvStateChangeListener(provStateListener);

		// In managed mode the home screen signs in again by itself unless a sign-in is under way
		// or done.
		try {
			if (getAppMode() == ApplicationMode.Managed.ordinal()) {
				// A null room service, or any provision mode other than signed out or failed, only
				// logs and starts no sign-in.
				if ((AppState.getRoomService() != null) && (AppState.getRoomService().getProvisionMode() == ProvisionMode.SignedOut.ordinal()
						|| AppState.getRoomService().getProvisionMode() == ProvisionMode.ProvisionFailed.ordinal())) {
					startLogin();
				} else {
					LOGGER.warning("RPService is null");
				}
			}
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * A failed managed sign-in is tried again a minute later; a finished one frees the next.
	 */
	public ProvStateChangedListener provStateListener = new ProvStateChangedListener() {

		@Override
		public void onStateChange(ProvStateChangedEvent event) {
			ProvisionMode eventValue = event.getCurrentMode();

			LOGGER.info("ProvStateChangedListener.onStateChange() fired with Event:"
					+ eventValue);

			// Removing pending messages first keeps at most one LOGIN queued, so repeated failures
			// do not stack retries; 60000 ms is one minute.
			if (eventValue == ProvisionMode.ProvisionFailed && getAppMode() == ApplicationMode.Managed.ordinal()) {
				// schedule another login attempt in a minute
				uiHandler.removeMessages(LOGIN);
				uiHandler.sendEmptyMessageDelayed(LOGIN, 60000L);
			} else if (eventValue == ProvisionMode.Provisioned) {
				// Provisioned frees the flag for the next startLogin. A failure keeps it set until
				// the LOGIN message clears it.
				loginInProgress.set(false);
			}
		}
	};

	/**
	 * This activity is stored as UserProfileActivity.profileListener before the profile screen
	 * opens, and an edit reloads the profile from preferences.
	 */
	@Override
	public void onProfileEdited() {
		initUserProfile();
	}

	/**
	 * Reloads the three profile strings from preferences and clears needUpdateUserProfile, so a
	 * later successful provisioning does not overwrite them. An empty profile name falls back to
	 * cmad_display_name.
	 */
	private void initUserProfile() {
		LOGGER.info("initUserProfileStandalone");
		needUpdateUserProfile = false;
		userName = SettingsManager.getPref("user_profile_name", "");
		userTitle = SettingsManager.getPref("user_profile_title", "");
		userLocation = SettingsManager.getPref("user_profile_location", "");
		if ("".equals(userName))
			userName = SettingsManager.getPref("cmad_display_name", "");
	}
	/**
	 * True at start and after a change to app mode code 3. The first PROVISION_SUCCESS that finds
	 * it true takes the name from provisioning and sets it to false.
	 */
	public boolean needUpdateUserProfile = true;

	/**
	 * Resets provisioning, clears the directory search and dialer of the first PlaceCallFragment
	 * on the back stack, then logs out of the service. In managed mode, the email dialog waits for
	 * a SignedOut event through provStateChangeListener. Otherwise it is shown at once, unless the
	 * activity is destroyed or isShowTipNextTime is set.
	 */
	public void signOut() {
		if (getServiceHelper() != null)
			getServiceHelper().resetProvision();
		FragmentManager fm = getFragmentManager();
		PlaceCallFragment f = null;
		// Back-stack entries are matched by name, which showFragment sets to each fragment's
		// class-name tag.
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			Fragment fg = fm.findFragmentByTag(fm.getBackStackEntryAt(i)
					.getName());
			if (fg instanceof PlaceCallFragment) {
				f = (PlaceCallFragment) fg;
				break;
			}
		}
		if (f != null) {
			// The search and dialer fragments are looked up, by their DialerTabs tags, in the
			// manager that holds the place-call fragment.
			FragmentManager callFm = f.getFragmentManager();
			SearchDirectoryFragment frag = (SearchDirectoryFragment) callFm
					.findFragmentByTag(DialerTabs.DIRECTORY_TAG);
			if (frag != null) {
				// Dropping the pending request and the flag lets a new search start; the view
				// widgets are touched only when the fragment has a root view.
				if (frag.pendingRequest != null) frag.pendingRequest = null;
				frag.searchPending = false;
				if (frag.rootView != null) {
					frag.searchField().setEnabled(true);
					frag.searchField().setText("");
					frag.clearResults();
				}
			}
			Fragment dialerFg = (BaseFragment) callFm
					.findFragmentByTag(DialerTabs.DIALER_TAG);
			// isAdded is checked before getView, so a dialer that is not attached is skipped.
			if (dialerFg != null && dialerFg.isAdded()) {
				ProtocolDialerFragment dialerFrag = (ProtocolDialerFragment) dialerFg;
				EditText dialTo = (EditText) dialerFrag.getView()
						.findViewById(R.id.dial_to);
				if (dialTo != null) {
					dialTo.setText("");
				}
				dialerFrag.resetDialer();
			}

		}
		// The mode is read before logout, so it is the mode being signed out of.
		final boolean setupByCMAD = ApplicationMode.Managed.ordinal() == getAppMode();
		if (setupByCMAD) {

			// The listener is registered before logout so a SignedOut event that follows is not
			// missed.
			ListenerCenter.getInstance().addProvStateChangeListener(provStateChangeListener);

			try {
				IRPService service = getService();
				if (service != null) {
					service.logout();
				}
				userBundle.putBoolean(ProviderKeys.RPCLOUD_ACCT, false);
			} catch (Exception ex) {

			}

		} else {
			try {
				IRPService service = getService();
				if (service != null) {
					service.logout();
				}
				userBundle.putBoolean(ProviderKeys.RPCLOUD_ACCT, false);
			} catch (Exception ex) {

			}
			if (isDestroyed == false && !SettingsManager.isShowTipNextTime()) {
				showInputEmailDialog();
			}
		}
	}

	/**
	 * Used once: signOut registers it in managed mode, and on the first SignedOut it removes
	 * itself and shows the email dialog unless isShowTipNextTime is set. onDestroy removes it as
	 * well.
	 */
	public ProvStateChangedListener provStateChangeListener = new ProvStateChangedListener() {

		@Override
		public void onStateChange(ProvStateChangedEvent event) {
			ProvisionMode eventValue = event.getCurrentMode();
			Log.i("MainActivity", "ProvStateChange received, current mode is : "
					+ eventValue);
			if (eventValue == ProvisionMode.SignedOut) {
				ListenerCenter.getInstance().removeProvStateChangeListener(provStateChangeListener);
				if (SettingsManager.isShowTipNextTime()) {
				} else {
					showInputEmailDialog();
				}
			}
		}
	};

	/**
	 * One instance serves the four toolbar buttons wired up in onCreate.
	 */
	public View.OnClickListener toolbarClickListener = new ToolbarClickListener();

	private class ToolbarClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
			case R.id.toolbar_settings:
				// A second tap closes the open popup. The list is rebuilt on each opening so the
				// sign-in entry matches the current mode.
				if (settingsPopup != null && settingsPopup.isShowing()) {
					settingsPopup.dismiss();
				} else {
					ListView listview = new ListView(MainActivity.this);
					// The same list is given to both the adapter and MenuItemClickListener.
					final ArrayList<String> values = new ArrayList<String>();
					values.add(getString(R.string.RPM_USER_PROFILE));
					final boolean isSignIn = getAppMode() == ApplicationMode.Managed.ordinal();
					values.add(getString(isSignIn ? R.string.RPM_SIGNOUT
							: R.string.RPM_SIGN_IN));
					values.add(getString(R.string.SETTINGS));
					values.add(getString(R.string.HELP_STR));
					values.add(getString(R.string.RPM_ABOUT));

					ArrayAdapter<String> popupAdapter = new ArrayAdapter<String>(
							MainActivity.this,
							android.R.layout.simple_list_item_1, values);

					listview.setAdapter(popupAdapter);
					listview.setBackgroundColor(Color.BLACK);
					listview.setOnItemClickListener(new MenuItemClickListener(MainActivity.this, values));

					// The popup is 150 dp wide and focusable (the last argument). The background
					// drawable is set together with outside-touchable so that a touch outside
					// closes the popup.
					settingsPopup = new PopupWindow(listview, DisplayUtils.dpToPx(MainActivity.this, 150.0F),
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					settingsPopup.setTouchable(true);
					settingsPopup.setBackgroundDrawable(new BitmapDrawable());

					final int[] location = new int[2];
					v.getLocationOnScreen(location);
					settingsPopup.setOutsideTouchable(true);
					// With BOTTOM|RIGHT gravity the offsets count from the right and bottom screen
					// edges. x is the gap from the button's right edge to the screen's right edge,
					// and y is the button's height. For example, a 100-px button at x 1100 on a
					// 1280-px screen gives x 80.
					settingsPopup
							.showAtLocation(
									v,
									Gravity.BOTTOM | Gravity.RIGHT,
									getResources().getDisplayMetrics().widthPixels - v.getWidth() - location[0],
									v.getHeight());
				}
				break;

			case R.id.toolbar_info:
				// Passes the last notification, which is still null before the first notify.
				RegistrationInfoDialog.showRegistrationInfo(MainActivity.this, statusNotification);
				break;

			case R.id.btn_place_call:
				showFragment(PlaceCallFragment.getInstance());
				break;

			case R.id.btn_smart_pairing:
				if (SmartPairingFragment.instance == null) {
					SmartPairingFragment.instance = new SmartPairingFragment();
				}
				showFragment(SmartPairingFragment.instance);
				break;
			}
		}
	}

	/**
	 * Registered in onResume and removed in onPause, so mode changes that happen while the
	 * activity is paused do not reach it.
	 */
	public AppModeChangedListener appModeListener = new AppModeChangedListener() {

		@Override
		public void onAppModeChange(final AppModeChangedEvent event) {
			// The event's mode is mapped to a code. Codes 1 and 2 reload the profile, code 3
			// empties it and sets needUpdateUserProfile again, and any other code keeps it.
			int mode = AppModeNames.toCode(event.getCurrentMode().ordinal());
			LOGGER.info("appModeChangeListenerForActionBar:"
					+ AppModeNames.nameOf(mode));

			if ((mode == 1) || (mode == 2)) {
				initUserProfile();
			} else {
				if (mode == 3) {
					needUpdateUserProfile = true;
					userName = "";
					userTitle = "";
					userLocation = "";
				}
			}

			// regenerate the mute video images off the UI thread
			new AsyncTask<Object, Void, Object>() {

				@Override
				protected Object doInBackground(Object... params) {
					// Runs on a background thread and is done after every mode change, whatever
					// the code.
					loadMuteVideoImage();
					return null;
				}
			}.execute();
		}

	};

	/**
	 * App mode 0 restarts the app from its launch intent in a new, cleared task and finishes this
	 * activity. Otherwise the press goes to the fragments first, then to the back stack, and
	 * finally the task is moved to the background.
	 */
	@Override
	public void onBackPressed() {
		if (getService() != null) {
			int mode = getAppMode();
			LOGGER.info("onBackPressed. mode=" + mode);
			if (mode == 0) {
				Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(launchIntent);
				finish();
				return;
			}
		}
		FragmentManager fm = getFragmentManager();
		int backStackEntryCount = fm.getBackStackEntryCount();
		LOGGER.info("onBackPressed getBackStackEntryCount: " + backStackEntryCount);
		boolean handled = false;
		// Every BackPressHandler fragment on the back stack is asked; handled keeps only the answer of
		// the last one.
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			Fragment fg = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
			if (fg instanceof BackPressHandler) {
				handled = ((BackPressHandler) fg).handleBackPressed();
			}
		}
		// An entry is popped only when no handler took the press.
		if (!handled && fm.getBackStackEntryCount() > 0) {
			LOGGER.info("onBackPressed popBackStack");
			fm.popBackStack();
			fm.executePendingTransactions();
			handled = true;
		}
		if (!handled) {
			// When there is nothing to pop, the task goes to the background; sentToBackground then
			// makes onResume show the startup page again.
			moveTaskToBack(true);
			sentToBackground = true;
		}
	}

	/**
	 * The orientation steps run before super.onCreate. The rotation observer watches the
	 * accelerometer_rotation system setting and is unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		isDestroyed = false;
		orientationMode = 0;
		updateOrientation();
		getApplication().getContentResolver().registerContentObserver(
				Settings.System.getUriFor("accelerometer_rotation"), true, rotationObserver);
		super.onCreate(savedInstanceState);
		// A new activity starts with the shared flag free, even if an older instance left it set.
		loginInProgress.set(false);
		// The Android framework requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_main);
		if (presenter == null) {
			presenter = new OrientationTracker(this);
		}
		presenter.refresh();
		presenter.enable();
		// noise_blocker defaults to on; when it is off, nothing is sent to the native layer here.
		if (SettingsManager.prefs.getBoolean("noise_blocker", true)) {
			JNICollection.enableNoiseBlocker(true);
		}
		findViewById(R.id.toolbar_settings).setOnClickListener(toolbarClickListener);
		findViewById(R.id.toolbar_info).setOnClickListener(toolbarClickListener);
		findViewById(R.id.btn_place_call).setOnClickListener(toolbarClickListener);
		findViewById(R.id.btn_smart_pairing).setOnClickListener(toolbarClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		ListenerCenter.getInstance().addAppModeChangeListener(appModeListener);

		// The inactivity clock starts over on every resume.
		lastUserInteractionTime = SystemClock.uptimeMillis();
		refreshTask = new InactivityTimer(this);
		// The inactivity task first runs 60000 ms after resume.
		uiHandler.postDelayed(refreshTask, 60000L);

		// The startup page is shown again only after onBackPressed sent the app to the background;
		// page 0 shows nothing.
		if (sentToBackground) {
			sentToBackground = false;
			int startupPage = Integer
					.parseInt(SettingsManager.getPref("startup_page", String.valueOf(0)));
			Fragment f = null;
			switch (startupPage) {
			case 1:
				f = PlaceCallFragment.getInstance();
				break;
			case 2:
				if (SmartPairingFragment.instance == null) {
					SmartPairingFragment.instance = new SmartPairingFragment();
				}
				f = SmartPairingFragment.instance;
				break;
			}
			if (f != null) {
				showFragment(f);
			}
		}

		if (aboutDialogWasShowing) {
			showAboutDialog();
			aboutDialogWasShowing = false;
		}

	}

	/**
	 * getAppMode logs -1 here if no service is available.
	 */
	@Override
	public void onRestart() {
		LOGGER.info("onRestart() getAppMode=" + getAppMode());
		super.onRestart();
	}

	/**
	 * Undoes onResume's registrations, and closes a showing About dialog so that onResume can
	 * rebuild it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ListenerCenter.getInstance().removeAppModeChangeListener(appModeListener);
		uiHandler.removeCallbacks(refreshTask);
		if (aboutDialog != null) {
			if (aboutDialog.isShowing()) {
				aboutDialog.dismiss();
				aboutDialogWasShowing = true;
			}
		}
	}

	/**
	 * When login_save_pwd is false and the mode is anything but 0, including -1 with no service,
	 * the user is signed out. isDestroyed is set first, so signOut opens no dialog. The listener
	 * removals below also drop any listener signOut has just added.
	 */
	@Override
	public void onDestroy() {
		isDestroyed = true;
		int mode = getAppMode();
		if ((mode != 0)
				&& (false == SettingsManager.getBoolPref(
						"login_save_pwd", true))) {
			signOut();
		}

		NotificationCenter.getInstance().removeStatusChangeListener(this);
		// A pending LOGIN retry is dropped so it cannot run after destruction.
		uiHandler.removeMessages(LOGIN);
		ListenerCenter.getInstance().removeProvStateChangeListener(provStateListener);
		ListenerCenter.getInstance().removeProvStateChangeListener(provStateChangeListener);
		if (presenter != null) {
			presenter.disable();
			presenter = null;
		}

		getApplication().getContentResolver().unregisterContentObserver(rotationObserver);

		super.onDestroy();
	}

	/**
	 * With no service, the inflated menu is shown with its default titles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		MenuItem signOutItem = menu.findItem(R.id.signout);
		if (getService() == null)
			return true;
		signOutItem
				.setTitle(getAppMode() == ApplicationMode.Managed.ordinal() ? R.string.RPM_SIGNOUT
						: R.string.RPM_SIGN_IN);
		// A call holds the media; calls are possible once the service has its engines.
		boolean mediaReady = false;
		// connect_room is hidden while the service is busy or not yet initialized. If isFree
		// fails, the service counts as not busy.
		boolean canCall = MainService.getInstance().isServiceInitialized();
		try {
			mediaReady = !getService().isFree();
		} catch (RemoteException e) {
		}

		MenuItem item = menu.findItem(R.id.connect_room);
		if (mediaReady || !canCall) {
			item.setVisible(false);
		}

		// The purchase item is always hidden when it exists.
		MenuItem purchaseItem = menu.findItem(R.id.purchase);

		if (purchaseItem != null) {
			purchaseItem.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		final int id = item.getItemId();
		// Settings and the profile screen both use request code 256.
		if (id == R.id.about) {
			showAboutDialog();
		} else if (id == R.id.signout) {
			signOut();
		} else if (id == R.id.settings) {
			startActivityForResult(new Intent(this, Setting.class), 256);
		} else if (id == R.id.help) {
			Uri uri = Uri.parse(getResources().getString(R.string.helpuri_tablet));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (id == R.id.configure_indicator) {
			RegistrationInfoDialog.showRegistrationInfo(this, statusNotification);
		} else if (id == R.id.connect_room) {
		} else if (id == R.id.profile) {
			// The profile screen gets the mode and the profile text; the name comes from
			// preferences, not from userName.
			Intent intent = new Intent(this, UserProfileActivity.class);
			Bundle b = new Bundle();
			b.putInt("user_profile_app_mode", getAppMode());
			b.putString("user_profile_name", SettingsManager.getPref("user_profile_name", ""));
			b.putString("user_profile_title", userTitle);
			b.putString("user_profile_location", userLocation);
			intent.putExtras(b);

			UserProfileActivity.profileListener = new WeakReference<UserProfileActivity.ProfileChangeListener>(this);
			startActivityForResult(intent, 256);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Sets the progress bar and info icon inside root. Progress hides the icon, an error shows a
	 * warning icon, and neither shows the normal icon. It does nothing before the first
	 * notification or when root is null. The info view may be an ImageView or a TextView with a
	 * top drawable.
	 */
	public void updateStatusNotification(View root) {
		if (statusNotification != null && root != null) {
			ProgressBar pb = (ProgressBar) root.findViewById(R.id.toolbar_progress);
			View infoView = root.findViewById(R.id.toolbar_info);

			if (statusNotification.hasErrorMessage() || statusNotification.hasProgressingMessage()) {

				if (statusNotification.hasProgressingMessage()) {
					pb.setVisibility(View.VISIBLE);
					infoView.setVisibility(View.GONE);
					// Returns early so the icon stays hidden while something is in progress.
					return;
				} else if (statusNotification.hasErrorMessage()) {
					pb.setVisibility(View.GONE);
					if (infoView instanceof ImageView)
						((ImageView) infoView)
								.setImageResource(R.drawable.icon_warning);
					else if (infoView instanceof TextView)
						((TextView) infoView)
								.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_info_warning_style, 0, 0);
				} else {
					return;
				}

			} else {
				pb.setVisibility(View.GONE);
				if (infoView instanceof ImageView)
					((ImageView) infoView)
							.setImageResource(R.drawable.information_style);
				else if (infoView instanceof TextView)
					((TextView) infoView)
							.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_info_style, 0, 0);
			}
			infoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the same progress, warning and normal rules as updateStatusNotification, but to menu
	 * items.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem signOutItem = menu.findItem(R.id.signout);
		if (getService() == null)
			return true;

		int appMode = -1;
		int sessionState = -1;
		try {
			appMode = getService().getAppMode();
			try {
				sessionState = getService().getProvisionMode();
			} catch (RemoteException e) {
			}
		} catch (RemoteException e) {
		}

		// Sign-out is disabled only for app mode 2 together with provision mode 1. The value -1
		// from a failed call leaves it enabled.
		if (2 == appMode && 1 == sessionState) {
			signOutItem.setEnabled(false);
		} else {
			signOutItem.setEnabled(true);
		}

		if (statusNotification == null)
			return true;

		MenuItem progressItem = menu.findItem(R.id.progress_indicator);
		MenuItem infoItem = menu.findItem(R.id.configure_indicator);
		if (statusNotification.hasErrorMessage() || statusNotification.hasProgressingMessage()) {
			if (statusNotification.hasProgressingMessage()) {
				progressItem.setVisible(true);
				infoItem.setVisible(false);
			} else if (statusNotification.hasErrorMessage()) {
				progressItem.setVisible(false);
				infoItem.setIcon(R.drawable.icon_warning);
				infoItem.setVisible(true);
			}
		} else {
			progressItem.setVisible(false);
			infoItem.setIcon(R.drawable.information);
			infoItem.setVisible(true);
		}

		MenuItem purchaseItem = menu.findItem(R.id.purchase);
		if (purchaseItem != null) {
			purchaseItem.setVisible(false);
		}

		return true;
	}

	/**
	 * compareAndSet lets only one caller through; any other caller returns at once while the flag
	 * is true. The service is read on the calling thread, and the remote sign-in call runs on a
	 * background thread. A failure to start is only logged and leaves the flag set.
	 */
	private void startLogin() {
		if (loginInProgress.compareAndSet(false, true)) {
			final IRPService service = getService();
			new AsyncTask<Object, Void, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					try {
						service.loginProvisionServer();
					} catch (Exception e) {
						LOGGER.warning("Sign-in failed to start: " + e);
					}
					return null;
				}
			}.execute();
		}
	}

	// implement StatusNotifee
	@Override
	public void notify(final StatusNotification ns) {
		// Stores the notification, then updates the activity's own toolbar and the view of each
		// fragment on the back stack.
		LOGGER.info("notify: StatusNotification:" + ns);
		statusNotification = ns;
		updateStatusNotification(getWindow().getDecorView());
		FragmentManager fm = getFragmentManager();
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			String tag = fm.getBackStackEntryAt(i).getName();
			// Back-stack entries without a name are skipped.
			if (tag != null)
				updateStatusNotification((fm.findFragmentByTag(tag)).getView());
		}
	}

	/**
	 * Each call returns a new connector that asks this activity for its current service.
	 */
	@Override
	public ServiceConnector getConnector() {
		return new ActivityServiceConnector() {
			@Override
			public IRPService currentService() {
				return MainActivity.this.getService();
			}
		};
	}

	@Override
	public void onServiceLost() {

	}

	/**
	 * Android calls this for each key, touch or trackball event sent to the activity, which keeps
	 * the inactivity clock current.
	 */
	@Override
	public void onUserInteraction() {

		lastUserInteractionTime = SystemClock.uptimeMillis();
		super.onUserInteraction();
	}

	/**
	 * Handles two events. A network change starts a delayed sign-in, and a successful provisioning
	 * updates the profile once and sends the business-card settings to the media layer.
	 */
	@Override
	public void onCmadEvent(CMADEvent event) {
		LOGGER
				.info("************** onCmadEvent mNeedUpdateUserProfile: "
						+ needUpdateUserProfile + "  cmadEvent: " + event);
		if (event instanceof NicChangedEvent) {
			// The device's network changed, so its connection to the servers dropped.
			if (dialFragment != null) {
				dialFragment.disableCallButton();
			}
			// One second after a disconnect, login is resent if a user name is known. The call
			// button comes back 10 s after that.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Sign-in is retried only in managed mode with a stored user name.
					if (getAppMode() == ApplicationMode.Managed.ordinal() && !TextUtils.isEmpty(SettingsManager.getUsername())) {
						loginInProgress.set(false);
						startLogin();
					}
					// The field is read when the delayed task runs, so the dialer present at that
					// moment is the one re-enabled.
					ProtocolDialerFragment dialer = dialFragment;
					if (dialer != null) {
						new Handler().postDelayed(new EnableCallButtonTask(dialer), 10000L);
					}
				}
			}, 1000);

		} else if (event instanceof ProvisionStatusChangedEvent) {
			ProvisionSetting setting = ((ProvisionStatusChangedEvent) event).getSetting();
			if (setting != null) {
				if (setting.getStatusCode() == ProvisionStatus.PROVISION_SUCCESS) {
					// The profile is taken from provisioning only once, until a change to managed
					// mode sets this flag again. initUserProfile also clears it.
					if (needUpdateUserProfile) {
						needUpdateUserProfile = false;

						// The provisioning server names the user's system; title and location are
						// the profile's own.
						userName = setting.getSystemName() == null ? "" : setting.getSystemName();
						userTitle = SettingsManager.getPref("user_profile_title", "");
						userLocation = SettingsManager.getPref("user_profile_location", "");

						LOGGER.info("User profile updated in managed mode, name#"
								+ userName
								+ " title#"
								+ userTitle
								+ " location#" + userLocation);
						String name = userName;
						String info = userTitle;
						String location = userLocation;

						LOGGER.info("setVirtualBusinessCard() called with "
								+ name + " - " + info + " - " + location);
						// draw the virtual business card if it is enabled in preferences
						if (!"".equals(name)
								&& SettingsManager.prefs
										.getBoolean("virtual_business_card",
												false)) {

							// generate virtual business card
							BitmapFactory.Options options = new BitmapFactory.Options();
							// The first decode reads only the bounds. When it yields a width, the
							// real decode sets inDensity to inTargetDensity and turns scaling off,
							// so the 720p background keeps its pixel size.
							options.inJustDecodeBounds = true;
							Bitmap bmpBackground = BitmapFactory.decodeResource(
									getResources(),
									R.drawable.bg_vbc_720p, options);
							if (options.outWidth != -1) {
								options.inDensity = options.inTargetDensity;
								options.inScaled = false;
								options.inJustDecodeBounds = false;
								bmpBackground = BitmapFactory.decodeResource(
										getResources(), R.drawable.bg_vbc_720p,
										options);
							}

							LOGGER.info("BusinessCard 720p checkpoint: width="
									+ bmpBackground.getWidth() + " & height="
									+ bmpBackground.getHeight());
							// The card is drawn on a new ARGB_8888 copy of the background, which
							// matches the four-byte pixels bitmapToByteArray expects.
							Bitmap newAlpha = Bitmap.createBitmap(
									bmpBackground.getWidth(),
									bmpBackground.getHeight(),
									Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(newAlpha);
							canvas.drawBitmap(bmpBackground, 0, 0, null);
							Paint textPaint = new Paint(
									Paint.ANTI_ALIAS_FLAG);
							textPaint.setColor(Color.WHITE);
							textPaint.setStyle(Paint.Style.FILL);
							LOGGER.info("BitmapFactory.Options inDensity="
									+ options.inDensity + " inTargetDensity="
									+ options.inTargetDensity);
							// The name is drawn at 55 px, cut to 670 px and placed at x 160. Its
							// baseline is -top + 70 - height, which puts the text's bottom at y
							// 70. For example, a top of -40 and a height of 50 give a baseline of
							// 60.
							textPaint.setTextSize(55);
							name = ellipsize(textPaint, name,
									670);
							Rect bounds = new Rect();

							textPaint.getTextBounds(name, 0, name.length(),
									bounds);
							int yPosName = -bounds.top;
							yPosName += 70 - bounds.height();
							canvas.drawText(name, 160,
									yPosName, textPaint);

							// Draw title
							textPaint.setTextSize(25);
							// The title is drawn at 25 px, cut to 480 px, with its bottom at y 120
							// by the same rule.
							info = ellipsize(textPaint, info, 480);
							textPaint.getTextBounds(info, 0, info.length(),
									bounds);
							int yPosInfo = -bounds.top;
							yPosInfo += 120 - bounds.height();
							canvas.drawText(info, 160, yPosInfo, textPaint);

							// Draw location
							textPaint.setTextSize(25);
							// The location is cut to 170 px and right-aligned so its right edge
							// sits 20 px left of x 880. For example, a 150-px-wide location starts
							// at x 710.
							location = ellipsize(textPaint, location,
									170);
							textPaint.getTextBounds(location, 0,
									location.length(), bounds);
							int xPosLocation = 880 - bounds.width() - 20;
							int yPosLocation = -bounds.top;
							yPosLocation += 120 - bounds.height();
							canvas.drawText(location, xPosLocation,
									yPosLocation, textPaint);

							MediaControlStub mcs = AppState.statusRef.get().getMediaControlStub();
							StringBuilder textCommand = new StringBuilder("");
							// Resolution codes 3, 2 and 1 are sent for the full, half and quarter
							// sizes. Each command lists width, height, byte count and the value
							// setImageBuffer returned.
							int resolution = 3;
							int width = 0;
							int height = 0;

							// construct text command
							textCommand.append("BusinessCard;");
							// A command is a BusinessCard; header followed by key=value fields,
							// each ending with a semicolon.
							textCommand.append("EnableFlag=" + 1 + ";");
							textCommand.append("Resolution=" + resolution
									+ ";");
							width = newAlpha.getWidth();
							textCommand.append("Width=" + width + ";");
							height = newAlpha.getHeight();
							textCommand.append("Height=" + height + ";");
							textCommand.append("CardLen="
									+ newAlpha.getByteCount() + ";");
							// The pixel bytes go to the native layer first, and CardBuf carries
							// the value it returns.
							int iBuffer = JNICollection.setImageBuffer(
									resolution, newAlpha.getByteCount(),
									bitmapToByteArray(newAlpha));
							textCommand.append("CardBuf=" + iBuffer + ";");
							LOGGER.info("UI2MP---" + textCommand.toString());

							// send text command
							if (mcs != null) {
								mcs.UI2MP(textCommand.toString());
							} else {
								LOGGER.severe("MediaControlStub not ready yet name#"
										+ userName);
							}

							// for 360p
							Bitmap decodedBitmap = Bitmap
									.createScaledBitmap(
											newAlpha,
											newAlpha.getWidth() / 2,
											newAlpha.getHeight() / 2,
											true);
							// Halving each side gives a quarter of the bytes; for example, a
							// 1280x720 card becomes 640x360.
							resolution = 2;
							// construct text command
							textCommand.setLength(0);
							textCommand.append("BusinessCard;");
							textCommand.append("EnableFlag=" + 1 + ";");
							textCommand.append("Resolution=" + resolution
									+ ";");
							textCommand.append("Width="
									+ decodedBitmap.getWidth() + ";");
							textCommand.append("Height="
									+ decodedBitmap.getHeight() + ";");
							textCommand.append("CardLen="
									+ decodedBitmap.getByteCount() + ";");
							iBuffer = JNICollection.setImageBuffer(
									resolution,
									decodedBitmap.getByteCount(),
									bitmapToByteArray(decodedBitmap));
							textCommand.append("CardBuf=" + iBuffer + ";");
							LOGGER.info("UI2MP---" + textCommand.toString());

							// send text command
							if (mcs != null) {
								mcs.UI2MP(textCommand.toString());
							} else {
								LOGGER.severe("MediaControlStub not ready yet name#"
										+ userName);
							}

							// quarter size
							Bitmap quarterBitmap = Bitmap.createScaledBitmap(
									newAlpha, newAlpha.getWidth() / 4,
									newAlpha.getHeight() / 4, true);
							// Quartering each side gives a sixteenth of the bytes; for example, a
							// 1280x720 card becomes 320x180.
							resolution = 1;
							// construct text command
							textCommand.setLength(0);
							textCommand.append("BusinessCard;");
							textCommand.append("EnableFlag=" + 1 + ";");
							textCommand.append("Resolution=" + resolution
									+ ";");
							textCommand.append("Width="
									+ quarterBitmap.getWidth() + ";");
							textCommand.append("Height="
									+ quarterBitmap.getHeight() + ";");
							textCommand.append("CardLen="
									+ quarterBitmap.getByteCount() + ";");
							iBuffer = JNICollection.setImageBuffer(
									resolution,
									quarterBitmap.getByteCount(),
									bitmapToByteArray(quarterBitmap));
							textCommand.append("CardBuf=" + iBuffer + ";");
							LOGGER.info("UI2MP---" + textCommand.toString());

							// send text command
							if (mcs != null) {
								mcs.UI2MP(textCommand.toString());
							} else {
								LOGGER.severe("MediaControlStub not ready yet name#"
										+ userName);
							}

							// All four bitmaps are recycled once their bytes have been handed
							// over.
							bmpBackground.recycle();
							newAlpha.recycle();
							decodedBitmap.recycle();
							quarterBitmap.recycle();
						} else {
							// send disable business card command
							MediaControlStub mcs = AppState.statusRef.get().getMediaControlStub();
							// Disabling sends the same fields with EnableFlag 0, resolution 3,
							// zero sizes and CardBuf 1.
							if (mcs != null) {
								StringBuilder textCommand = new StringBuilder(
										"");
								textCommand.append("BusinessCard;");
								textCommand.append("EnableFlag=" + 0 + ";");
								textCommand
										.append("Resolution=" + 3 + ";");
								textCommand.append("Width=" + 0 + ";");
								textCommand.append("Height=" + 0 + ";");
								textCommand.append("CardLen=" + 0 + ";");
								textCommand.append("CardBuf=" + 1 + ";");
								LOGGER.info("UI2MP---" + textCommand.toString());
								mcs.UI2MP(textCommand.toString());
							} else {
								LOGGER.severe("MediaControlStub not ready.");
							}
						}

						// The profile strings are saved in both branches, so a later
						// initUserProfile reads the provisioned name.
						SettingsManager.putPref("user_profile_name", userName);
						SettingsManager.putPref("user_profile_title", userTitle);
						SettingsManager.putPref("user_profile_location", userLocation);
					}
				}
			}
		}
	}

	/**
	 * Keys for the entries in userBundle.
	 */
	private static class ProviderKeys {

		private static final String EMAIL_ADDR = "email_addr";

		private static final String USER_NAME = "user_name";

		private static final String PASSWORD = "password";

		private static final String SAVE_PASSWORD = "save_password";

		private static final String CMA_SERVER_ADDR = "cmaserver_addr";

		private static final String RPCLOUD_ACCT = "rpcloud_enabled";
	}

	/**
	 * The what-code of the retry message that uiHandler handles; onDestroy removes any that are
	 * pending.
	 */
	private static final int LOGIN = 2;

}
