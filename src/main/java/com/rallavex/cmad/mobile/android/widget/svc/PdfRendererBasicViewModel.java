package com.rallavex.cmad.mobile.android.widget.svc;

import android.app.Application;

import app.viewer.PdfViewModel;

/**
 * The call screen's name for PdfViewModel. The screen makes one for each shared document, with no
 * ViewModelStore, and the video group closes it when the sharing stops.
 */
public class PdfRendererBasicViewModel extends PdfViewModel {

	public PdfRendererBasicViewModel(Application application) {
		super(application);
	}

	public void close() {
		onCleared();
	}
}
