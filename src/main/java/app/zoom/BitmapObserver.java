package app.zoom;

import android.graphics.Bitmap;

import androidx.lifecycle.o_2;

public final class BitmapObserver implements o_2 {
    public final PDFRenderView host;

    public BitmapObserver(PDFRenderView host) {
        super();
        this.host = host;
    }

    @Override
    public final void a(Object o) {
        var  d = (Bitmap)o;
        // The image is set first so the drawing cache captured next holds the new bitmap.
        host.imageView.setImageBitmap(d);
        host.updatePictureBuffer();
    }
}
