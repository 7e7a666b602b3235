package com.teldabex.cn.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 기기 안의 이미지 파일을 imageSize (긴 변) 로 줄여 백그라운드에서 읽어 ImageView 에 넣는다.
 * 재사용된 뷰에 다른 이미지가 요청되면 늦게 끝난 이전 결과는 버린다.
 */
public class ImageInternalFetcher {

	private final Context mContext;
	private final int mImageSize;

	public ImageInternalFetcher(Context context, int imageSize) {
		mContext = context;
		mImageSize = imageSize;
	}

	public void loadImage(final Uri uri, final ImageView imageView) {
		if (uri == null || imageView == null) return;
		imageView.setTag(uri);
		imageView.setImageDrawable(null);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
				return PhotoAttachUtil.decodeSampledBitmap(path, mImageSize);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && uri.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
