package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links of the licence text in the browser instead of inside the dialog.
 */
public final class EulaWebViewClient extends WebViewClient {
    public final EulaDialogFragment owner;

    public EulaWebViewClient(EulaDialogFragment eulafragment) {
        owner = eulafragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.startActivity(intent);
        return true;
    }
}
