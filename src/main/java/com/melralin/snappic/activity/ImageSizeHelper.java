/*
 * Picks the longest image side, in pixels, to load on this device. It uses the heap limit from
 * ActivityManager.getMemoryClass(), and on SDK versions below 14 it also uses a quality level
 * string. getMaxImageSize is the entry point; memoryLevel buckets the heap for the old-SDK table
 * and getSdkVersion chooses which rule applies.
 */
package com.melralin.snappic.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class ImageSizeHelper {
	public static int lowLevel = 1;
	public static int highLevel = 2;
	public static int midLevel = 3;
	/**
	 * Buckets the memory class in MB: 64 or more gives highLevel, 33 to 63 gives midLevel, and 32
	 * or less gives lowLevel.
	 */
	private static int memoryLevel(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		if(activityManager.getMemoryClass() >= 64) return highLevel;
		else if(activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() < 64) return midLevel;
		else if(activityManager.getMemoryClass() <= 32) return lowLevel;
		return lowLevel;
	}
	public static int getMaxImageSize(Context context,String level){
		// 960 stays when the level is none of high, middle or lower, and also for high on a
		// mid-memory device.
		int size = 960;
		if(getSdkVersion() < 14){
			if(level.equals("high")){
				if(memoryLevel(context) == lowLevel)
					size = 800;
				else if(memoryLevel(context) == highLevel)
					size = 1280;
			}else if(level.equals("middle")){
				if(memoryLevel(context) == lowLevel) size = 600;
				else if(memoryLevel(context) == highLevel) size = 960;
				else size = 800;
			}else if(level.equals("lower"))
				if(memoryLevel(context) == lowLevel)
					size = 480;
				else if(memoryLevel(context) == highLevel)
					size = 720;
				else size = 612;
		}else{
			ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
			int heap = activityManager.getMemoryClass();
			if(heap <= 48) size = 800;
			else{
				// side length derived from the heap size, at most 2000
				double maxpix = Math.sqrt(heap * 0.036f / 6 * 1000000.0f);
				if(maxpix > 2000) maxpix = 2000;
				size = (int)(maxpix);
			}	
		}
		return size;
	}
	
	/**
	 * Parses the string SDK field; a non-numeric value yields 0, which sends getMaxImageSize into
	 * the pre-14 table.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return sdkVersion;
	}
}
