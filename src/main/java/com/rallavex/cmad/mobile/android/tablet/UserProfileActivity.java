/*
 * Shows and edits a user profile: three text fields, a round photo and a two-row list of on/off
 * preferences, filled in onCreate from intent extras and stored preferences. In stand-alone mode
 * edits are saved by the editor listeners and again in onStop, each save followed by a call to the
 * weakly held profileListener; in managed mode the fields are read-only. A new photo passes
 * through onActivityResult: an image from request 1 or 2 is sent to the crop screen as request 3,
 * whose output is decoded, shown and handed to PhotoSaveTask.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.settings.SettingsManager;
import app.state.AppState;
import app.ui2.EmptyDialogClickListener;
import app.ui2.PhotoSourceListener;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.util.UserProfileUtils;
import com.rallavex.cmad.mobile.android.widget.CircularImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

public class UserProfileActivity extends Activity {
	
	/**
	 * Ordinal of ApplicationMode from the extras; a value matching neither StandAlone nor Managed
	 * leaves the fields as the layout defines them, with no listeners.
	 */
	public int appMode;
	public EditText nameField;
	public EditText titleField;
	public EditText locationField;
	/**
	 * Static copies of the extras, overwritten on each onCreate.
	 */
	public static String profileName;
	public static String profileTitle;
	public static String profileLocation;
	/**
	 * Read by the three editor listeners and by onStop; nothing is notified while it or its
	 * referent is null.
	 */
	public static WeakReference<ProfileChangeListener> profileListener;
	public CircularImageView photoView;
	/**
	 * Created in the constructor so it exists before onCreate registers it; onDestroy unregisters
	 * the same instance.
	 */
	public ContentObserver rotationObserver;
	private static final Logger logger = Logger.getLogger(UserProfileActivity.class.getName());
	public UserProfileActivity() {
		super();
		// Follows the system auto-rotate setting while the activity is alive
		rotationObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				// runOnUiThread makes the orientation request on the UI thread, whatever thread
				// delivers onChange.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A missing setting reads as 0, meaning auto-rotate off and fixed
						// landscape; 1 lets the sensor choose either landscape direction.
						if(1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)){
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							
						}else{
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					
					}
				});
			}
		};
	}
	
	/**
	 * Each row map needs a Boolean under "enabled" and a String under "description" besides the
	 * bound keys.
	 */
	public final class ProfileSettingAdapter extends SimpleAdapter{	
		public ProfileSettingAdapter(Context context, ArrayList<HashMap<String, Object>> data, String[] from,
				int[] to) {
			super(context, data, R.layout.user_profile_setting_row, from, to);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// The superclass puts the "title" String into the CheckedTextView as text, since
			// SimpleAdapter sets text on a checkable view when the value is not a Boolean.
			View view = super.getView(position, convertView, parent);
			CheckedTextView ctv = (CheckedTextView)view.findViewById(R.id.user_profile_setting_row_ctv);
			HashMap<String, Object> info = (HashMap<String, Object>)this.getItem(position);
			// Read from the map on every call, so a redrawn or recycled row shows the state the
			// click handler last wrote; a row without "enabled" would throw on unboxing.
			ctv.setChecked((Boolean)info.get("enabled"));
			TextView des = (TextView)view.findViewById(R.id.user_profile_setting_row_des);
			des.setText((String)info.get("description"));
			
			return view;
		}
		
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File tempFile = new File(this.getFilesDir(),"rpm_profile.jpg");
		Uri tempUri = null;
		if (-1 == resultCode) {
			if (1 == requestCode) {
				// Request 1 needs the returned data URI; without it the result is dropped.
				if (data == null) {
					return;
				}
				Uri currentUri = data.getData();
				boolean changeSize=false;
				try {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// Only the bounds are decoded, so the size check allocates no pixels.
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(getFilePathFromUri(currentUri), opt);
					
					// Either side under 240 is rejected: 200x300 shows the dialog and stops,
					// 240x240 goes on to cropping.
					if(opt.outWidth<240||opt.outHeight<240){
						new AlertDialog.Builder(this)
						.setIcon(R.drawable.application_logo)
						.setTitle(getString(R.string.RPM_USER_PROFILE))
						.setMessage(getString(R.string.SELECT_PICTURE_MSG))
						.setPositiveButton(getString(R.string.OK_PROMPT), new EmptyDialogClickListener())
						.create().show();
					}else{
						changeSize=true;
					}
				} catch (Exception e) {
					// A failed path lookup or decode is logged and leaves changeSize false, so the
					// image is dropped with no dialog.
					e.printStackTrace();
				}
				if(!changeSize){
					return;
				}else{
					// Both go to the crop screen as content URIs it is granted: the gallery's own
					// URI, and the private file through the app's FileProvider.
					tempUri = contentUriOf(tempFile);
					Intent cropIntent = getCropIntent(currentUri, tempUri);
					startActivityForResult(cropIntent, 3);
				}
				
			}else if(2 == requestCode){
				tempUri = contentUriOf(tempFile);
				//try find system sdcard path
				File dstDir=new File(Environment.getExternalStoragePublicDirectory("rallavex").toString());
				if(!dstDir.exists()){
					dstDir.mkdirs();
				}
				File imagePathFile = new File(dstDir,"rpm_profile_capture.jpg");
				Intent cropIntent = getCropIntent(contentUriOf(imagePathFile), tempUri);
				startActivityForResult(cropIntent, 3);			
			}else{
				if(3 == requestCode){
					// The crop writes to tempFile rather than returning data, so the image is read
					// back from the file; decodeFile gives null if it is missing or unreadable.
					Bitmap choosedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
					PhotoSaveTask task = new PhotoSaveTask();
					// A Bitmap[] is passed so PhotoSaveTask's cast from Object[] succeeds.
					task.execute(new Bitmap[]{choosedBitmap});
					// Shown at once while the background save uses the same bitmap.
					photoView.setImageBitmap(choosedBitmap);
				}
			}
		}
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// getActionBar returns null when the theme has no action bar, so the next line needs one.
		ActionBar actionBar = getActionBar() ;
		// The up arrow reaches onOptionsItemSelected as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.user_profile_view);
		this.nameField = (EditText)findViewById(R.id.user_profile_display_name);
		this.titleField = (EditText)findViewById(R.id.user_profile_title);
		this.locationField = (EditText)findViewById(R.id.user_profile_location);
		
		// The extras must exist; a missing key reads as 0 for the mode and null for the strings.
		Bundle profileInfo = this.getIntent().getExtras();
		appMode = profileInfo.getInt("user_profile_app_mode");
		profileName = profileInfo.getString("user_profile_name");
		profileTitle = profileInfo.getString("user_profile_title");
		profileLocation = profileInfo.getString("user_profile_location");
		
		// Only an empty string skips setText; a null extra passes and leaves the field empty.
		if(!"".equals(profileName))
			nameField.setText(profileName);
		if(!"".equals(profileTitle))
			titleField.setText(profileTitle);
		if(!"".equals(profileLocation))
			locationField.setText(profileLocation);
		
		if(appMode == ApplicationMode.StandAlone.ordinal()){
			nameField.setEnabled(true);
			nameField.setOnEditorActionListener(new NameEditorListener());
			
			titleField.setEnabled(true);
			titleField.setOnEditorActionListener(new TitleEditorListener());
			
			locationField.setEnabled(true);
			locationField.setOnEditorActionListener(new LocationEditorListener());
		} else if(appMode == ApplicationMode.Managed.ordinal()){
			nameField.setEnabled(false);
			titleField.setEnabled(false);
			locationField.setEnabled(false);
		}
		
		
		this.photoView = (CircularImageView)findViewById(R.id.user_profile_img);
		Bitmap profileIcon = null;
		try{
			// The saved icon file wins over the bundled default; if decoding throws, profileIcon
			// stays null and the view is given null.
			String profileImagePath = UserProfileUtils.getUserProfileIconName();
			File file = new File(profileImagePath) ;
			if(file.exists()){
				profileIcon = BitmapFactory.decodeFile(profileImagePath);
			}else{
				profileIcon = BitmapFactory.decodeResource(AppState.getContext().getResources(), R.drawable.profile_icon_default);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		photoView.setImageBitmap(profileIcon);		
		this.photoView.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				final String takePhoto = getString(R.string.RPM_USER_PROFILE_TAKE_PHOTO);
				final String photoFromSd = getString(R.string.RPM_USER_PROFILE_CHOOSE_PHOTO);
				final CharSequence[] selectSouceLabels = { takePhoto, photoFromSd };
				AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
				builder.setTitle(getString(R.string.ENABLE_PROFILE_PHOTO_TITLE));
				// PhotoSourceListener gets this activity and both labels to act on the chosen
				// item.
				builder.setItems(selectSouceLabels, new PhotoSourceListener(UserProfileActivity.this, selectSouceLabels));
				builder.show();
			}
		});
		
		ListView settingList = (ListView)findViewById(R.id.user_profile_setting);
		
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> item1 = new HashMap<String, Object>();
		HashMap<String, Object> item2 = new HashMap<String, Object>();
		
		item1.put("title", getString(R.string.ENABLE_VIRTUAL_BUSINESS_CARD_TITLE));
		// With nothing stored, the business card starts off and the profile photo on.
		item1.put("enabled", SettingsManager.prefs.getBoolean("virtual_business_card", false));
		item1.put("description", getString(R.string.ENABLE_VIRTUAL_BUSINESS_CARD_DESC));
		
		item2.put("title", getString(R.string.ENABLE_PROFILE_PHOTO_TITLE));
		item2.put("enabled", SettingsManager.prefs.getBoolean("user_profile_icon", true));
		item2.put("description", getString(R.string.ENABLE_PROFILE_PHOTO_DESC));
		
		// Row order is fixed: position 0 is the business card, 1 the photo.
		data.add(0, item1);
		data.add(1, item2);
		
		// SimpleAdapter binds only "title"; the other keys are read in getView.
		ProfileSettingAdapter adapter = new ProfileSettingAdapter(this, data, new String[]{"title"}, new int[]{R.id.user_profile_setting_row_ctv});
		
		settingList.setAdapter(adapter);
		
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SimpleAdapter listAdapter = (SimpleAdapter)parent.getAdapter();
				
				
				LinearLayout ll = (LinearLayout)view;
				HashMap<String, Object> item = (HashMap<String, Object>)listAdapter.getItem(position);
				if(item == null || view == null){
					return;
				}
				
				String title = (String)item.get("title");
				CheckedTextView ctv = (CheckedTextView)ll.findViewById(R.id.user_profile_setting_row_ctv);
				// The new state goes into the map as well, so getView does not restore the old one
				// when the row is redrawn.
				ctv.toggle();
				item.put("enabled", ctv.isChecked());
					
				// The key to save is chosen by matching the row's title to the same resource
				// strings, ignoring case; tapping row 0 while off writes virtual_business_card =
				// true.
				if(getString(R.string.ENABLE_VIRTUAL_BUSINESS_CARD_TITLE).equalsIgnoreCase(title)){
					SettingsManager.putBoolPref("virtual_business_card", ctv.isChecked());
				}else if(getString(R.string.ENABLE_PROFILE_PHOTO_TITLE).equalsIgnoreCase(title)){
						SettingsManager.putBoolPref("user_profile_icon", ctv.isChecked());
				}
			
			}
		});
		// The observer's rule, applied now because the observer only reports later changes.
		if(1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Registered on the application's resolver with descendants included, so it outlives the
		// view until onDestroy removes it.
		getApplication().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
		

	}


	@Override
	public final void onDestroy() {
		// Removed before super.onDestroy, pairing with the registration in onCreate.
		getApplication().getContentResolver().unregisterContentObserver(rotationObserver);
		super.onDestroy();
	}
		
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * The system crop screen: crops source to a square (the photo is shown in a circle), scaled to
	 * the selection, and writes the result as JPEG to output; the result comes back without data.
	 */
	/**
	 * The file as a content URI of the app's FileProvider, which another app can be granted.
	 */
	public final Uri contentUriOf(File file){
		// getUriForFile throws IllegalArgumentException when the file lies outside the roots
		// configured for this authority.
		return FileProvider.getUriForFile(this, "com.rallavex.cmad.mobile.android.fileprovider", file);
	}

	public final Intent getCropIntent(Uri source, Uri output){
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(source, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// With no data returned, request 3 in onActivityResult reads the crop from the output
		// file.
		cropIntent.putExtra("return-data", false);
		// The grants cover the data and the clip, so the output goes in the clip too.
		cropIntent.setClipData(ClipData.newRawUri("", output));
		cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return cropIntent;
	}

	public final String getFilePathFromUri(Uri uri){
		// Asks the resolver for the DATA column; a null cursor falls back to the URI's own path.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
        String filePath = null;
        if(cursor == null){
        	filePath = uri.getPath();
        }else {
        	try {
        	// A provider without a DATA column, or an empty cursor, makes these calls throw; the
        	// caller's try catches it.
        	int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
	        cursor.moveToFirst();
	        filePath = cursor.getString(columnIndex);
        	} finally {
	        // Closed in finally so a failed lookup still releases the cursor.
	        cursor.close();
        	}
        }
        return filePath;
	}

	@Override
	public final void onStop() {
		// Stand-alone, it saves all three fields on every stop, and tells the listener while one is set.
		if(appMode == ApplicationMode.StandAlone.ordinal()){
				// Saving every field here also keeps edits never confirmed with an editor action.
				SettingsManager.putPref("user_profile_name", this.nameField.getText().toString());
				SettingsManager.putPref("user_profile_title", this.titleField.getText().toString());
				SettingsManager.putPref("user_profile_location", this.locationField.getText().toString());
			if(profileListener != null){				
				// The listener is held weakly and may already be gone.
				ProfileChangeListener listener = profileListener.get();
				if(listener != null){
					listener.onProfileEdited();
				}
			}
		}
		super.onStop();
	}	
	

	/**
	 * Called after profile fields are saved, by the editor listeners and by onStop.
	 */
	public interface ProfileChangeListener{
		void onProfileEdited();
	}
}
