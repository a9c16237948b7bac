/*
 * Covers the user profile screen: editing name and title, choosing a photo from the gallery, and
 * turning on the business card. openProfile reaches the screen as a user would, through the home
 * screen's settings popup, and builds it from the intent the home screen started for a result.
 * home sets the app mode before building the home screen. The photo test registers Gallery under
 * the media authority, so a picked content URI resolves to a real PNG written by picture. It then
 * plays the crop screen's part by writing into the output URI it was handed.
 */
package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.ListView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.util.UserProfileUtils;

import app.settings.SettingsManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	/** The home screen, and the profile opened from its settings popup. */
	private static ActivityController<UserProfileActivity> openProfile(MainActivity home) {
		home.findViewById(R.id.toolbar_settings).performClick();
		// The popup's content is a ListView. Position 0 is clicked, and the intent it starts for a
		// result is then built as UserProfileActivity.
		ListView menu = (ListView) home.settingsPopup.getContentView();
		menu.performItemClick(null, 0, 0);
		Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(UserProfileActivity.class, started).setup();
	}

	private static MainActivity home(ApplicationMode mode) throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		BeanFactory.getRPService().setAppMode(mode.ordinal(), true);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idleUntil(() -> home.getService() != null);
		return home;
	}

	@Test
	public void anEditedNameIsSavedAndReachesTheHomeScreen() throws Exception {
		MainActivity home = home(ApplicationMode.StandAlone);
		ActivityController<UserProfileActivity> profile = openProfile(home);
		profile.get().nameField.setText("Ann Lee");
		profile.get().titleField.setText("Engineer");
		// Only pause and stop run, not destroy. By then the name must already be saved and the
		// home screen's userName and userTitle updated.
		profile.pause().stop();
		assertEquals("Ann Lee", SettingsManager.getPref("user_profile_name", ""));
		assertEquals("Ann Lee", home.userName);
		assertEquals("Engineer", home.userTitle);
	}

	/** A picture of size x size pixels, as the gallery gives it. */
	private static File picture(Activity activity, int size) throws Exception {
		// The file is named after its size, such as 480.png, which lets the crop step below find
		// the 480-pixel picture again.
		File file = new File(activity.getCacheDir(), size + ".png");
		// A black square of size by size pixels, written as PNG through ImageIO.
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private static void choose(UserProfileActivity profile, File file) {
		profile.photoView.performClick();
		// Item 1 of the photo view's dialog must lead to a pick intent, asserted as ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + file)));
	}

	/** The gallery's media store: a picked row names the picture's file. */
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row with one DATA column, whatever the query asks. Its value is the
			// URI's path, which for the URIs choose builds is the picture's absolute file path.
			MatrixCursor row = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			row.addRow(new Object[] { uri.getPath() });
			return row;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * Writes play no part here: insert returns null, and delete and update report 0 rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aSmallPhotoIsRefusedAndALargeOneMakesTheSixMuteVideoImages() throws Exception {
		home(ApplicationMode.StandAlone);
		// The profile screen is built directly, not through openProfile, with mode 1 and empty
		// name, title and location extras.
		Intent extras = new Intent().putExtra("user_profile_app_mode", 1).putExtra("user_profile_name", "")
				.putExtra("user_profile_title", "").putExtra("user_profile_location", "");
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, extras).setup().get();
		// Registered before any pick, which is when the picked URI is first resolved.
		Robolectric.setupContentProvider(Gallery.class, "media");
		// As the system does for an app that targets Android 7 or later: a file URI sent to
		// another app throws.
		StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);

		// The 100-pixel square comes first: it must be refused with SELECT_PICTURE_MSG, and no
		// crop may be asked for.
		choose(profile, picture(profile, 100));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(profile.getString(R.string.SELECT_PICTURE_MSG), shadowOf(refused).getMessage().toString());
		assertNull(shadowOf(profile).getNextStartedActivityForResult());

		choose(profile, picture(profile, 480));
		// The 480-pixel square is accepted, and a crop is requested with the action asserted
		// below.
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop screen writes its square where it was told to.
		Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = profile.getContentResolver().openOutputStream(output)) {
			Files.copy(new File(profile.getCacheDir(), "480.png").toPath(), out);
		}
		// The result data is null, so the screen must read the cropped square from the output URI
		// it chose, not from the reply.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

		// Stripping ".png" from the icon name gives the stem the generated files share. A name
		// ending icon.png gives a stem ending icon and files such as icon_vga.so.
		String base = UserProfileUtils.getUserProfileIconName().replace(".png", "");
		String[] images = { "_qvga.so", "_qvga_portrait.so", "_vga.so", "_vga_portrait.so", "_720p.so", "_720p_portrait.so" };
		// Waits on the last PNG variant, then requires each of the six suffixed files to have
		// content. File.length() is 0 for a missing file, so a missing one fails too.
		Host.idleUntil(() -> new File(base + "_720p_portrait.png").exists());
		for (String image : images) {
			assertTrue(image, new File(base + image).length() > 0);
		}
	}

	@Test
	public void turningTheBusinessCardOnSendsItAtThreeSizes() throws Exception {
		MainActivity home = home(ApplicationMode.StandAlone);
		ActivityController<UserProfileActivity> profile = openProfile(home);
		ListView switches = (ListView) profile.get().findViewById(R.id.user_profile_setting);
		// populateItems lays out the list's rows, so getChildAt(0) returns the first row rather
		// than null.
		shadowOf(switches).populateItems();
		// Clicks row 0; afterwards the virtual_business_card preference must be true.
		switches.performItemClick(switches.getChildAt(0), 0, 0);
		// The profile is destroyed before the check, so the flag must already be stored by the
		// click or on leaving.
		profile.pause().stop().destroy();
		assertTrue(SettingsManager.prefs.getBoolean("virtual_business_card", false));

		// Signing in gives the card the name the server holds.
		Host.signIn();
		// Waits in turn for enable requests at resolution 3, 2 and 1. Each wait only checks that a
		// matching request is found, so the loop does not fix the order in which they were sent.
		for (String size : new String[] { "Resolution=3;", "Resolution=2;", "Resolution=1;" }) {
			Host.idleUntil(() -> StandInEngine.get().request("<UI2MPReq", "BusinessCard;EnableFlag=1;" + size) != null);
		}
	}
}
