package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.logging.Logger;

// This is a helper class for checking the permissions for CMAD
public class PermissionHelper {
	 
	/**
	 * Logger is keyed by this class's name, so its level and handlers can be tuned on their own.
	 */
	public static final Logger LOG = Logger.getLogger(PermissionHelper.class
			.getName());
	
     public static final int REQUEST_CODE_SETTINGS = 111;
     public static final int REQUEST_CODE_PERMISSIONS = 110;
	// Permission that app need
    public static final String[] mPermissions = new String[] {
            Manifest.permission.CAMERA, 
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, 
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    
    // Context used to check the permissions
    private Context mContext;
    // Request code which indicate the permission related request
    public int requestCode;

	/**
	 * The context is kept for later permission checks. Its checkSelfPermission call needs API
	 * level 23 or above.
	 */
	public PermissionHelper(Context context, int requestCode) {
		this.mContext = context;
		this.requestCode = requestCode;
	}

	public PermissionHelper(Context context) {
		this(context, REQUEST_CODE_PERMISSIONS);
	}

	/**
	 * check if all the permission is granted
	 * 
	 * @param permissions
	 * @param grantResults
	 * @return if all the permission is granted
	 */
	public boolean isAllPermissionsGranted(String[] permissions,
			int[] grantResults) {
		LOG.info("isAllPermissionsGranted()");
		boolean result = false;

		// An empty result array counts as not granted. Without this guard the loop would never run
		// and true would be returned.
		if (grantResults.length > 0) {
			result = true;
			for (int iResult : grantResults) {
				// Non-short-circuit '&' still visits every entry, but one denial keeps the result
				// false.
				result = result & iResult == PackageManager.PERMISSION_GRANTED;
			}
		}

		return result;
	}

	/**
	 * get the denied permissions
	 * 
	 * @return those permissions denied
	 */
	public String[] getMissingPermissions() {
		int permissionStatus;
		ArrayList<String> deniedPermissionList = new ArrayList<String>();

		for (String permission : mPermissions) {
			permissionStatus = mContext.checkSelfPermission(permission);
			LOG.info(permission + " is " + permissionStatus);
			if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
				deniedPermissionList.add(permission);
			}
		}

		// Returns null, not an empty array, when everything is granted, so callers must
		// null-check.
		if (deniedPermissionList.size() > 0) {
			return deniedPermissionList.toArray(new String[deniedPermissionList
					.size()]);
		}

		return null;
	}
}
