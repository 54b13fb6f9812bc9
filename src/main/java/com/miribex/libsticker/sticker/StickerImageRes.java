/*
 * Loads sticker images and icons, adding the CACHE location type, where the file name is a file
 * path decoded directly at full size in ARGB_8888. Other location types are handled by the
 * superclass or by BitmapUtils from resources and assets. Asset icons use the options given to
 * setDecodeOptions when set, otherwise a sample size of 2, which halves each dimension.
 * getScaledIconBitmap builds a copy scaled so its longer side equals the requested size.
 */
package com.miribex.libsticker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;

public class StickerImageRes extends WBImageRes {
	private BitmapFactory.Options decodeOptions;
	
	@Override
	public Bitmap getLocalImageBitmap() {
		Bitmap bmp = null; 
		if (imageType == null) {
			return null;
		} else if (imageType == WBRes.LocationType.CACHE) {
			bmp = loadSampledBitmap(context, getImageFileName(), 1);
		} else {
			bmp = super.getLocalImageBitmap();
		}
		return bmp;
	}

	@Override
	public void getImageBitmap(Context context, BitmapLoadCallback bitmapCallback) {
		if (imageType == null) {
			if (bitmapCallback != null) {
				bitmapCallback.onBitmapLoadFailed();
			}
		}
		
		if (imageType == WBRes.LocationType.RES) {
			if (bitmapCallback != null) {
				bitmapCallback.onBitmapLoaded(super.getLocalImageBitmap());
			}
		} else if (imageType == WBRes.LocationType.ASSERT) {
			if (bitmapCallback != null) {
				bitmapCallback.onBitmapLoaded(BitmapUtils.loadBitmap(getResources(), imageFileName));
			}
		} else if (imageType == WBRes.LocationType.CACHE) {
			Bitmap bmp = loadSampledBitmap(context, getImageFileName(), 1);
			if (bitmapCallback != null) {
				bitmapCallback.onBitmapLoaded(bmp);
			}
		}
	}

    @Override
    public Bitmap getIconBitmap() {
        Bitmap bmp = null;
        // With no icon file name the result is null, even for RES icons, which are loaded by ID.
        if(getIconFileName() != null) {
            if (getIconType() == WBRes.LocationType.CACHE) {
                bmp = loadSampledBitmap(context, getIconFileName(), 1);
            } else {
                if (getIconFileName() != null) {
                    if (getIconType() == WBRes.LocationType.RES) {
                        bmp = BitmapUtils.loadBitmapFromResId(getResources(), getIconID());
                    } else if (getIconType() == WBRes.LocationType.ASSERT) {
                		if(decodeOptions != null) {
                			bmp = BitmapUtils.loadBitmapWithOptions(getResources(), getIconFileName(), decodeOptions);
                		} else {
                            bmp = BitmapUtils.loadBitmapWithSampleSize(getResources(), getIconFileName(), 2);
                		}
                    }
                }
            }
        }
        return bmp;
    }
    
    public Bitmap getScaledIconBitmap(int iconSize, int sample) {
    	Bitmap bmp = BitmapUtils.loadBitmapWithSampleSize(context.getResources(), getIconFileName(), 2);
    	Bitmap tmp = null;
    	if(bmp == null || bmp.isRecycled()) {
    		return null;
    	}

    	float scale = 1.0f;
		// Example: a decoded 200 x 100 icon with iconSize 50 gets scale 0.25 and becomes 50 x 25;
		// a square icon is scaled by its height.
		if (bmp.getWidth() > bmp.getHeight()) {
			scale = (float)iconSize / bmp.getWidth();
		} else {
			scale = (float)iconSize / bmp.getHeight();
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		tmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		// createBitmap can return the source itself when no change is needed, so the source is
		// recycled only when a new bitmap was made.
		if(bmp != null && bmp != tmp && !bmp.isRecycled()){
			bmp.recycle();
		}
		
		return tmp;
    }

	private Bitmap loadSampledBitmap(Context context, String imageFilename, int baseSampleSize) {
		Bitmap bmp = null;
		InputStream is = null;
		try {
			is = new FileInputStream(imageFilename);
			if (is != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = baseSampleSize;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bmp = BitmapFactory.decodeStream(is, null, options);
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	void setDecodeOptions(BitmapFactory.Options opt) {
		this.decodeOptions = opt;
	}
}
