/*
 * toNv12 draws a bitmap, centred and aspect-fitted, onto a canvas of PictureBufferJNI's content
 * size. It then converts the canvas to YUV 4:2:0 bytes: a full Y plane, then a quarter-size U
 * plane, then a quarter-size V plane. isImageFile tests a path's extension.
 */
package picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import com.rallavex.cmad.mobile.android.contentsend.PictureBufferJNI;

import java.nio.IntBuffer;

public final class PictureBufferUtil {
    public static byte[] toNv12(Bitmap bitmap) {
        Log.i("PictureBufferUtil", "PictureBufferJNI.getContentWidth():" + PictureBufferJNI.getContentWidth() + "PictureBufferJNI.getContentHeight() :" + PictureBufferJNI.getContentHeight());
        // A null bitmap leaves the canvas all zero, which converts to Y 16 and U, V 128
        // throughout.
        Bitmap scaledBitmap = Bitmap.createBitmap(PictureBufferJNI.getContentWidth(), PictureBufferJNI.getContentHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            RectF screenRect = new RectF(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            RectF originRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Matrix originMaxtrix = new Matrix();
            // Example: a 1000x500 bitmap on a 1920x1080 canvas scales by 1.92 to 1920x960, leaving
            // 60 blank rows above and below.
            originMaxtrix.setRectToRect(originRectF, screenRect, Matrix.ScaleToFit.CENTER);
            Canvas c = new Canvas(scaledBitmap);
            c.drawBitmap(bitmap, originMaxtrix, null);
        }
        IntBuffer rgbaBuf = IntBuffer.allocate(scaledBitmap.getByteCount() / 4);
        scaledBitmap.copyPixelsToBuffer(rgbaBuf);
        int frameSize = scaledBitmap.getWidth() * scaledBitmap.getHeight();
        // For 1920x1080 there are 2,073,600 Y bytes; U starts at 2,073,600 and V at 2,592,000, for
        // 3,110,400 bytes in all.
        int nv12Len = frameSize * 3 / 2;
        int finalLen = nv12Len - frameSize;
        byte[] nv12 = new byte[nv12Len];
        int rgbaData[] = rgbaBuf.array();
        int uIndex = frameSize, vIndex = frameSize + finalLen / 2;
        int yIndex = 0;
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();
        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (rgbaData[index] & 0xff) >> 0;
                G = (rgbaData[index] & 0xff00) >> 8;
                B = (rgbaData[index] & 0xff0000) >> 16;
                // Fixed-point conversion to limited-range YUV; white gives Y 235 and black gives Y
                // 16.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                nv12[yIndex++] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));
                // U and V are taken on even rows at even running pixel index; for an even width
                // that is one sample per 2x2 block.
                if (j % 2 == 0 && index % 2 == 0) {
                    nv12[uIndex++] = (byte) (U < 0 ? 0 : U > 255 ? 255 : U);
                    nv12[vIndex++] = (byte) (V < 0 ? 0 : V > 255 ? 255 : V);
                }
                index++;
            }
        }
        return nv12;
    }

    public static boolean isImageFile(String filePath) {
        final String[] SUPPORTED_IMAGE_FORMATS = {".jpg", ".png", ".gif", ".bmp", ".jpeg"};
        for (String ext : SUPPORTED_IMAGE_FORMATS) {
            // 不区分大小写
            if (filePath.toLowerCase().endsWith(ext.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
