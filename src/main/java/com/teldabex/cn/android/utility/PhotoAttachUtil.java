/*
 * Helps screens attach photos: a chooser dialog either launches the camera or posts a gallery
 * navigation notification, and static helpers decode images into downsampled, upright bitmaps. On
 * the camera path, requestCamera has requestImageFilePath store a timestamped path in
 * imageFilePath, then starts the capture intent that writes to that file. The caller later reads
 * the path back with getImageFilePath. The instance holds one pending path at a time, and each new
 * request overwrites it. The decoding helpers read the image bounds first, pick a power-of-two
 * sample size, then decode and scale.
 */
package com.teldabex.cn.android.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class PhotoAttachUtil {

	
	/**
	 * Built once at class load from the external storage root, with a trailing slash so file names
	 * can be appended directly.
	 */
	private static final String PHOTO_OUT_PUT_URI =
			Environment.getExternalStorageDirectory() + "/TeldaBex/";
	
	/**
	 * Serves both as the list index of the camera entry in the chooser and as the request code of
	 * the capture activity.
	 */
	public static final int CAMERA_VIEW = 0;
	
	/**
	 * List index of the gallery entry in the chooser dialog.
	 */
	public static final int ALBUM_VIEW = 1;

	/**
	 * Used for dialogs, toasts and resources; the camera launch also casts it to FragmentActivity,
	 * so that path needs an activity.
	 */
	private Context mContext = null;
	
	/**
	 * Path of the latest capture target, replaced by every request and read back through
	 * getImageFilePath once the camera returns.
	 */
	private String imageFilePath;
	
	
	public PhotoAttachUtil(Context context){
		mContext = context;
	}

	
	/**
	 * Shows the camera/gallery chooser; tapping outside the dialog or pressing cancel closes it
	 * with no action.
	 */
	public void openPictureSelectPopup(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		builder.setItems(R.array.image_type,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 launches the camera and index 1 posts the gallery page notification;
					// any other index does nothing.
					switch(which){
					case CAMERA_VIEW:
						requestCamera(true);
						break;
					case ALBUM_VIEW:
						Nexus.getInstance().post(new Notification(mContext, "teldabex://page/review/gallery", null, null, null));
						break;
					}
				}
			}
		);
		builder.setNegativeButton(mContext.getString(R.string.cancel),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}
		);
		
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Same chooser, but the gallery notification carries the given path list.
	 */
	public void openPictureSelectPopup(final ArrayList<String> path){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		builder.setItems(R.array.image_type,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch(which){
					case CAMERA_VIEW:
						requestCamera(true);
						break;
					case ALBUM_VIEW:
						Nexus.getInstance().post(new Notification(mContext, "teldabex://page/review/gallery", path, null, null));
						break;
					}
				}
			}
		);
		builder.setNegativeButton(mContext.getString(R.string.cancel),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}
		);
		
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	
	public static void gotoPhotobox(Context context, ArrayList<String> path){
		gotoPhotobox(context, path, false, false);
	}
	
	
	public static void gotoPhotobox(Context context, ArrayList<String> path, boolean bModifyMode, boolean isSingleSelecMode){
	}
	
	
	/**
	 * Stops when no path could be made; requestImageFilePath has already shown a toast in that
	 * case.
	 */
	public void requestCamera(boolean isPicture){
		imageFilePath = requestImageFilePath();
		
		if(imageFilePath != null){
			Log.e(imageFilePath);
			startCameraActivityForResult(isPicture);
		}
	}
	
	
	/**
	 * Prepares and stores a target path without launching the camera, for callers that start
	 * capture themselves.
	 */
	public String createCameraRequestFilePath(){
		imageFilePath = requestImageFilePath();
		
		return imageFilePath;
	}
	
	
	/**
	 * Needs imageFilePath to be set first; the result arrives in the activity's onActivityResult
	 * with request code CAMERA_VIEW.
	 */
	public void startCameraActivityForResult(boolean isPicture){
		Intent intent = new Intent();
		
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// The camera writes the full image to this file instead of returning a thumbnail in the
		// result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageFilePath)));
		
		((FragmentActivity)mContext).startActivityForResult(intent, CAMERA_VIEW);
	}
	
	
	/**
	 * Returns null, after a toast, when external storage is not mounted or building the path
	 * throws; otherwise stores and returns the new path.
	 */
	public String requestImageFilePath() 
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			String tempCameraImageFilePath = "";
			
			Date time = new Date();
			
			try {
				
				File file = new File(PHOTO_OUT_PUT_URI);
				
				// Creates the folder and any missing parents on first use.
				if(!file.isDirectory()){
					file.mkdirs();
				}
				
				// Date counts years from 1900 and months from 0, hence the offsets. Fields are not
				// zero-padded, so hour 9, minute 5, second 7 give 9.5.7, and two requests in the
				// same second get the same name.
				String imageFileName = new Integer(time.getYear() + 1900).toString() + "-"
					                    + new Integer(time.getMonth() + 1).toString() + "-"
					                    + new Integer(time.getDate()).toString() + "_"
					                    + new Integer(time.getHours()).toString() + "."
					                    + new Integer(time.getMinutes()).toString() + "."
					                    + new Integer(time.getSeconds()).toString() + ".jpg";
				
                tempCameraImageFilePath = PHOTO_OUT_PUT_URI + imageFileName;
                imageFilePath = tempCameraImageFilePath;
				
                return imageFilePath;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, mContext.getResources().getString(R.string.photo_no_camera), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.photo_no_sdcard), Toast.LENGTH_SHORT).show();
		}
		return null;
	}
	
	
	public String getImageFilePath(){
		return imageFilePath;
	}
		
	
	public void setImageFilePath(String filePath){
		imageFilePath = filePath;
	}
	
	
	public static Bitmap getBitmapFromLocalURI(Context context, String path){
		return null;
	}
	
	
	/**
	 * Returns null when the uri cannot be opened, decoding fails or memory runs out.
	 */
	public static Bitmap getResizedImageData(Context contect, Uri uri, int nWidth, int nHeight, int nMaxSize) {

		Bitmap mtp = null;
		BitmapFactory.Options btFO = null;

		InputStream is = null;

		try {
			is = contect.getContentResolver().openInputStream(uri);

			(btFO = new BitmapFactory.Options()).inJustDecodeBounds = true;

			// Fills only outWidth and outHeight; no pixels are allocated.
			BitmapFactory.decodeStream(is, null, btFO);

			int width = btFO.outWidth;
			int height = btFO.outHeight;

			int nSample = 1;

			// Doubles the sample until both sides fit the box, then multiplies it by (nMaxSize +
			// 15) / 15 in integer math. A 4000x3000 image in a 1000x1000 box stops at 4, which
			// stays 4 when nMaxSize is 0 and becomes 8 when it is 15.
			while (true) {
				if ((width / nSample > nWidth) || (height / nSample > nHeight)) {
					nSample *= 2;
				} else {
					nSample = (nMaxSize + 15) * nSample / 15;
					break;
				}
			}

			btFO = new BitmapFactory.Options();
			btFO.inSampleSize = nSample;

			System.gc();
			
			// The bounds pass consumed the stream, so it is closed and the uri reopened for the
			// real decode.
			is.close();
			is = null;
			
			is = contect.getContentResolver().openInputStream(uri);

			mtp = BitmapFactory.decodeStream(is, null, btFO);

		} catch (OutOfMemoryError ee) {

			// When memory runs out, mtp stays null.
			System.gc();
		} catch (FileNotFoundException e) {

			Log.e("getResizedImageData", "FileNotFoundException");

		} catch (Exception e) {
			Log.e("getResizedImageData", "Exception");

		} finally {
			// Closes whichever stream is still open after an early failure.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		
		return mtp;
	}
	
	
	
	private final static int MAX_IMAGE_SIZE = 512;
	private final static int MAX_IMAGE_SIZE_SMALL = 512;
	
	/**
	 * Decode a bitmap from a file, scale it so that its longer side matches
	 * the requested size and rotate it according to its EXIF orientation.
	 * 
	 * @param imagePath
	 *            The full path of the file to decode
	 * @param reqImageSize
	 *            The requested length of the longer side
	 * @return The decoded bitmap, or null if the file is missing or cannot
	 *         be decoded
	 */

	public static Bitmap decodeSampledBitmap(String imagePath, int reqImageSize) {

		if (imagePath == null) {
			
			return null;
		}

        File file = new File(imagePath);
        
        if(!file.exists()) {
        	return null;
        }
		
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        
        // First decode with inJustDecodeBounds=true to check dimensions
        bfo.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(imagePath, bfo);

        // Calculate inSampleSize
        int mSampleSize = calculateInSampleSize(bfo, reqImageSize);
        
        // calculateInSampleSize yields 0 when the image is already no longer than reqImageSize;
        // then neither sampling nor scaling happens and the bitmap keeps its original size.
        if (mSampleSize >= 1) {
            bfo.inSampleSize = mSampleSize;
        }

        bfo.inPurgeable = true;// 当前使用，逐出内存 
        bfo.inDither = true;
        bfo.inJustDecodeBounds = false;
        
        Bitmap bitmap = null;
		try {
			// 原始的bitmap
			bitmap = BitmapFactory.decodeFile(imagePath, bfo);

			// 根据 EXIF 方向信息确定旋转角度
			int orientation = 0;
			String orientBit = new ExifInterface(imagePath).getAttribute(ExifInterface.TAG_ORIENTATION);
			// Only the three plain rotation codes turn the image; any other value, including the
			// mirrored ones, leaves the angle at 0. A non-numeric tag throws, and the catch below
			// returns null.
			if (orientBit != null) {
				int ori = Integer.parseInt(orientBit);
				if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
					orientation = 90;
				} else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
					orientation = 180;
				} else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
					orientation = 270;
				}
			}
	
			if (mSampleSize >= 1) {
				// Sampling only reaches a power of two, so an exact scale follows: a 4000-pixel
				// side sampled by 4 gives 1000, and 512 / 1000 brings it to 512. If decodeFile
				// returned null, getWidth throws and the catch turns the result into null.
				float scale = getResizeRate(bitmap, reqImageSize);
	            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
							Math.round(bitmap.getWidth() * scale),
							Math.round(bitmap.getHeight()
									* scale), true);
	            // Recycles the source only when a new bitmap came back, so the returned one is
	            // never recycled.
	            if (scaledBitmap != bitmap) {
	            	bitmap.recycle();
	            	bitmap = scaledBitmap;
	            }
			}
	
			// Rotate bitmap
	        if (orientation > 0) {					
	            // Rotation runs after scaling; turning by 90 or 270 swaps width and height but
	            // keeps the long side at the requested length.
	            final Matrix matrix = new Matrix();
	            matrix.postRotate(orientation);
	            Bitmap bitmaprotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);    
	            bitmap.recycle();
	            bitmap=null;
	            System.gc();
	            bitmap = bitmaprotate;
	        }			
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		} catch (IOException e){
			e.printStackTrace();
			bitmap = null;
		} catch (Exception e){
			e.printStackTrace();
			bitmap = null;
		} 
        
        return bitmap;
	}

	
	/**
	 * Ratio that maps the longer side onto reqImageSize; above 1 enlarges, below 1 shrinks.
	 */
	private static float getResizeRate(Bitmap src, int reqImageSize) {
		int width = src.getWidth();
		int height = src.getHeight();
		int longSide = Math.max(width, height);
		return (float) reqImageSize / (float) longSide;
	}
	
	
    /**
     * Returns 2 to the power floor(log2(longSide / reqSize)), since dividing by log 0.5 inverts
     * the ratio. For 4000 against 512, log2 7.8 is 2.97, the floor is 2, giving 4; for 300 against
     * 512, floor(-0.77) is -1, and 0.5 casts to 0.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        
        // 取 2 的幂
        int ret = (int) Math.pow(2, (int) Math.floor(Math.log((double)reqSize / (double) Math.max(height, width))/ Math.log(0.5)));
        return ret;
    }	
	
	
	public int getMaxSize() {
		return MAX_IMAGE_SIZE;
	}
	
	
	static class FlushedInputStream extends FilterInputStream{  
        public FlushedInputStream(InputStream inputStream){  
            super(inputStream);  
        }  
        @Override
        public long skip(long n) throws IOException{  
            long totalBytesSkipped = 0L;  
            while (totalBytesSkipped < n){  
                long bytesSkipped = in.skip(n - totalBytesSkipped);  
                if (bytesSkipped == 0L){  
                    int b = read();  
                    if (b < 0){  
                        break;   
                    }  
                    bytesSkipped = 1;    
                }  
                totalBytesSkipped += bytesSkipped;  
            }  
            return totalBytesSkipped;  
        }  
    }
}
