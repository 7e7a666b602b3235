/*
 * Runs decodeSampledBitmap off the main thread, with dipWidht as the long-side target, and
 * overwrites the source file with the result as full-quality JPEG. The bitmap then goes to the
 * listener. A dialog shows on the main thread before the work and is dismissed before the
 * callback, which receives null when decoding failed.
 */
package com.teldabex.cn.android.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RotateImageAsyncTask extends AsyncTask<Integer, Integer, Bitmap> {
	private Context mContext;
	private String imagePath;
	private int dipWidht;
	private Dialog dialog;
	private CallbackListener callbackListener;
	
	public RotateImageAsyncTask(Context context, String imagePath, int dipWidht, CallbackListener callbackListener){
		this.mContext = context;
		this.imagePath = imagePath;
		this.dipWidht = dipWidht;
		this.callbackListener = callbackListener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new Dialog(mContext);
		dialog.show();
	}
	
	@Override
	protected Bitmap doInBackground(Integer... params) {
		Bitmap cropBmp = null;
		try {
			cropBmp = PhotoAttachUtil.decodeSampledBitmap(imagePath, dipWidht);
			File cropFile = new File(imagePath);
			// The source file is replaced only when decoding succeeded and it exists and is writable.
			if (cropBmp != null && cropFile.exists() && cropFile.canWrite()){
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(cropFile);
					// After this the file holds the scaled, upright pixels instead of the original
					// image.
					cropBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						// A close failure is caught by the outer handler, and the decoded bitmap
						// is still returned.
						out.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return cropBmp;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		dialog.dismiss();
		// Runs on the main thread, so the listener may touch views directly.
		callbackListener.onRotateComplete(result);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	public interface CallbackListener{
		void onRotateComplete(Bitmap bitmap);
	}
	
}
