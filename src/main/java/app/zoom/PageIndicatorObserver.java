/*
 * Observer that rewrites the host's page label from each published page info. A null value shows
 * 0/0; otherwise the zero-based index is shown one-based over the page count.
 */
package app.zoom;

import androidx.lifecycle.Observer;

import app.viewer.PdfViewModel;

public final class PageIndicatorObserver implements Observer {
    public final PDFRenderView host;
    public PageIndicatorObserver(PDFRenderView host) {
        super();
        this.host = host;
    }
    @Override
    public final void onChanged(Object o) {
        var d = (PdfViewModel.PageInfo) o;
        if (d == null) {
            host.pageLabel.setText(String.format(" %d/%d ", 0,0));
        } else {
            host.pageLabel.setText(String.format(" %d/%d ", d.pageIndex + 1, d.pageCount));
        }
    }
}
