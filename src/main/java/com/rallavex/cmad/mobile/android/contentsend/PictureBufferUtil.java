package com.rallavex.cmad.mobile.android.contentsend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import java.nio.IntBuffer;

public class PictureBufferUtil {

	private static final String TAG = "PictureBufferUtil";

	public static Bitmap createContentBitmap() {
		Log.i(
			TAG,
			"PictureBufferJNI.getContentWidth():"
					+ PictureBufferJNI.getContentWidth()
					+ "PictureBufferJNI.getContentHeight() :"
					+ PictureBufferJNI.getContentHeight());
		// Width and height must both be positive, or createBitmap throws IllegalArgumentException.
		return Bitmap.createBitmap(
			PictureBufferJNI.getContentWidth(),
			PictureBufferJNI.getContentHeight(),
			Bitmap.Config.ARGB_8888);
	}

	public static byte[] getYUVDataFromBitmap(Bitmap bitmap) {
		// ARGB_8888 has 4 bytes per pixel, so this holds one int per pixel. copyPixelsToBuffer
		// throws if the buffer is too small.
		final IntBuffer buff = IntBuffer.allocate(bitmap.getByteCount() / 4);
		bitmap.copyPixelsToBuffer(buff);
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		// A full Y plane plus quarter-size chroma, e.g. 640x480 gives 307200 + 153600 = 460800
		// bytes.
		byte[] yuv = new byte[w * h * 3 / 2];
		encodeYUV420SP(yuv, buff.array(), w, h);
		return yuv;
	}

	public static void putBitmapIntoBitmap(Bitmap src, Bitmap dst) {
		RectF dstR = new RectF(0, 0, dst.getWidth(), dst.getHeight());
		RectF srcR = new RectF(0, 0, src.getWidth(), src.getHeight());
		Matrix matrix = new Matrix();
		// CENTER keeps the aspect ratio and centres the picture. Any area it leaves uncovered
		// keeps what dst already held.
		matrix.setRectToRect(srcR, dstR, Matrix.ScaleToFit.CENTER);
		Canvas dstC = new Canvas(dst);
		dstC.drawBitmap(src, matrix, null);
	}

	/**
	 * Planar output: the Y plane, then a U block, then a V block. yuv420sp must hold at least
	 * width*height*3/2 bytes.
	 */
	public static void encodeYUV420SP(byte[] yuv420sp, int argb[], int width,
			int height) {

		final int frameSize = width * height;
		
		int yIndex = 0;
		int uIndex = frameSize;
		// The V block starts halfway through the chroma area, e.g. for 4x2: frameSize 8, length
		// 12, so U starts at 8 and V at 10.
		int vIndex = frameSize + (yuv420sp.length - frameSize) / 2;
		int a, R, G, B, Y, U, V;
		int index = 0;
		
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {

				a = (argb[index] & 0xff000000) >> 24; // a is not used obviously
				B = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				R = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16;
				U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128;
				V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128;

				// a full plane of Y followed by separate U and V planes, each
				// sampled every other pixel AND every other scanline.
				yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				// Chroma is written only on even rows and even pixel counts, one U and one V per
				// 2x2 block.
				if (j % 2 == 0 && index % 2 == 0) {
					yuv420sp[vIndex++] = (byte) ((V < 0) ? 0
							: ((V > 255) ? 255 : V));
					yuv420sp[uIndex++] = (byte) ((U < 0) ? 0
							: ((U > 255) ? 255 : U));
				}
				index++;
			}
		}
	}


	// The YUV24 to YUV420SP function.
	public static void encodeYUV420SP_new(byte[] yuv420sp, int argb[], int width,
			int height) {
		final int frameSize = width * height;
		
		int  Y, U, V;
		int index = 0;  //pos of argb
		int yIndex = 0; //pos of y
		// V and U bytes are interleaved after the Y plane, V first.
		int uvIndex = frameSize;//pos of vu
		
		int R, G, B; 
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {

				R = (argb[index] & 0xff0000) >> 16;
				G = (argb[index] & 0xff00) >> 8;
				B = (argb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16;
				U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128;
				V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128;

				// NV21 has a plane of Y and interleaved planes of VU each
				// sampled by a factor of 2
				// meaning for every 4 Y pixels there are 1 V and 1 U. Note the
				// sampling is every other
				// pixel AND every other scanline.
				
				yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));//y plane
				if (j % 2 == 0 && index % 2 == 0) {                                //vu interleaved plane 
					yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0
							: ((V > 255) ? 255 : V));
					yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0
							: ((U > 255) ? 255 : U));
				}
				index++; 
			}
		}
	}

	public static byte[] getPictureContentDataYUV(String pictureFile) {
		Bitmap bitmap = createContentBitmap();
		Bitmap pictureBitmap = BitmapFactory.decodeFile(pictureFile);
		// If the file cannot be decoded, the blank content bitmap is still encoded. The output
		// size always follows the native content size.
		if (pictureBitmap != null) {
			putBitmapIntoBitmap(pictureBitmap, bitmap);
		}
		return getYUVDataFromBitmap(bitmap);
	}

	public static byte[] getPictureContentDataYUV(Bitmap pictureBitmap) {
		Bitmap bitmap = createContentBitmap();
		if (pictureBitmap != null) {
			putBitmapIntoBitmap(pictureBitmap, bitmap);
		}
		return getYUVDataFromBitmap(bitmap);

	}

	public static boolean isPictureFile(String pictureFile) {
		String[] filters = { ".jpg", ".png", ".gif", ".bmp", ".jpeg" };
		for (int i = 0; i < filters.length; i++) {
			// The match is on the suffix only and ignores case; a null name throws
			// NullPointerException.
			if (pictureFile.toLowerCase().endsWith(filters[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
