/*
 * Lets the user browse external storage with FileExplorerFragment and returns the chosen file's
 * Uri as the activity result. Browsing starts in the directory saved in a lastpdfpath file under
 * the app's package folder, or at the storage root if that path is absent or not a directory.
 * Opening a directory replaces the fragment, pushes it on the back stack and rewrites the saved
 * path. Back-stack changes restore currentPath and the title from the shown fragment's "path"
 * argument. A receiver registered between onResume and onPause cancels the activity when media is
 * removed.
 */
package com.rallavex.cmad.mobile.android.widget.pdfselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.rallavex.cmad.mobile.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import explorer.FileExplorerFragment;

@SuppressLint("NewApi")
public class PDFSelectorActivity extends Activity implements FragmentManager.OnBackStackChangedListener {

    public FragmentManager fragmentManager;
    
    /**
     * Directory shown as the title. It is filled from lastpdfpath, the instance state, the back
     * stack or the latest selection.
     */
    public String currentPath;

    public BroadcastReceiver storageReceiver = new StorageReceiver();

    public static final String storageDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    

    private class StorageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, R.string.RPM_CONTENT_STORAGE_REMOVED, Toast.LENGTH_LONG).show();
            // Storage removal ends the activity with RESULT_CANCELED and no Uri.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf_selector);

        fragmentManager = getFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        // Only on a fresh start. After recreation the FragmentManager restores the explorer
        // fragment itself, so adding it here too would create a second one.
        if (savedInstanceState == null) {
            String lastpath = "";
            String lastPathFile = storageDir + "/" + getApplication().getPackageName() + "/lastpdfpath";
            File file = new File(lastPathFile);
            if (file.exists() && !file.isDirectory()) {
                FileInputStream fis = null;
                // A single read keeps at most 512 bytes of the stored path.
                byte[] by = new byte[512];
                try {
                    fis = new FileInputStream(file);
                    int count = fis.read(by);
                    if (count > 0) {
                        byte[] newby = new byte[count];
                        System.arraycopy(by, 0, newby, 0, count);
                        // The bytes are decoded with the platform default charset.
                        lastpath = new String(newby);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If nothing was read, lastpath stays empty and the check falls through to the storage
            // root.
            File lastpathFile = new File(lastpath);
            if (lastpathFile.exists() && lastpathFile.isDirectory()) {
                currentPath = lastpath;
            } else {
                currentPath = storageDir;
            }
            String path = currentPath;
            Fragment fm = new FileExplorerFragment();
            Bundle args = new Bundle();
            args.putString("path", path);
            fm.setArguments(args);
            // Uses add without a back stack entry, so pressing back from the first directory
            // leaves the activity.
            fragmentManager.beginTransaction().add(R.id.explorer_fragment, fm).commit();
        } else {
            currentPath = savedInstanceState.getString("path");
        }
        setTitle(currentPath);
    }

    // Opens a directory in a new explorer fragment and remembers it, or returns a chosen file.
    public final void selectFile(File file) {
        currentPath = file.getAbsolutePath();
        if (file.isDirectory()) {
            String path = currentPath;
            Fragment fm = new FileExplorerFragment();
            Bundle args = new Bundle();
            args.putString("path", path);
            fm.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.explorer_fragment, fm)
                    .setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(path).commit();
            String lastPathFile = storageDir + "/" + getApplication().getPackageName() + "/lastpdfpath";
            File f = new File(lastPathFile);
            if (!f.exists()) {
                try {
                    // The package folder is created first. On IOException the path is not saved,
                    // but the fragment change above has already been committed.
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (f.exists() || !f.isDirectory()) {
                if (!path.endsWith("/")) {
                    // A trailing slash is added, so "/a/b" is stored as "/a/b/", which the startup
                    // directory check still accepts.
                    path = path + "/";
                }
                FileOutputStream fos = null;
                try {
                    // FileOutputStream truncates the file, so only the latest directory is kept.
                    fos = new FileOutputStream(f);
                    fos.write(path.getBytes());
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Any non-directory is returned as a file: Uri with RESULT_OK.
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent().setData(uri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("path", currentPath);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each pause unregisters what the last resume
        // registered.
        unregisterReceiver(storageReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file: Uri, and without this scheme the filter would not match
        // them.
        filter.addDataScheme("file");
        registerReceiver(storageReceiver, filter);
    }

    @Override
    public final void onBackStackChanged() {
        Fragment shown = fragmentManager.findFragmentById(R.id.explorer_fragment);
        if (shown != null && shown.getArguments() != null) {
            // If no fragment or no arguments are found, the existing currentPath is kept.
            currentPath = shown.getArguments().getString("path");
        }
        setTitle(currentPath);
    }

}
