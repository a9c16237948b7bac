package app.viewer;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.n_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class PdfViewModel extends AndroidViewModel {
    public final n_2<PageInfo> pageInfo;
    public final n_2<Bitmap> bitmap;
    public final n_2<Boolean> hasPrevious;
    public final n_2<Boolean> hasNext;
    public PdfRenderer pdfRenderer;
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer.Page currentPage;
    public boolean busy = false;
    public final Executor executor;

    public PdfViewModel(Application app) {
        super(app);
        pageInfo = new n_2<>();
        bitmap = new n_2<>();
        hasPrevious = new n_2<>();
        hasNext = new n_2<>();
        hasPrevious.i(false);
        hasNext.i(false);
        executor = Executors.newSingleThreadExecutor();
    }

    public final void renderPage(int index) {
        // PdfRenderer allows only one open page at a time, so the previous page must be closed
        // before openPage.
        if (currentPage != null) currentPage.close();

        PdfRenderer renderer = pdfRenderer;
        // pdfRenderer must be set before the first call.
        currentPage = renderer.openPage(index);
        Bitmap bmp = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        // Mode 1 is RENDER_MODE_FOR_DISPLAY, with no clip and no transform.
        currentPage.render(bmp, null, null, 1);
        bitmap.i(bmp);

        int count = renderer.getPageCount();
        pageInfo.i(new PageInfo(index, count));
        hasPrevious.i(index > 0);
        // With 5 pages and index 4, hasPrevious is true and hasNext is false.
        hasNext.i((index + 1) < count);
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
