/*
 * Shows the device's images from the MediaStore in a grid, newest first, and lets the user mark up
 * to MAX_IMAGE_CNT of them. On confirm, it sends the chosen list in the "noti/review/image/added"
 * notification and closes. Paths chosen earlier arrive in the "fragment_data" string list extra
 * and start out marked. Selection lives in two places that the grid click handler keeps in step:
 * the isSelected flag of each adapter item, and mSelctedImageArrayList. setTopLayer redraws the
 * header count and confirm icon from that list. onCreate must call init first, because
 * getGalleryImage uses the adapter, the list and the earlier paths it creates.
 */
package com.teldabex.cn.android.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.SelectorImage;
import com.teldabex.cn.android.utility.ImageInternalFetcher;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {
	public final static String TAG_IMAGE_URI = "TAG_IMAGE_URI";
	/**
	 * Upper limit on selected images; the header text also shows it.
	 */
	private final int MAX_IMAGE_CNT = 4;
	private TextView mCenterTv;
	private GridView mGridView;
	private ImageInternalFetcher mImageFetcher;
	private ImageGalleryAdapter mGalleryAdapter;
	/**
	 * Pre-marked entries here are separate objects from the adapter's items, so removal matches
	 * them by URI rather than by identity.
	 */
	private List<SelectorImage> mSelctedImageArrayList;
	private ArrayList<String> mSelectedUriList;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_image_picker);
		init();
		getGalleryImage();
		setTopLayer();
	}

	private void init(){
		mGridView = (GridView)findViewById(R.id.photo_image_gridview);
		mCenterTv = (TextView)findViewById(R.id.center_tv);
		mGalleryAdapter = new ImageGalleryAdapter(this);
		mImageFetcher = new ImageInternalFetcher(this, 600);
		mSelctedImageArrayList = new ArrayList<SelectorImage>();
		findViewById(R.id.confirm_layout).setOnClickListener(this);
		// Null when the launching Intent carries no such extra; every use below checks for that.
		mSelectedUriList = getIntent().getStringArrayListExtra("fragment_data");
		
		
		if(mSelectedUriList!=null)
			for (String string : mSelectedUriList) {
				Log.i("data : " + string);
			}
	}

	private void getGalleryImage(){
		String[] projection ={MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns._ID, 
				MediaStore.Images.ImageColumns.ORIENTATION};
		// Sorting by _ID descending puts the most recently added images first in the grid.
		Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
				
		while(imageCursor.moveToNext()){
			// DATA holds a file path; Uri.parse keeps the string, so uri.toString() can be
			// compared directly with the earlier path strings.
			Uri uri = Uri.parse(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
			int degree = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
			boolean isSelected = false;
			// A path that was chosen earlier adds one entry to the selection list and marks the
			// grid item. The inner loop stops at the first match, so a duplicate path in the extra
			// does not add a second entry.
			if(mSelectedUriList!=null)
				for (String str : mSelectedUriList) {
					if(str.equals(uri.toString())){
						isSelected = true;
						mSelctedImageArrayList.add(new SelectorImage(uri,degree, isSelected));
						break;
					}
				}
				
			mGalleryAdapter.add(new SelectorImage(uri, degree,isSelected));
		}
		imageCursor.close();
		mGridView.setAdapter(mGalleryAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SelectorImage selectorImage = mGalleryAdapter.getItem(position);
				// Deselect looks the item up by URI in the selection list. The break right after
				// remove ends the loop before the iterator can be used again on the changed list.
				if(selectorImage.isSelected()){
					for (SelectorImage mSelectedImage : mSelctedImageArrayList) {
						if(mSelectedImage.getUri().equals(selectorImage.getUri())){
							mSelctedImageArrayList.remove(mSelectedImage);
							Log.i("image removed : " + selectorImage.getUri());
							break;
						}
					}
					selectorImage.setSelected(false);
				}else{
					// With four already selected, a tap on an unselected image is ignored: no flag
					// change, no redraw and no header update.
					if(mSelctedImageArrayList.size() == MAX_IMAGE_CNT) return;
					mSelctedImageArrayList.add(selectorImage);
					selectorImage.setSelected(true);
					Log.i("image added : " + selectorImage.getUri());
				}
				// Redraws the grid so the overlay follows the changed flag, then refreshes the
				// header count.
				mGalleryAdapter.notifyDataSetChanged();
				setTopLayer();
			}
		});
	}

	private void setTopLayer(){
		// The header string gets the limit and the current count, for example 4 and 2 after two
		// taps.
		mCenterTv.setText(String.format(getResources().getString(R.string.image_picker),MAX_IMAGE_CNT,mSelctedImageArrayList.size()));
		// The confirm icon shows its default look while nothing is selected and its selected look
		// otherwise.
		if(mSelctedImageArrayList.size()==0){
			((ImageView)findViewById(R.id.confirm_image)).setImageResource(R.drawable.review_complete_default);
		}else{
			((ImageView)findViewById(R.id.confirm_image)).setImageResource(R.drawable.review_complete_selected);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_layout:
			Uri[] uris = new Uri[mSelctedImageArrayList.size()];
			int i=0;
			for (SelectorImage selectorImage : mSelctedImageArrayList) {
				uris[i++] = selectorImage.getUri();
			}
			// Sends the SelectorImage list itself, not the Uri array, so the receiver gets the
			// same objects.
			sendNotification("noti/review/image/added", mSelctedImageArrayList);
			finish();
			break;

		default:
			break;
		}
		
	}
	public class ImageGalleryAdapter extends ArrayAdapter<SelectorImage> {

		public ImageGalleryAdapter(Context context) {
			// Resource id 0 is passed because getView inflates its own item layout.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				
			final ViewHolder holder;
			// A new row view is inflated only when there is none to recycle; a recycled view
			// brings its ViewHolder back through its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_gallery_thumbnail, null);
				holder = new ViewHolder();
				holder.mThumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_image);
				holder.selected_image_layout = (RelativeLayout) convertView.findViewById(R.id.selected_image_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			SelectorImage image = getItem(position);
			
			// The overlay is set on every bind, because a recycled view may still show the state
			// of another item.
			if(image.isSelected()){
				holder.selected_image_layout.setVisibility(View.VISIBLE);
			}else{
				holder.selected_image_layout.setVisibility(View.GONE);
			}
			
			// holder.mImage remembers which item the view last showed, so the thumbnail is
			// reloaded only when the bound item differs, as judged by SelectorImage.equals.
			if ((holder.mImage == null) || !(holder.mImage.equals(image))) {
				holder.mImage = image;
				mImageFetcher.loadImage(image.getUri(), holder.mThumbnail);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView mThumbnail;
			RelativeLayout selected_image_layout;
			SelectorImage mImage;
		}
	}
}
