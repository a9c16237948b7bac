/*
 * Observer that shows each published Bitmap in the host's image view, then snapshots that view
 * into the picture buffer.
 */
package app.zoom;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class BitmapObserver implements Observer {
    public final PDFRenderView host;

    public BitmapObserver(PDFRenderView host) {
        super();
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        var  d = (Bitmap)o;
        host.imageView.setImageBitmap(d);
        host.updatePictureBuffer();
    }
}
