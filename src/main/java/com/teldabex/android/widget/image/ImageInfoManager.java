/*
 * Keeps one process-wide map from image URL to ImageInfo, filled in as sizes and dimensions become
 * known. Both put methods create the entry on first use, so the size and the dimensions for one
 * URL collect on the same object. The query methods read that entry, and clear empties the map.
 */
package com.teldabex.android.widget.image;

import java.util.HashMap;

public class ImageInfoManager {	
	private static ImageInfoManager instance;
	
	private HashMap<String, ImageInfo> list = new HashMap<String, ImageInfo>();
	
	private ImageInfoManager() {
		
	}
	
	public static ImageInfoManager getInstatnce(){
		if(instance == null)
			instance = new ImageInfoManager();
		
		return instance;
	}
	
	public void putImageSize(String imageUrl, long size) {
		ImageInfo imageInfo;
		
		// Non-positive values are dropped without creating an entry, as with dimensions below, so
		// putImageSize(url, 0) leaves getImageInfo(url) null.
		if(0 < size) {
			imageInfo = getImageInfo(imageUrl);

			if(imageInfo == null) {
				imageInfo = new ImageInfo();
				imageInfo.setImageUrl(imageUrl);
				
				list.put(imageUrl, imageInfo);
			}
			
			imageInfo.setSize(size);
		}
	}
	
	public void putImageDimension(String imageUrl, int width, int height) {
		ImageInfo imageInfo;
		
		if(0 < width && 0 < height) {
			imageInfo = getImageInfo(imageUrl);
			
			if(imageInfo == null) {
				imageInfo = new ImageInfo();
				imageInfo.setImageUrl(imageUrl);
				
				list.put(imageUrl, imageInfo);
			}
			
			imageInfo.setWidth(width);
			imageInfo.setHeight(height);
		}
	}
	
	public boolean isLoadedImage(String imageUrl) {
		ImageInfo info = getImageInfo(imageUrl);

		// Loaded means the stored width is positive, and a URL with no entry counts as not loaded.
		return info != null ? info.getWidth() > 0 : false;
	}
	
	public boolean completeInfo(String imageUrl) {
		ImageInfo info = getImageInfo(imageUrl);
		return info == null ? false : info.isAvailable();
	}
	
	public ImageInfo getImageInfo(String imageUrl) {
		return list.get(imageUrl);
	}
	
	public void clear() {
		list.clear();
	}
}
