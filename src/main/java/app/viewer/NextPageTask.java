/*
 * A Runnable that renders the page after pageIndex by calling renderPage on the thread that runs
 * it.
 */
package app.viewer;

public final class NextPageTask implements Runnable {
    public final int pageIndex;
    public final PdfViewModel viewModel;

    public NextPageTask(PdfViewModel vm, int pageIndex) {
        viewModel = vm;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        viewModel.renderPage(pageIndex + 1);
    }
}
