package com.teldabex.android.widget.image;

/**
 * 이미지 URL 별 로드 정보 (파일 크기, 가로/세로)
 */
public class ImageInfo {
	private String imageUrl;
	private long size;
	private int width;
	private int height;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 크기와 가로/세로가 모두 기록됨
	 */
	public boolean isAvailable() {
		return size > 0 && width > 0 && height > 0;
	}
}
