package com.rallavex.cmad.mobile.android.widget.svc;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The open PDF of a content share and its current page: it renders pages with PdfRenderer, one
 * open page at a time, and hands each rendered page to its listener on the main thread. Page turns
 * render on a worker thread.
 */
public class PdfRendererBasicViewModel {
	private static final Logger LOGGER = Logger.getLogger(PdfRendererBasicViewModel.class.getName());

	/**
	 * Told each rendered page, on the main thread; pageIndex counts from 0.
	 */
	public interface OnPageRenderedListener {
		void onPageRendered(Bitmap page, int pageIndex, int pageCount);
	}

	private final Application mApplication;
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ParcelFileDescriptor mFileDescriptor;
	private PdfRenderer mPdfRenderer;
	private PdfRenderer.Page mCurrentPage;
	private OnPageRenderedListener mListener;
	private boolean mClosed = false;

	public PdfRendererBasicViewModel(Application application) {
		mApplication = application;
	}

	public Application getApplication() {
		return mApplication;
	}

	public void setOnPageRenderedListener(OnPageRenderedListener listener) {
		mListener = listener;
	}

	/**
	 * Opens the document and renders its first page before returning. Returns false when the file
	 * is not a readable PDF or has no page; the model is closed then.
	 */
	public synchronized boolean openRenderer(ParcelFileDescriptor fd) {
		if (fd == null || mClosed) {
			return false;
		}
		mFileDescriptor = fd;
		try {
			mPdfRenderer = new PdfRenderer(fd);
		} catch (IOException | RuntimeException e) {
			LOGGER.log(Level.WARNING, "cannot open the PDF", e);
			close();
			return false;
		}
		if (mPdfRenderer.getPageCount() == 0) {
			close();
			return false;
		}
		final Bitmap first = renderPage(0);
		if (first == null) {
			close();
			return false;
		}
		deliver(first, 0);
		return true;
	}

	public synchronized boolean isOpen() {
		return mPdfRenderer != null;
	}

	public synchronized int getPageCount() {
		return mPdfRenderer == null ? 0 : mPdfRenderer.getPageCount();
	}

	/**
	 * -1 while nothing is open.
	 */
	public synchronized int getCurrentPageIndex() {
		return mCurrentPage == null ? -1 : mCurrentPage.getIndex();
	}

	/**
	 * The current page's size in points; 0 while nothing is open.
	 */
	public synchronized int getPageWidth() {
		return mCurrentPage == null ? 0 : mCurrentPage.getWidth();
	}

	public synchronized int getPageHeight() {
		return mCurrentPage == null ? 0 : mCurrentPage.getHeight();
	}

	/**
	 * Renders the page after the current one on the worker thread. Returns false on the last page.
	 */
	public boolean showNext() {
		final int index = getCurrentPageIndex() + 1;
		if (index <= 0 || index >= getPageCount()) {
			return false;
		}
		showPageAsync(index);
		return true;
	}

	/**
	 * Renders the page before the current one on the worker thread. Returns false on the first.
	 */
	public boolean showPrevious() {
		final int index = getCurrentPageIndex() - 1;
		if (index < 0) {
			return false;
		}
		showPageAsync(index);
		return true;
	}

	private void showPageAsync(final int index) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap page;
				synchronized (PdfRendererBasicViewModel.this) {
					page = renderPage(index);
				}
				if (page != null) {
					deliver(page, index);
				}
			}
		});
	}

	/**
	 * Caller holds the lock. PdfRenderer allows one open page, so the current one is closed first.
	 */
	private Bitmap renderPage(int index) {
		if (mPdfRenderer == null) {
			return null;
		}
		try {
			if (mCurrentPage != null) {
				mCurrentPage.close();
				mCurrentPage = null;
			}
			mCurrentPage = mPdfRenderer.openPage(index);
			Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(),
					Bitmap.Config.ARGB_8888);
			// Pages have no background of their own.
			bitmap.eraseColor(Color.WHITE);
			mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			return bitmap;
		} catch (RuntimeException e) {
			LOGGER.log(Level.WARNING, "cannot render page " + index, e);
			return null;
		}
	}

	private void deliver(final Bitmap page, final int index) {
		final int count = getPageCount();
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnPageRenderedListener listener = mListener;
				if (listener != null) {
					listener.onPageRendered(page, index, count);
				}
			}
		});
	}

	/**
	 * Closes the page, the renderer and the file; the model cannot be opened again.
	 */
	public synchronized void close() {
		mClosed = true;
		mExecutor.shutdown();
		if (mCurrentPage != null) {
			try {
				mCurrentPage.close();
			} catch (RuntimeException ignored) {
			}
			mCurrentPage = null;
		}
		if (mPdfRenderer != null) {
			try {
				mPdfRenderer.close();
			} catch (RuntimeException ignored) {
			}
			mPdfRenderer = null;
		}
		if (mFileDescriptor != null) {
			try {
				mFileDescriptor.close();
			} catch (IOException ignored) {
			}
			mFileDescriptor = null;
		}
	}
}
