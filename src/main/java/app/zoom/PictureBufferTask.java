/*
 * Runnable that converts its bitmap to a YUV frame at PictureBufferJNI's content size and passes
 * the bytes to PictureBufferJNI.setPictureBuff.
 */
package app.zoom;

import android.graphics.Bitmap;

import com.rallavex.cmad.mobile.android.contentsend.PictureBufferJNI;

import picture.PictureBufferUtil;

public final class PictureBufferTask implements Runnable {

    public final Bitmap bitmap;

    public PictureBufferTask(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        byte[] pictureContentBuff = PictureBufferUtil.toNv12(this.bitmap);
        PictureBufferJNI.setPictureBuff(pictureContentBuff);
    }
}
