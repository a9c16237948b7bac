/*
 * Renders one PDF page at a time from pdfRenderer into a bitmap and publishes it through LiveData,
 * with the page position and whether earlier or later pages exist. pdfRenderer must be set before
 * renderPage runs, and onCleared queues the closing on the single-thread executor so it follows
 * any work queued there before.
 */
package app.viewer;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PdfViewModel extends AndroidViewModel {
    public final MutableLiveData<PageInfo> pageInfo;
    public final MutableLiveData<Bitmap> bitmap;
    public final MutableLiveData<Boolean> hasPrevious;
    public final MutableLiveData<Boolean> hasNext;
    public PdfRenderer pdfRenderer;
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer.Page currentPage;
    public boolean busy = false;
    public boolean cleared = false;
    public final ExecutorService executor;

    public PdfViewModel(Application app) {
        super(app);
        pageInfo = new MutableLiveData<>();
        bitmap = new MutableLiveData<>();
        hasPrevious = new MutableLiveData<>();
        hasNext = new MutableLiveData<>();
        hasPrevious.postValue(false);
        hasNext.postValue(false);
        executor = Executors.newSingleThreadExecutor();
    }

    public final void renderPage(int index) {
        // PdfRenderer allows only one open page at a time, so the previous page is closed before
        // the next one opens.
        if (currentPage != null) currentPage.close();

        PdfRenderer renderer = pdfRenderer;
        currentPage = renderer.openPage(index);
        // The bitmap matches the page size in points, at four bytes per pixel; a new one is made
        // for each page.
        Bitmap bmp = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        // A null clip and transform draw the whole page scaled to the bitmap; mode 1 is
        // render-for-display.
        currentPage.render(bmp, null, null, 1);
        bitmap.postValue(bmp);

        int count = renderer.getPageCount();
        pageInfo.postValue(new PageInfo(index, count));
        // With 3 pages, index 0 gives hasPrevious false and hasNext true; index 2 gives true and
        // false.
        hasPrevious.postValue(index > 0);
        hasNext.postValue((index + 1) < count);
    }

    /**
     * Closes the document once the pages queued before have rendered; a view still opening it
     * sees cleared and closes what it opened.
     */
    @Override
    protected void onCleared() {
        cleared = true;
        executor.execute(() -> {
            try {
                if (currentPage != null) currentPage.close();
                if (pdfRenderer != null) pdfRenderer.close();
                if (fileDescriptor != null) fileDescriptor.close();
            } catch (IOException | IllegalStateException e) {
                // already closed
            }
        });
        // shutdown still runs the close task already queued but rejects later submissions.
        executor.shutdown();
    }

    public static final class PageInfo {
        public final int pageIndex;
        public final int pageCount;

        public PageInfo(int index, int count) {
            pageIndex = index;
            pageCount = count;
        }
    }
}
