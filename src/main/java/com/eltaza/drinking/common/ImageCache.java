/*
 * Static bitmap map keyed by resource id; getImage returns null for unstored ids, and BaseActivity
 * empties it on every resume.
 */
package com.eltaza.drinking.common;

import android.graphics.Bitmap;

import java.util.HashMap;

public class ImageCache {
	private static HashMap<Integer,Bitmap> cache = new HashMap<Integer,Bitmap>();
	
	public static Bitmap getImage(int resId){
		if( cache.containsKey(resId)){
			return cache.get(resId);
		}
		return null;
	}
	
	public static void setImage(int resId, Bitmap bitmap){
		cache.put(resId, bitmap);
	}
	
	public static void clearCache(){
		cache.clear();
	}
}
