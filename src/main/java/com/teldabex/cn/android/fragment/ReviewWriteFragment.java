/*
 * Runs the screen for writing a review of a page: a star rating with a grade label, a text box
 * whose count of characters other than spaces and newlines must reach 20, one choice grid per
 * review option, and a row of photo thumbnails. Saving checks the input, sets isSaving, and then
 * either writes the review at once through ProductProxy or first requests upload settings, uploads
 * the photos as one multipart request off the main thread, and writes an image review. Results
 * return through the @Listener methods, which clear isSaving. Thumbnail children and mImageUriList
 * are kept in the same order, and init must run before setTypeChoiceView.
 */
package com.teldabex.cn.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldabex.android.net.MattError;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.Review;
import com.teldabex.cn.android.model.ReviewInit;
import com.teldabex.cn.android.model.ReviewOption;
import com.teldabex.cn.android.model.ReviewOptionItem;
import com.teldabex.cn.android.model.ReviewUploadedInfo;
import com.teldabex.cn.android.model.SelectorImage;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.utility.AsyncTask;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.utility.ImageInternalFetcher;
import com.teldabex.cn.android.utility.MultipartUtility;
import com.teldabex.cn.android.utility.PhotoAttachUtil;
import com.teldabex.cn.android.utility.RotateImageAsyncTask;
import com.teldabex.cn.android.widget.HeightControlGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens for its own button clicks and for edits to the review text, which drive the live
 * character counter.
 */
