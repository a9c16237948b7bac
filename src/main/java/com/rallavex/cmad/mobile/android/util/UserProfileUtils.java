/*
 * Builds and stores the images shown in place of video when the camera is muted, and loads the
 * user's profile picture. generateMuteVideImages takes one icon bitmap, and for each of six
 * bundled backgrounds (QVGA, VGA and 720p, each landscape and portrait) it draws the icon into a
 * fixed circle-sized square, converts the composite to raw YUV and writes it to a ".so" file. The
 * two 720p composites are also saved as PNGs, which the getters later load by the same name
 * pattern. Every file path is derived from getUserProfileIconName, which depends on the
 * application mode and login.
 */
package com.rallavex.cmad.mobile.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.rpservice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

public class UserProfileUtils {
	
	/**
	 * Pixel offsets and square sizes for the icon on each background. Landscape layouts fix the
	 * top edge (Y) and center horizontally, while portrait layouts fix the left edge (X) and
	 * center vertically.
	 */
	public static final int PROFILE_ICON_QVGA_Y = 31;
	public static final int PROFILE_ICON_QVGA_X_PORTRAIT = 73;
	public static final int PROFILE_ICON_QVGA_DIAMETER = 156;
	public static final int PROFILE_ICON_QVGA_DIAMETER_PORTRAIT = 114;
	
	public static final int PROFILE_ICON_VGA_Y = 63;
	public static final int PROFILE_ICON_VGA_X_PORTRAIT = 146;
	public static final int PROFILE_ICON_VGA_DIAMETER = 312;
	public static final int PROFILE_ICON_VGA_DIAMETER_PORTRAIT = 228;
	
	public static final int PROFILE_ICON_720P_X_PORTRAIT = 356;
	public static final int PROFILE_ICON_720P_Y = 94;
	public static final int PROFILE_ICON_720P_DIAMETER = 468;
	public static final int PROFILE_ICON_720P_DIAMETER_PORTRAIT = 348;


