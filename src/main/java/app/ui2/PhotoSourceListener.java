package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.UserProfileActivity;

import java.io.File;

/**
 * Handles the choice in the profile photo source dialog. The tapped label is compared with the
 * localized strings, so labels must hold the take-photo and choose-photo strings. The result comes
 * back to UserProfileActivity.onActivityResult: request 1 for a chosen image, request 2 for a
 * camera shot. The dialog closes itself after the tap.
 */
public final class PhotoSourceListener implements DialogInterface.OnClickListener {
    public final UserProfileActivity activity;
    public final CharSequence[] labels;

    public PhotoSourceListener(UserProfileActivity activity, CharSequence[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String label = labels[which].toString();
        if (label.equals(activity.getString(R.string.RPM_USER_PROFILE_TAKE_PHOTO))) {
            // The camera writes to the fixed file that request 2 reads, in the public "rallavex"
            // folder, so the intent's own result data is not needed.
            File dstDir = Environment.getExternalStoragePublicDirectory("rallavex");
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.contentUriOf(new File(dstDir, "rpm_profile_capture.jpg")));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, 2);
        } else if (label.equals(activity.getString(R.string.RPM_USER_PROFILE_CHOOSE_PHOTO))) {
            // A gallery pick returns a media-store URI, whose DATA column gives the file path that
            // request 1 checks for size.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        }
    }
}
