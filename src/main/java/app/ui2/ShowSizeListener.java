package app.ui2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Sizes the dialog window to the given layout once it is shown.
 */
public final class ShowSizeListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final WindowManager.LayoutParams params;

    public ShowSizeListener(EulaDialog eulaDialog, WindowManager.LayoutParams params) {
        dialog = eulaDialog;
        this.params = params;
    }

    @Override
    public final void onShow(DialogInterface dialoginterface) {
        dialog.getWindow().setLayout(params.width, params.height);
    }
}