	// RGB转YUV420SP
	public static void encodeYUV420SP(byte[] yuv420sp, int[] rgba, int width,
			int height) {
		final int frameSize = width * height;
		int yIndex = 0;
		int uIndex = frameSize;
		// Splits the chroma area in half. For 320x240 with a 115200-byte buffer, U starts at 76800
		// and V at (115200-76800)/2+76800 = 96000.
		int vIndex = (yuv420sp.length - frameSize) / 2 + frameSize;
		int a, R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				// The low byte is read as R, bits 8-15 as G and bits 16-23 as B. The top byte is
				// extracted but plays no part in the result.
				a = (rgba[index] & 0xff000000) >> 24; // a is not used obviously
				B = (rgba[index] & 0xff0000) >> 16;
				G = (rgba[index] & 0xff00) >> 8;
				R = (rgba[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

				// The Y plane is followed by a U plane and a V plane, each
				// sampled by a factor of 2
				// meaning for every 4 Y pixels there are 1 U and 1 V. Note the
				// sampling is every other
				// pixel AND every other scanline.
				yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255
						: Y));
				// Takes chroma from even rows and, via the running pixel counter, every other
				// pixel. With an even width this gives (height/2)*(width/2) samples per plane,
				// e.g. 19200 for 320x240.
				if (j % 2 == 0 && index % 2 == 0) {
					yuv420sp[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255
							: U));
					yuv420sp[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255
							: V));
				}

				index++;
			}
		}
	}

	public static byte[] getYUVDataFromBitmap(Bitmap bitmap){
	    // Allocates one int per 4 bytes of pixel data, so the int count matches width*height only
	    // for 4-byte-per-pixel bitmaps.
	    IntBuffer intBuffer = IntBuffer.allocate(bitmap.getByteCount()/4);
	    bitmap.copyPixelsToBuffer(intBuffer);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
		// Sized for one Y byte per pixel plus a quarter-size U and V plane, e.g. 115200 bytes for
		// 320x240.
		byte[] yuv420sp = new byte[width * height * 3 / 2];
		encodeYUV420SP(yuv420sp, intBuffer.array(), width, height);
		return yuv420sp;
	}
	

	/**
	 * Returns an absolute path in the app's private files directory. In Managed mode the name
	 * comes from the login user name, with backslash, slash and dot each replaced by an
	 * underscore, so "corp\a.b" becomes "corp_a_b.png". Any other mode uses a fixed local name.
	 */
	public static String getUserProfileIconName() {
		ApplicationModeManager appMgr = ApplicationModeManager.getInstance();
		String userName = "profile_local.png";
		if (appMgr.getCurrentAppStatus() == ApplicationMode.Managed) {
			userName = SettingUtil.getLoginInfo()
					.getUserName().replace('\\', '_').replace('/', '_')
					.replace('.', '_') + ".png";
		}
		File dir = BeanFactory.getContext().getFilesDir();
		return new File(dir, userName).getAbsolutePath();

	}

	/**
	 * Returns the stored profile picture if its file exists, otherwise the bundled default
	 * drawable. Any exception is printed and leaves the result null.
	 */
	public static Bitmap getUserProfileImage() {
		Bitmap bitmap = null;
		try {
			String fileName = getUserProfileIconName();
			if (new File(fileName).exists()) {
				bitmap = BitmapFactory.decodeFile(fileName);
			} else{
				bitmap = BitmapFactory.decodeResource(BeanFactory
						.getContext().getResources(),
						R.drawable.profile_icon_default);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Overwrites the profile icon file as lossless PNG. Failures are printed, not thrown, and the
	 * stream is closed whenever it was opened.
	 */
	public static void saveUserProfileImage(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			String fileName = getUserProfileIconName();
			out = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Loads "<icon path without extension>_720p.png" only when the profile icon setting is enabled
	 * and that file exists. It falls back to the bundled landscape default, so the result is null
	 * only if decoding throws.
	 */
	public static Bitmap getLandscapeMuteVideoBitmap(){
	    Bitmap bitmap = null;
	    try{
	        if(SettingUtil.isUserProfileIconEnabled()){
	            String fileName = getUserProfileIconName();
	            // The icon name always ends in ".png", so the last dot is that extension's dot.
	            // Stripping it lets the suffix replace the extension.
	            int posIndex = fileName.lastIndexOf(".");
	            fileName = fileName.substring(0,posIndex)+"_720p.png";
	            if(new File(fileName).exists()){
	                bitmap = BitmapFactory.decodeFile(fileName);
	            }
	        }
	        if(bitmap == null){
                bitmap = BitmapFactory.decodeResource(BeanFactory
                        .getContext().getResources(),
                        R.drawable.mute_video_default_landscape);
	        }
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	    return bitmap;
	}
	
	/**
	 * Same lookup as the landscape version, using the "_720p_portrait.png" suffix and the portrait
	 * default drawable.
	 */
	public static Bitmap getPortraitMuteVideoBitmap(){
        Bitmap bitmap = null;
        try{
            if(SettingUtil.isUserProfileIconEnabled()){
                String fileName = getUserProfileIconName();
                int posIndex = fileName.lastIndexOf(".");
                fileName = fileName.substring(0,posIndex)+"_720p_portrait.png";
                if(new File(fileName).exists()){
                    bitmap = BitmapFactory.decodeFile(fileName);
                }
            }
            if(bitmap == null){
                bitmap = BitmapFactory.decodeResource(BeanFactory
                        .getContext().getResources(),
                        R.drawable.mute_video_default_portrait);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
	
	/**
	 * Unlike the two methods above, this returns null instead of a default when the setting is
	 * off, the file is missing, or decoding fails.
	 */
	public static Bitmap getMuteVideoBitmapForPhone(boolean isPortrait){
        if(SettingUtil.isUserProfileIconEnabled()){
            String fileName = getUserProfileIconName();
            int posIndex = fileName.lastIndexOf(".");
            fileName = fileName.substring(0,posIndex)+(isPortrait?"_720p_portrait.png":"_720p.png");
            if(new File(fileName).exists()){
                try{
                    return BitmapFactory.decodeFile(fileName);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
	
	/**
	 * The icon is painted first, scaled into iconPos, and the background is then painted over it
	 * unscaled. The icon therefore shows only where the background is transparent or translucent.
	 * The result has the background's size and pixel config; neither input is recycled.
	 */
	public static Bitmap drawMuteVideoIconOverlay(Bitmap bg, Bitmap icon, Rect iconPos)
    {
        //create a new image
        Bitmap bmOut = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
        
        // create a canvas so that we can draw the new image
        Canvas canvas = new Canvas(bmOut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(icon, null, iconPos, paint);
        canvas.drawBitmap(bg, new Matrix(), paint);

        return bmOut;
    }
	
	/**
	 * Writes the bitmap as lossless PNG to the given path, printing and swallowing any failure.
	 */
	public static void saveMuteVideoBitmap(String fileName, Bitmap bitmap){
	    FileOutputStream out = null;
	    try{
	    	out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
	    }catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Converts to YUV before opening the file, so a conversion failure creates no file. If a
	 * failure happens after opening, the partial file is deleted.
	 */
	public static void saveMuteVideoYUV(String fileName, Bitmap bitmap){
        FileOutputStream out = null;
        try{
            byte[] data = getYUVDataFromBitmap(bitmap);
            out = new FileOutputStream(fileName);
            out.write(data);
            out.flush();
        }catch (Exception e) {
            e.printStackTrace();
            if(out != null){
                new File(fileName).delete();
            }
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	/**
	 * The bitmap returned by createBitmap holds the rotated pixels, so width and height swap.
	 */
	public static Bitmap rotate90(Bitmap src){
	    // create a new bitmap from the original using the matrix to transform the result
	    Matrix matrix = new Matrix();
	    matrix.postRotate(90);
	    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
	
	public static Bitmap rotateCounterclockwise90(Bitmap src){
        // create a new bitmap from the original using the matrix to transform the result
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

	/**
	 * Centers the icon horizontally with its top at the fixed Y. For a 320-wide background the
	 * square is left 82, top 31, right 238, bottom 187. The composite is recycled here; bg and
	 * icon stay owned by the caller.
	 */
	public static void generateMuteVideoQVGAImage(String fileName, Bitmap bg, Bitmap icon){
	    String saveFile = fileName+"_qvga.so";
	    Rect iconPos = new Rect((bg.getWidth()-PROFILE_ICON_QVGA_DIAMETER)/2, PROFILE_ICON_QVGA_Y, (bg.getWidth()-PROFILE_ICON_QVGA_DIAMETER)/2 + PROFILE_ICON_QVGA_DIAMETER, PROFILE_ICON_QVGA_Y+PROFILE_ICON_QVGA_DIAMETER);
	    Bitmap combineBitmap  = drawMuteVideoIconOverlay(bg, icon, iconPos);
	    saveMuteVideoYUV(saveFile, combineBitmap);
	    combineBitmap.recycle();
	}
	
	/**
	 * The icon is turned counterclockwise to suit the portrait background, placed at a fixed X and
	 * centered vertically. Both the rotated copy and the composite are recycled after writing.
	 */
	public static void generateMuteVideoQVGAPortraitImage(String fileName, Bitmap bg, Bitmap icon){
        String saveFile = fileName+"_qvga_portrait.so";
        Rect iconPos = new Rect(PROFILE_ICON_QVGA_X_PORTRAIT, (bg.getHeight()-PROFILE_ICON_QVGA_DIAMETER_PORTRAIT )/2, PROFILE_ICON_QVGA_X_PORTRAIT+PROFILE_ICON_QVGA_DIAMETER_PORTRAIT, (bg.getHeight()-PROFILE_ICON_QVGA_DIAMETER_PORTRAIT)/2 + PROFILE_ICON_QVGA_DIAMETER_PORTRAIT);
        Bitmap rotatedIcon = rotateCounterclockwise90(icon);
        Bitmap combineBitmap  = drawMuteVideoIconOverlay(bg, rotatedIcon, iconPos);
        saveMuteVideoYUV(saveFile, combineBitmap);
        rotatedIcon.recycle();
        combineBitmap.recycle();
	}
	
	
	/**
	 * Same placement rule as QVGA, using the VGA offsets and square size.
	 */
	public static void generateMuteVideoVGAImage(String fileName, Bitmap bg, Bitmap icon){
        String saveFile = fileName+"_vga.so";
        Rect iconPos = new Rect((bg.getWidth()-PROFILE_ICON_VGA_DIAMETER)/2, PROFILE_ICON_VGA_Y, (bg.getWidth()-PROFILE_ICON_VGA_DIAMETER)/2 + PROFILE_ICON_VGA_DIAMETER, PROFILE_ICON_VGA_Y+PROFILE_ICON_VGA_DIAMETER);
        Bitmap combineBitmap  = drawMuteVideoIconOverlay(bg, icon, iconPos);
        saveMuteVideoYUV(saveFile, combineBitmap);
        combineBitmap.recycle();
    }
    
    /**
     * Same as the QVGA portrait variant, using the VGA constants.
     */
    public static void generateMuteVideoVGAPortraitImage(String fileName, Bitmap bg, Bitmap icon){
        String saveFile = fileName+"_vga_portrait.so";
        Rect iconPos = new Rect(PROFILE_ICON_VGA_X_PORTRAIT, (bg.getHeight()-PROFILE_ICON_VGA_DIAMETER_PORTRAIT)/2, PROFILE_ICON_VGA_X_PORTRAIT+PROFILE_ICON_VGA_DIAMETER_PORTRAIT, (bg.getHeight()-PROFILE_ICON_VGA_DIAMETER_PORTRAIT)/2 + PROFILE_ICON_VGA_DIAMETER_PORTRAIT);
        Bitmap rotatedIcon =  rotateCounterclockwise90(icon);
        Bitmap combineBitmap  = drawMuteVideoIconOverlay(bg, rotatedIcon, iconPos);
        saveMuteVideoYUV(saveFile, combineBitmap);
        rotatedIcon.recycle();
        combineBitmap.recycle();
    }
    
    
    /**
     * Besides the YUV file, saves the composite as "<fileName>_720p.png", the suffix the landscape
     * getters look for.
     */
    public static void generateMuteVideo720PImage(String fileName, Bitmap bg, Bitmap icon){
        String saveFile = fileName+"_720p.so";
        Rect iconPos = new Rect((bg.getWidth()-PROFILE_ICON_720P_DIAMETER)/2, PROFILE_ICON_720P_Y, (bg.getWidth()-PROFILE_ICON_720P_DIAMETER)/2 + PROFILE_ICON_720P_DIAMETER, PROFILE_ICON_720P_Y+PROFILE_ICON_720P_DIAMETER);
        Bitmap combineBitmap  = drawMuteVideoIconOverlay(bg, icon, iconPos);
        saveMuteVideoYUV(saveFile, combineBitmap);
        saveMuteVideoBitmap(fileName+"_720p.png", combineBitmap);
        combineBitmap.recycle();
    }
    
    /**
     * Saves a YUV file of the composite as drawn, then turns the composite 90 degrees clockwise
     * and saves that copy as the "_720p_portrait.png" read by the portrait getters.
     */
    public static void generateMuteVideo720PPortraitImage(String fileName, Bitmap bg, Bitmap icon){
        String saveFile = fileName+"_720p_portrait.so";
        Rect iconPos = new Rect(PROFILE_ICON_720P_X_PORTRAIT, (bg.getHeight()-PROFILE_ICON_720P_DIAMETER_PORTRAIT)/2, PROFILE_ICON_720P_X_PORTRAIT+PROFILE_ICON_720P_DIAMETER_PORTRAIT, (bg.getHeight()-PROFILE_ICON_720P_DIAMETER_PORTRAIT)/2 + PROFILE_ICON_720P_DIAMETER_PORTRAIT);
        Bitmap combineBitmap  = drawMuteVideoIconOverlay(bg, rotateCounterclockwise90(icon), iconPos);
        saveMuteVideoYUV(saveFile, combineBitmap);
        fileName = fileName+"_720p_portrait.png";
        // Despite its name, this variable holds the rotated composite rather than the icon.
        Bitmap rotatedIcon =  rotate90(combineBitmap);
        saveMuteVideoBitmap(fileName, rotatedIcon);
        rotatedIcon.recycle();
        combineBitmap.recycle();
    }
    
    /**
     * The argument is used directly as the path prefix for all outputs. Each background is
     * decoded, used and recycled before the next is decoded, so only one background bitmap is held
     * at a time. The caller's icon bitmap is never recycled here.
     */
    public static void generateMuteVideImages(String ccsUser, Bitmap bitmap){
        String fileName = ccsUser;
        
        Bitmap qvgaBitmap = BitmapFactory.decodeResource(BeanFactory
                .getContext().getResources(),
                R.drawable.mute_video_qvga_bg);
        generateMuteVideoQVGAImage(fileName, qvgaBitmap, bitmap);
        qvgaBitmap.recycle();
        
        qvgaBitmap = BitmapFactory.decodeResource(BeanFactory
                .getContext().getResources(),
                R.drawable.mute_video_qvga_bg_portrait);
        generateMuteVideoQVGAPortraitImage(fileName, qvgaBitmap, bitmap);
        qvgaBitmap.recycle();
        
        qvgaBitmap = BitmapFactory.decodeResource(BeanFactory
                .getContext().getResources(),
                R.drawable.mute_video_vga_bg);
        generateMuteVideoVGAImage(fileName, qvgaBitmap, bitmap);
        qvgaBitmap.recycle();
        
        qvgaBitmap = BitmapFactory.decodeResource(BeanFactory
                .getContext().getResources(),
                R.drawable.mute_video_vga_bg_portrait);
        generateMuteVideoVGAPortraitImage(fileName, qvgaBitmap, bitmap);
        qvgaBitmap.recycle();
        
        qvgaBitmap = BitmapFactory.decodeResource(BeanFactory
                .getContext().getResources(),
                R.drawable.mute_video_720p_bg);
        generateMuteVideo720PImage(fileName, qvgaBitmap, bitmap);
        qvgaBitmap.recycle();
        
        qvgaBitmap = BitmapFactory.decodeResource(BeanFactory
                .getContext().getResources(),
                R.drawable.mute_video_720p_bg_portrait);
        generateMuteVideo720PPortraitImage(fileName, qvgaBitmap, bitmap);
        qvgaBitmap.recycle();
    }
	
}
