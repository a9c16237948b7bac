/*
 * A Runnable that renders the page before pageIndex by calling renderPage on whichever thread runs
 * it.
 */
package app.viewer;

public final class PrevPageTask implements Runnable {
    public final int pageIndex;
    public final PdfViewModel viewModel;

    public PrevPageTask(PdfViewModel vm, int pageIndex) {
        viewModel = vm;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        viewModel.renderPage(pageIndex - 1);
    }
}