public class ReviewWriteFragment extends ContentFragment implements View.OnClickListener,
        TextWatcher {

    private final static String TAG = ReviewWriteFragment.class.getSimpleName();

    /**
     * Marks the padding items added to each option grid. Clicks on items with this id are ignored.
     */
    private static int EMPTY_VIEW_ID = -1;
    /**
     * Option id given to padding items. Selections are looked up by option id, so padding items
     * use this key.
     */
    private static int EMPTY_VIEW_PARENT_ID = -2;
    private TextView mPointText;
    private TextView mCurrentTextCnt;
    private RatingBar mRatingBar;
    private LinearLayout mThumbnailLayout;
    private ImageView mThumbnailAdd;
    private RelativeLayout mAddPicture;
    private EditText mEditText;
    /**
     * Current rating. init sets it to 5, and the rating listener raises a user-chosen 0 to 0.5.
     */
    private Float mRatingPoint;

    private String mPageTitle;
    private int mPageId;
    /**
     * Count of review characters other than spaces and newlines, updated by afterTextChanged.
     * saveReview requires at least 20.
     */
    private int mStringLength = 0;
    private String mContents;
    /**
     * Paths of the attached photos, in the same order as the first children of mThumbnailLayout.
     * Deleting by index and rebuilding the row both depend on that.
     */
    private ArrayList<String> mImageUriList = new ArrayList<String>();
    private ReviewInit mReviewInit;
    /**
     * Set when a save starts and cleared on every failure or server reply, so repeated taps on
     * save do nothing while a request is in flight.
     */
    private boolean isSaving = false;
    /**
     * Lets the content observer add a thumbnail only on the first media change after a photo
     * result. Later changes find it already true.
     */
    private boolean contentReady = false;

    /**
     * Maps each review option id to the id of its selected item. initDataType fills it with
     * defaults, and grid clicks replace entries.
     */
    private HashMap<Integer, Integer> mSelectedTypeMap;

    private List<ReviewOption> mReviewOption;
    private ContentResolver mContentResolver;

    private PhotoAttachUtil mPhotoAttachUtil;
    private ImageInternalFetcher mImageFetcher;

    /**
     * The bundle must carry dealTitle, pageId and reviewOptions, which init reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        ReviewWriteFragment f = new ReviewWriteFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path under "uri" so it survives recreation of the fragment.
        outState.putString("uri", mPhotoAttachUtil.getImageFilePath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // The views are only looked up and wired here. Their contents are filled in init, after
        // the activity exists.
        View v = inflater.inflate(R.layout.fragment_write_review, container, false);

        mPointText = (TextView) v.findViewById(R.id.point_input);

        mRatingBar = (RatingBar) v.findViewById(R.id.star_rating);

        mEditText = (EditText) v.findViewById(R.id.text_input);

        mCurrentTextCnt = (TextView) v.findViewById(R.id.text_count);

        mAddPicture = (RelativeLayout) v.findViewById(R.id.add_picture_layer);

        mThumbnailLayout = (LinearLayout) v.findViewById(R.id.thumbnail_layout);

        mThumbnailAdd = (ImageView) v.findViewById(R.id.thumbnail_add);

        mRatingBar.setOnRatingBarChangeListener(listener);
        v.findViewById(R.id.review_write_save).setOnClickListener(this);
        mThumbnailAdd.setOnClickListener(this);
        mAddPicture.setOnClickListener(this);
        mEditText.addTextChangedListener(this);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 is handled, and only when PhotoAttachUtil
        // holds a file path.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                if (!TextUtils.isEmpty(mPhotoAttachUtil.getImageFilePath())) {
                    // Resets the flag so the next media-store change adds exactly one thumbnail
                    // for this photo.
                    contentReady = false;
                    Log.i("onActivityResult", mPhotoAttachUtil.getImageFilePath());
                    final String filePath = mPhotoAttachUtil.getImageFilePath();

                    // The thumbnail is added when the media store reports a change, not here. This
                    // watches every external image, including descendants.
                    mContentResolver.registerContentObserver(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);

                    // Rotates the file at filePath within the util's maximum size. Once a bitmap
                    // comes back, a media-scan broadcast for that file follows, which can trigger
                    // the observer.
                    RotateImageAsyncTask rotateImageAsyncTask = new RotateImageAsyncTask(
                            getActivity(), filePath, mPhotoAttachUtil.getMaxSize(),
                            new RotateImageAsyncTask.CallbackListener() {
                                @Override
                                public void onRotateComplete(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // Let the media scanner pick up the rotated photo
                                        Intent mediaScanIntent = new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        mediaScanIntent.setData(Uri.fromFile(new File(filePath)));
                                        getActivity().sendBroadcast(mediaScanIntent);
                                    }
                                }
                            });

                    rotateImageAsyncTask.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread through a Handler created with the fragment. It stays registered
     * from onActivityResult until onStop.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            Log.i("ContentObserver onChange : " + selfChange);
            super.onChange(selfChange);
            if (!contentReady) {
                // Uses the util's current path as the URI, so the thumbnail shows the photo that
                // onActivityResult just handled.
                addThumbnailView(Uri.parse(mPhotoAttachUtil.getImageFilePath()));
                changeThumbnailView();
            }
            // Set even when nothing was added, so a burst of change events after one photo still
            // yields a single thumbnail.
            contentReady = true;
        };
    };

    @Override
    public void onStop() {
        super.onStop();
        // mContentResolver is only set in init, so this guard covers a stop that happens before
        // init has run.
        if (mContentResolver != null) {
            mContentResolver.unregisterContentObserver(observer);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("uri");
        }
        // init must come first: setTypeChoiceView reads mReviewOption from it and needs getView,
        // which exists after onCreateView.
        init();
        setTypeChoiceView();
    }

    /**
     * Loads the arguments, sets the default 5-star rating and label, and shows a zero count. The
     * hint comes from the config key reviewWritePlaceholder, and only when that key has a value
     * and no text has been written yet.
     */
    private void init() {
        mContentResolver = getActivity().getContentResolver();
        mRatingPoint = 5f;
        mPageTitle = getArguments().getString("dealTitle");
        mPageId = getArguments().getInt("pageId");
        mReviewOption = getArguments().getParcelableArrayList("reviewOptions");
        setTopText(mRatingPoint);
        mCurrentTextCnt.setText(String.format(getResources().getString(R.string.review_text_count),
                (!TextUtils.isEmpty(mContents) ? mContents.length() : 0)));

        if (!TextUtils.isEmpty(getConfig().getUrlByKey("reviewWritePlaceholder"))
                && TextUtils.isEmpty(mContents)) {
            mEditText.setHint(getConfig().getUrlByKey("reviewWritePlaceholder"));
        }

        mImageFetcher = new ImageInternalFetcher(getActivity(), 256);
        // Created here rather than in onCreateView, so onSaveInstanceState and onActivityResult
        // rely on init having already run.
        mPhotoAttachUtil = new PhotoAttachUtil(getActivity());
    }

    /**
     * Prepares each option's item list for a three-column grid and selects its first real item by
     * default. This changes the ReviewOption lists in place, so it must run only once per list.
     */
    private void initDataType() {
        mSelectedTypeMap = new HashMap<Integer, Integer>();

        for (ReviewOption reviewOption : mReviewOption) {
            // Drops the first item of every option list before padding.
            reviewOption.getItemList().remove(0);
        }

        // Pad each option list with empty items to fill rows of three
        for (ReviewOption reviewOption : mReviewOption) {
            // Equals 3 when the size is already a multiple of three, so nothing is added. Example:
            // 4 items gives 3 - 1 = 2, and two blanks bring it to 6. 5 items gives 1 blank, also
            // making 6.
            int addCnt = 3 - (reviewOption.getItemList().size() % 3);
            if (addCnt == 2) {
                reviewOption.getItemList().add(
                        new ReviewOptionItem(EMPTY_VIEW_PARENT_ID, EMPTY_VIEW_ID));
                reviewOption.getItemList().add(
                        new ReviewOptionItem(EMPTY_VIEW_PARENT_ID, EMPTY_VIEW_ID));
            } else if (addCnt == 1) {
                reviewOption.getItemList().add(
                        new ReviewOptionItem(EMPTY_VIEW_PARENT_ID, EMPTY_VIEW_ID));
            }

            // After padding, index 0 is the first item left by the removal, which becomes the
            // default choice for this option id.
            if (reviewOption.getItemList().get(0) != null) {
                mSelectedTypeMap.put(reviewOption.getId(), reviewOption.getItemList().get(0)
                        .getId());
            }

        }
    }

    /**
     * Builds one titled grid per review option and inserts them into review_write_layout in option
     * order. Nothing is built when the list is null or empty.
     */
    private void setTypeChoiceView() {

        if (mReviewOption != null && mReviewOption.size() > 0) {
            // Must come before the adapters are built: they read the padded lists and the default
            // selections it creates.
            initDataType();

            for (int i = 0; i < mReviewOption.size(); i++) {

                LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.review_write_type_choice, null);

                TextView choiceTitle = (TextView) layout.findViewById(R.id.review_type_title);
                final HeightControlGridView choiceGridview = (HeightControlGridView) layout
                        .findViewById(R.id.review_type_gv);

                final ReviewOption option = mReviewOption.get(i);
                choiceTitle.setText(option.getTitle());

                // Each adapter is bound to one option's item list. Selection state lives in the
                // shared mSelectedTypeMap, keyed by option id.
                BaseAdapter gridviewAdapter = new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return option.getItemList() != null ? option.getItemList().size() : 0;
                    }

                    @Override
                    public Object getItem(int position) {
                        return option.getItemList().get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return option.getItemList().get(position).getId();
                    }

                    // Not part of BaseAdapter. It returns the option id stored on the item.
                    public int getParentId(int position) {
                        return option.getItemList().get(position).getReviewOptionId();
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        final ReviewOptionItem item = option.getItemList().get(position);
                        View view = LayoutInflater.from(getActivity()).inflate(
                                R.layout.griditem_review_choice, null);

                        final TextView itemText = (TextView) view
                                .findViewById(R.id.review_choice_type_tv);

                        itemText.setText(item.getName());

                        // Looks up the selection by the item's own option id, so padding items
                        // check key -2 and stay in the unselected colours unless an entry exists
                        // for that key.
                        if (mSelectedTypeMap != null) {
                            Integer reviewOptionId = mSelectedTypeMap.get(item.getReviewOptionId());

                            // Unboxes the Integer before comparing, so this tests ids by value,
                            // not by object identity.
                            if (reviewOptionId != null && reviewOptionId == item.getId()) {
                                itemText.setBackgroundColor(getResources().getColor(
                                        R.color.review_write_gv_selected_bg));
                                itemText.setTextColor(getResources().getColor(
                                        R.color.review_write_gv_selected_text));
                            } else {
                                itemText.setBackgroundColor(getResources().getColor(
                                        R.color.review_write_gv_bg));
                                itemText.setTextColor(getResources().getColor(
                                        R.color.review_write_gv_text));
                            }
                        }

                        return view;
                    }
                };

                choiceGridview.setAdapter(gridviewAdapter);

                choiceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
                        // Compares with -1 to skip padding items. Any other click records the item
                        // as its option's choice and redraws the grid so the colours follow.
                        if (adapter.getItemId(position) != EMPTY_VIEW_ID) {
                            mSelectedTypeMap.put(((ReviewOptionItem) adapter.getItem(position))
                                    .getReviewOptionId(), (int) adapter.getItemId(position));
                            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                        }
                    }
                });

                ((LinearLayout) getView().findViewById(R.id.review_write_layout)).addView(layout,
                        i + 6);
            }

        }

    }

    /**
     * Asks for the upload settings. The reply arrives on noti/review/image/init and is handled by
     * reviewInitLoadListener.
     */
    private void reviewInit() {
        ProductProxy.get().loadReviewInit();
    }

    /**
     * Picks the grade label from strict lower bounds. For example, 4.5 gives best, 4.0 gives good,
     * and 0.5 gives worst because it is not above 1 but is at least 0. Negative points leave the
     * label unchanged.
     */
    private void setTopText(float point) {
        if (point > 4) {
            mPointText.setText(getResources().getString(R.string.best_grades));
        } else if (point > 3) {
            mPointText.setText(getResources().getString(R.string.good_grades));
        } else if (point > 2) {
            mPointText.setText(getResources().getString(R.string.soso_grades));
        } else if (point > 1) {
            mPointText.setText(getResources().getString(R.string.bad_grades));
        } else if (point >= 0) {
            mPointText.setText(getResources().getString(R.string.worst_grades));
        }
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_picture_layer:
            case R.id.thumbnail_add:

                // Passes the current photo paths to the popup when any exist, and uses the
                // no-argument form otherwise.
                if (mImageUriList != null && mImageUriList.size() > 0) {
                    mPhotoAttachUtil.openPictureSelectPopup(mImageUriList);
                } else {
                    mPhotoAttachUtil.openPictureSelectPopup();
                }

                break;
            case R.id.review_write_save:
                saveReview();
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails, showing its toast: empty
     * trimmed text, fewer than 20 counted characters, then a zero rating. Only when all pass does
     * it set isSaving and send.
     */
    private void saveReview() {
        if (!isSaving) {

            mContents = mEditText.getText().toString().trim();

            if (mContents.length() == 0) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.notice_fill_out_review), Toast.LENGTH_SHORT)
                        .show();
            } else if (mStringLength <= 19) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.notice_fill_out_review_20),
                        Toast.LENGTH_SHORT).show();
            } else if (mRatingPoint == 0) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.notice_check_overall), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Set before either path starts. The image path returns here right away and
                // finishes later through the listeners.
                isSaving = true;
                // A true result means the upload flow has started and saveImageReview will write
                // the review. A false result means there are no photos to send.
                boolean uploadImages = uploadImages();
                if (!uploadImages) {
                    Review review = new Review();
                    review.setContent(mContents);
                    review.setGrade(mRatingPoint);
                    review.setPageId(mPageId);
                    ProductProxy.get().writeReview(review, mPageTitle, mSelectedTypeMap);
                }
            }
        }

    }

    /**
     * Starts the upload flow only when at least one photo is attached and reports whether it did.
     */
    private boolean uploadImages() {
        if (mImageUriList != null && mImageUriList.size() > 0) {
            reviewInit();
            return true;
        }
        return false;
    }

    /**
     * Handles the upload settings. Status 200 starts the multipart upload on the thread-pool
     * executor. Any other status, a null body or an exception clears isSaving, and the non-200
     * case shows the server's result text or a fallback.
     */
    @Listener("noti/review/image/init")
    public void reviewInitLoadListener(INotification notification) {
        try {
            mReviewInit = null;
            mReviewInit = (ReviewInit) notification.getBody();

            if (mReviewInit != null) {
                if (mReviewInit.getStatus() == 200) {
                    new ImageUploadOperationAsyncTask().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    isSaving = false;
                    Toast.makeText(
                            getActivity(),
                            (!TextUtils.isEmpty(mReviewInit.getResult())) ? mReviewInit.getResult()
                                    : getResources().getString(R.string.upload_error),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                isSaving = false;
            }

        } catch (Exception e) {
            isSaving = false;
            e.printStackTrace();
        }

    }

    /**
     * Uploads every attached photo in one multipart request and parses the JSON reply as
     * ReviewUploadedInfo. A status of 200 leads to saveImageReview, and anything else shows the
     * upload error.
     */
    private class ImageUploadOperationAsyncTask extends
            AsyncTask<Integer, Integer, ReviewUploadedInfo> {

        private ProgressDialog dialog;

        protected void onPreExecute() {
            // Shows a spinner on the main thread, which onPostExecute dismisses whatever the
            // outcome.
            dialog = new ProgressDialog(getActivity());
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(getResources().getString(R.string.uploading_image));
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected ReviewUploadedInfo doInBackground(Integer... params) {
            try {

                // The target is the domain and path from mReviewInit joined without a separator,
                // so the path must carry any leading slash.
                String requestUrl = mReviewInit.getUploadDomain() + mReviewInit.getUploadUrl();

                ArrayList<File> imageFileList = new ArrayList<File>();

                for (String uri : mImageUriList) {
                    imageFileList.add(new File(uri));
                }

                MultipartUtility multipartUtility = new MultipartUtility(requestUrl, "UTF-8");
                multipartUtility.addFormField("token", mReviewInit.getToken());

                int i = 0;
                for (File file : imageFileList) {
                    // Parts are named by position, fileUpload0, fileUpload1 and so on, in
                    // mImageUriList order, and each carries the token field sent above.
                    multipartUtility.addFilePart("fileUpload" + i, file);
                    i++;
                }
                String response = multipartUtility.finish();
                Log.i("SERVER REPLIED COMPLETED:");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        return new Gson().fromJson(response, ReviewUploadedInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // publishProgress hands the failure to the main thread through
                        // onProgressUpdate. The method then returns null as well.
                        publishProgress(0);
                    }
                } else {
                    publishProgress(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                publishProgress(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReviewUploadedInfo response) {
            super.onPostExecute(response);
            Log.i("onPostExecute");
            dialog.dismiss();
            // Only a parsed reply with status 200 goes on to write the review. A null reply or any
            // other status clears isSaving through imageUploadFailed.
            if (response != null && response.getStatus() == 200) {
                saveImageReview(response);
            } else {
                imageUploadFailed();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Any progress value counts as a failure, since progress is only published from the
            // error branches.
            imageUploadFailed();
        }

        private void imageUploadFailed() {
            isSaving = false;
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.upload_error_refresh), Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Builds the same review as the text-only path, and also passes the upload settings and the
     * upload reply so the server can link the photos.
     */
    private void saveImageReview(ReviewUploadedInfo response) {
        Review review = new Review();
        review.setContent(mContents);
        review.setGrade(mRatingPoint);
        review.setPageId(mPageId);
        ProductProxy.get().writeImageReview(review, mPageTitle, mReviewInit, response,
                mSelectedTypeMap);
    }

    /**
     * Handles the write reply for both save paths. A MattError body shows a generic error. A JSON
     * body with status 200 shows success and finishes the activity, and any other status shows its
     * msg or a fallback. isSaving is cleared in the first two branches, before any of this.
     */
    @Listener("noti/review/write")
    public void reviewWriteLoadedListener(INotification notification) {
        try {
            if (notification.getBody() instanceof MattError) {
                isSaving = false;
                Toast.makeText(getActivity(), getResources().getString(R.string.upload_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The body is assumed to be a JSONObject. A different type throws
                // ClassCastException, which is caught below and leaves isSaving set.
                JSONObject object = (JSONObject) notification.getBody();
                int status = object.optInt("status");
                isSaving = false;
                if (status == 200) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.success_write_review),
                            Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    String msg = object.optString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        msg = getResources().getString(R.string.upload_error_refresh);
                    }
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RatingBar.OnRatingBarChangeListener listener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            // A programmatic setRating reports fromUser as false, so the setRating call below does
            // not re-enter this branch.
            if (fromUser) {
                mRatingPoint = rating;
                // Half a star is the lowest allowed rating
                if (mRatingPoint == 0) {
                    // Clears back to half a star, so a user rating is never stored as 0.
                    mRatingPoint = 0.5f;
                }
                mRatingBar.setRating(mRatingPoint);
                setTopText(mRatingPoint);
            }
        }
    };

    /**
     * Replaces all thumbnails with the selection in the notification body. The old ones are
     * removed from the front of the row, one per entry still in mImageUriList, before the list is
     * cleared.
     */
    @Listener("noti/review/image/added")
    public void reviewImageAddedListener(INotification notification) {

        if (mThumbnailLayout != null && mThumbnailLayout.getChildCount() > 0) {
            for (int i = 0; i < mImageUriList.size(); i++) {
                // Always removes index 0, since the thumbnails sit first in the row. Removing by i
                // would skip children as the row shrinks.
                mThumbnailLayout.removeViewAt(0);
            }
        }

        if (mImageUriList != null) {
            mImageUriList.clear();
        }

        ArrayList<SelectorImage> selctedImageArray = (ArrayList<SelectorImage>) notification
                .getBody();

        if (selctedImageArray != null) {
            // Each addThumbnailView call appends to both the row and mImageUriList, so the list is
            // rebuilt in selection order.
            if (selctedImageArray.size() > 0) {

                for (SelectorImage image : selctedImageArray) {
                    addThumbnailView(image.getUri());
                }

            }
            // Runs for an empty selection too, which hides the row and shows the large add area.
            changeThumbnailView();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // Only spaces and newlines are removed, so tabs and other whitespace still count. For
        // example, "great  product\n" counts 12.
        mStringLength = temp.replace("\n", "").replace(" ", "").length();
        mCurrentTextCnt.setText(String.format(getResources().getString(R.string.review_text_count),
                mStringLength));

        // Below 20 uses the under colour, matching the minimum that saveReview enforces.
        if (0 <= mStringLength && mStringLength <= 19) {
            mCurrentTextCnt.setTextColor(getResources().getColor(R.color.review_text_cnt_under));
        } else {
            mCurrentTextCnt.setTextColor(getResources().getColor(R.color.review_text_cnt_over));
        }
    }

    /**
     * Inflates a 62dp square thumbnail with a 14dp right margin and loads the image into it. The
     * delete button is tagged with the URI string. Exceptions are printed, and in that case
     * nothing is added to either the row or the list.
     */
    private void addThumbnailView(final Uri uri) {

        try {

            final RelativeLayout thumbnail = (RelativeLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.review_image_upload_layout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DataUtil.dpToPx(getActivity(), 62), DataUtil.dpToPx(getActivity(), 62));
            lp.setMargins(0, 0, DataUtil.dpToPx(getActivity(), 14), 0);

            mImageFetcher.loadImage(uri, (ImageView) thumbnail.findViewById(R.id.thumbnail_view));
            ((ImageView) thumbnail.findViewById(R.id.thumbnail_delete)).setTag(uri.toString());
            ((ImageView) thumbnail.findViewById(R.id.thumbnail_delete))
                    .setOnClickListener(thumbnailDeleteListener);
            // Tapping the thumbnail opens the review preview page with the full path list and this
            // image's URI, marked as a URI.
            thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle info = new Bundle();
                    info.putString("currentUri", uri.toString());
                    info.putBoolean("isUri", true);

                    sendNotification("teldabex://page/review/preview", mImageUriList, null, info);
                }
            });
            // The row index comes from the list size before the add. With 2 photos, the new view
            // goes to index 2 and the list grows to 3, which keeps view i matched to path i ahead
            // of any later children.
            mThumbnailLayout.addView(thumbnail, mImageUriList.size(), lp);
            mImageUriList.add(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the large add area and the thumbnail row. The small add button stays
     * visible while the row holds 1 to 3 photos and is hidden at 4 or more.
     */
    private void changeThumbnailView() {
        Log.i("Thumbnail count : " + mImageUriList.size());
        if (mImageUriList.size() == 0) {
            mThumbnailLayout.setVisibility(View.GONE);
            mAddPicture.setVisibility(View.VISIBLE);
        } else {
            mThumbnailLayout.setVisibility(View.VISIBLE);
            mAddPicture.setVisibility(View.GONE);

            if (mImageUriList.size() < 4) {
                mThumbnailAdd.setVisibility(View.VISIBLE);
            } else {
                mThumbnailAdd.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Finds the first path equal to the button's tag and removes the row child and the list entry
     * at that same index, relying on their shared order. For duplicate paths only the first match
     * is removed.
     */
    private View.OnClickListener thumbnailDeleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                String uri = (String) v.getTag();
                for (int i = 0; i < mImageUriList.size(); i++) {
                    if (uri.equals(mImageUriList.get(i))) {
                        mThumbnailLayout.removeViewAt(i);
                        mImageUriList.remove(i);
                        // Refreshes visibility right away, so deleting the last photo brings the
                        // large add area back.
                        changeThumbnailView();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
