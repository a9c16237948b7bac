/*
 * Handles taps in the file chooser list, whose last two rows act as buttons instead of history
 * entries. The second-to-last row opens a chooser for PDF documents, the last row opens the image
 * picker, and other rows open the matching file history entry. Every branch ends by closing the
 * chooser, passing true only after a history row.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class FileChooserClickListener implements AdapterView.OnItemClickListener {

    public final ListView listView;
    public final SVCConversationActivity activity;

    public FileChooserClickListener(final SVCConversationActivity activity, final ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /* The last two rows of the history view are the Send Files and Send photo buttons */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        final int totalRows = listView.getCount();
        SVCConversationActivity.logger.info("fileChooserListView clicked, totalRows:" + totalRows + " clickpos:" + position + " historysize:" + activity.fileHistory.size());
        // With 5 rows, position 3 is the file button, position 4 the photo button, and positions 0
        // to 2 are history.
        if (position == (totalRows - 2)) {
            final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("application/pdf");
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);

            final Intent intent = Intent.createChooser(getContentIntent, activity.getString(R.string.RPM_CONTENT_SELECT_FILE));
            try {
                activity.fileDialogOpened = true; // file dialog opened
                // Request codes 1682 and 1683 let the activity tell the two results apart; if no
                // app handles the chooser, the exception is swallowed and the chooser still closes
                // below.
                activity.startActivityForResult(intent, 1682);
            } catch (final ActivityNotFoundException e) {
            }
        }
        else if (position == (totalRows - 1))
        {
            final Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(intent, 1683);
        }
        else
        {
            // A row past the end of the history opens nothing but still closes the chooser.
            if (position < activity.fileHistory.size()) {
                activity.openHistoryFile((String) activity.fileHistory.get(position));
            }

            activity.closeFileChooser(true);
            return;
        }

        activity.closeFileChooser(false);
    }
}
