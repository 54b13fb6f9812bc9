package meltavik.best.libfacestickercamera.image;

import android.graphics.Bitmap;

/**
 * Process-wide static slots; nothing in this class sets or clears them.
 */
public class ImageHolder {

	public static Bitmap bitmapA;
	public static Bitmap bitmapB;

	public static int widthA;
	public static int heightA;
	/** The picture the sparkle editor works on, and its size. */
	public static Bitmap sourceBitmap;
	public static int sourceWidth;
	public static int sourceHeight;
	/** The editor's saved result. */
	public static Bitmap resultBitmap;
}
