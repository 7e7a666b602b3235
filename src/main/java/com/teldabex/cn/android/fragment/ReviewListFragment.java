/*
 * Shows the reviews for one product page in a ListView, with a rebuilt header (average rating,
 * review count, write button, sort and filter controls, the user's own review) and a footer that
 * loads the next page. loadReview sends the current page, sort and filter state to ProductProxy,
 * and results come back asynchronously through the @Listener methods rather than as return values.
 * reviewLoadListener rebuilds the header if it was removed, appends the page to mReviewDataList,
 * updates the adapter and decides whether the footer stays visible. Sort or filter changes and
 * write or delete notifications all go through refreshReview, which resets paging before
 * reloading, while a footer click only advances the page.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.ReviewListAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.enums.ReviewOrderTypeStatus;
import com.teldabex.cn.android.enums.SkinType;
import com.teldabex.cn.android.model.Review;
import com.teldabex.cn.android.model.ReviewComment;
import com.teldabex.cn.android.model.ReviewFilters;
import com.teldabex.cn.android.model.ReviewImage;
import com.teldabex.cn.android.model.ReviewInfo;
import com.teldabex.cn.android.model.ReviewList;
import com.teldabex.cn.android.model.ReviewOption;
import com.teldabex.cn.android.model.ReviewOrderType;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.utility.UmengUtil;
import com.teldabex.cn.android.view.ResolveImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReviewListFragment extends ContentFragment {

    private static final String TAG = ReviewListFragment.class.getSimpleName();

    private int mPageId;
    private String mPageTitle;
    /**
     * One-based page number sent with each request; init and refreshReview set it to 1 and the
     * footer click increments it.
     */
    private int mCurrentReviewPage = 1;
    /**
     * Running total of reviews appended so far, compared in setFooter against the server's count
     * to decide whether another page exists.
     */
    private int mCurrentReviewCnt = 0;
    private TextView mNumberRatingTv;
    private TextView mRatingCntTv;
    private TextView mOrderByTv;
    private TextView mSkinTypeTv;
    private RatingBar mRatingBar;
    /**
     * Direction flag for the current order type, passed straight to loadReviews and set from the
     * order dialog.
     */
    private boolean mReverseOrder = false;
    /**
     * Order type string sent to the server; it starts as the first server-provided type, or "date"
     * when none were supplied.
     */
    private String mReviewOrderType;
    /**
     * Accumulates every loaded page; the adapter is given this same list object, so clearing or
     * appending here changes what the adapter holds.
     */
    private List<Review> mReviewDataList;
    /**
     * Latest response from reviewLoadListener, replaced on every load and read later by the write
     * button, setFooter and reviewWriteCheckListener.
     */
    private ReviewInfo mReviewInfo;
    private ListView mListView;
    private ReviewListAdapter mReviewListAdapter;
    private LinearLayout mHeaderLayout;
    private RelativeLayout mFooterLayout;
    private SkinType mSkinType;
    private boolean isRefresh = false;
    private boolean isMore = false;

    private ArrayList<ReviewOption> mReviewOptions;
    private ArrayList<ReviewFilters> mReviewFilters;
    private ArrayList<ReviewOrderType> mReviewOrderTypes;

    /**
     * Filter selections from the filter dialog, sent with each request and handed back to the
     * dialog so it can preselect them; the dialog result replaces the whole map.
     */
    private HashMap<Integer, Integer> mSelectedTypeMap;

    /**
     * Buyer-only and photo-only filter flags, set together with mSelectedTypeMap by the filter
     * dialog callback.
     */
    private boolean mIsBuySelected = false;
    private boolean mIsPhotoSelected = false;

    private ImageLoader mImageLoader;

    /**
     * Position in mReviewOrderTypes of the chosen sort option, used to label the sort control and
     * to preselect the entry when the order dialog opens.
     */
    private int orderIndex = 0;

    /**
     * Returns a new instance of this fragment with the given arguments.
     */
    public static Fragment newInstance(Bundle bundle) {
        // init reads pageId, dealTitle, reviewOptions, reviewFilters and reviewOrderTypes from
        // this bundle, so callers are expected to supply those keys.
        Fragment fragment = new ReviewListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the page-view session started in onResume; the page name must match the one passed
        // to onPageStart for the pair to be recorded together.
        MobclickAgent.onPageEnd("reviewList:page");
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen and page-view tracking runs on every resume, so returning from a child screen
        // counts as a new view.
        TrackerUtil.sendView("review:리뷰");

        MobclickAgent.onPageStart("reviewList:page");
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_review, container, false);
        // Captured here so that setFooterView, setHeaderView and the adapter setup can all use the
        // same ListView later.
        mListView = (ListView) v.findViewById(R.id.review_list);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: init sets the page, order type and filter map that loadReview sends, and
        // the footer is attached before the first response creates the adapter.
        init();
        setFooterView();
        loadReview();
    }

    private void init() {
        Bundle bundle = getArguments();
        // Reads the arguments set by newInstance; each missing key simply leaves its field at the
        // Bundle default.
        mPageId = bundle.getInt("pageId");
        mPageTitle = bundle.getString("dealTitle");
        mReviewOptions = bundle.getParcelableArrayList("reviewOptions");
        mReviewFilters = bundle.getParcelableArrayList("reviewFilters");
        mReviewOrderTypes = bundle.getParcelableArrayList("reviewOrderTypes");
        mReviewDataList = new ArrayList<Review>();


        // Defaults the sort to the first server-provided order type; with a null or empty list the
        // request falls back to "date".
        if (mReviewOrderTypes != null && mReviewOrderTypes.size() != 0) {
            mReviewOrderType = mReviewOrderTypes.get(0).getOrderType();
        } else {
            mReviewOrderType = "date";
        }

        mReverseOrder = false;
        mCurrentReviewPage = 1;

        // Shared loader used by setThumbnailLayout to fetch review thumbnails.
        mImageLoader = MattClient.getImageLoader();
        mSelectedTypeMap = new HashMap<Integer, Integer>();
    }

    private void setHeaderView() {
        // Builds a header only when none is attached; refreshReview and the footer click remove
        // it, so the next response inflates a fresh header with an empty my-review area.
        if (mListView.getHeaderViewsCount() <= 0) {
            // Inflated without a parent because the ListView supplies layout params when it is
            // added as a header view.
            mHeaderLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.review_header_layout, null);
            RelativeLayout layout = (RelativeLayout) mHeaderLayout.findViewById(R.id.rating_layout);
            mRatingBar = (RatingBar) mHeaderLayout.findViewById(R.id.star_rating);
            mNumberRatingTv = (TextView) mHeaderLayout.findViewById(R.id.number_rating);
            mRatingCntTv = (TextView) mHeaderLayout.findViewById(R.id.review_count);
            mHeaderLayout.findViewById(R.id.review_write_layer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Three outcomes: a logged-out user is sent to login, a writable state from
                	// the latest response opens the write page with this page's id, title and
                	// options, and anything else shows a purchase-required toast.
                	if(!getSession().isLogined()) {
                		String msg = getResources().getString(R.string.notice_login_for_writing_review);
                 		showLoginCheckDialog(msg);
 		            } else if (mReviewInfo.isWriteable()) {
 		                Bundle bundle = new Bundle();
 		                bundle.putInt("pageId", mPageId);
 		                bundle.putString("dealTitle", mPageTitle);
 		                bundle.putParcelableArrayList("reviewOptions", mReviewOptions);
 		                sendNotification("teldabex://page/review", bundle);
 		               TrackerUtil.sendEvent("review_write", "리뷰:쓰기");
 		            } else {
 		            	String msg = getResources().getString(R.string.notice_purchase_for_writing_review);
 		            	Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
 		            }
                }
            });

            mOrderByTv = (TextView) mHeaderLayout.findViewById(R.id.order_by);
            mOrderByTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrderDialog();
                    TrackerUtil.sendEvent("리뷰정렬 클릭", "review_order");
                    UmengUtil.sendEventMsg(getActivity().getApplicationContext(),"review_order");
                }
            });

            mSkinTypeTv = (TextView) mHeaderLayout.findViewById(R.id.skin_type);
            mSkinTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterDialog();
                    TrackerUtil.sendEvent("리뷰필터 클릭", "review_filter");
                    UmengUtil.sendEventMsg(getActivity().getApplicationContext(),"review_filter");
                }
            });

            // A logged-out user never sees the my-review section; for logged-in users
            // reviewWriteCheckListener decides its visibility.
            if(!getSession().isLogined()) {
                mHeaderLayout.findViewById(R.id.my_review).setVisibility(View.GONE);
            }
            mListView.addHeaderView(mHeaderLayout);
        }
    }

    /* 리뷰 작성 검사 결과 */
    @Listener("noti/review/write/check")
    public void reviewWriteCheckListener(INotification notification){
        // Expects a JSON body with status, writeable and myReviewList; status 200 shows the write
        // button, 409 shows the user's existing review instead, and any exception is caught and
        // logged.
        try{
            JSONObject obj = (JSONObject) notification.getBody();

            Log.i(TAG, "testest " + notification.getBody());

            if(obj != null){
                int status = obj.optInt("status");

                JSONObject reviewList = obj.optJSONObject("myReviewList");
                boolean writeable = obj.optBoolean("writeable");

                // Only a true value is copied into mReviewInfo, so a false in this response leaves
                // whatever the last review load reported.
                if(writeable)
                {
                    mReviewInfo.setWriteable(writeable);
                }
                Log.i(TAG, "mtestest " + status+ " reviewList " + reviewList);

                Log.i(TAG, "myReviewObject.toString() " + reviewList.toString());
                Gson gson = new Gson();
                // Gson maps the nested myReviewList object onto ReviewList by field name.
                ReviewList mList = gson.fromJson(reviewList.toString(), ReviewList.class);

                // Statuses other than 200 and 409 leave both header sections as they were.
                if(status == 200){
                    Log.i(TAG, "reviewWriteCheckListener no");
                    mHeaderLayout.findViewById(R.id.my_review).setVisibility(View.GONE);
                    mHeaderLayout.findViewById(R.id.review_write_layer).setVisibility(View.VISIBLE);
                }else if(status == 409){
                    Log.i(TAG, "reviewWriteCheckListener yes");
                    mHeaderLayout.findViewById(R.id.my_review).setVisibility(View.VISIBLE);
                    mHeaderLayout.findViewById(R.id.review_write_layer).setVisibility(View.GONE);

                    setMyReview(mList);

                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates one row for each review in the list and lets setReviewInfo insert it into the
     * header; a null list or a count of zero adds nothing.
     */
    private void setMyReview(ReviewList myReviewList) {

        Log.i(TAG, "setMyReview 1");
        if (myReviewList != null && myReviewList.getCount() > 0) {
            Log.i(TAG, "setMyReview 2");
            LinearLayout v;
            for (int i = 0; i < myReviewList.getData().size(); i++) {
                Log.i(TAG, "setMyReview 3");
                // A fresh row per review, because setReviewInfo attaches the view it receives to
                // the header.
                v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listrow_review, null);
                setReviewInfo(v, myReviewList.getData().get(i), false);
            }
        }

    }

    /**
     * Fills a single review row and inserts it into the header's my_review container at child
     * index 1, so later rows go above earlier ones: inserting A then B gives B, A after whatever
     * sits at index 0.
     */
    private void setReviewInfo(LinearLayout v, final Review review, boolean isBest) {
        if (review != null) {
            ResolveImageView userImage = (ResolveImageView) v.findViewById(R.id.user_image);
            TextView best_text = (TextView) v.findViewById(R.id.best_review_text);
            TextView reviewerName = (TextView) v.findViewById(R.id.reviewer_name_text);
            TextView reviewDatetext = (TextView) v.findViewById(R.id.review_date_text);
            View review_top_divider = v.findViewById(R.id.review_top_divider);
            TextView buyerText = (TextView) v.findViewById(R.id.buyer_text);
            TextView skinTypeText = (TextView) v.findViewById(R.id.skin_type_text);
            RatingBar reviewRating = (RatingBar) v.findViewById(R.id.star_rating);
            Button recommendButton = (Button) v.findViewById(R.id.recommend_button);
            TextView reviewText = (TextView) v.findViewById(R.id.review_text);
            Button deleteButton = (Button) v.findViewById(R.id.delete_review);
            LinearLayout thumbnailLayout = (LinearLayout) v.findViewById(R.id.thumbnail_layout);

            float grades = review.getGrade();

            // Picks the default avatar by grade band, for example 4.5 gives best, exactly 3.0
            // gives soso and 1.0 gives worst; a negative grade sets no default image.
            if (grades > 4.0f)
                userImage.setDefaultImageResId(R.drawable.img_grade_best);
            else if (grades > 3.0f)
                userImage.setDefaultImageResId(R.drawable.img_grade_excellent);
            else if (grades > 2.0f)
                userImage.setDefaultImageResId(R.drawable.img_grade_soso);
            else if (grades > 1.0f)
                userImage.setDefaultImageResId(R.drawable.img_grade_bad);
            else if (grades >= 0.0f)
                userImage.setDefaultImageResId(R.drawable.img_grade_worst);

            review_top_divider.setBackgroundColor(getResources().getColor(R.color.pink));
            // The top divider is drawn as a full-width pink bar 2dp tall.
            LinearLayout.LayoutParams diverParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DataUtil.dpToPx(getActivity(), 2.0f));
            review_top_divider.setLayoutParams(diverParam);

            // A negative grade leaves the rating bar at its layout default.
            if (grades >= 0.0f) {
                reviewRating.setRating(grades);
            }
            if (Utility.isValid(review.getUserName())) {
                reviewerName.setText(review.getUserName());
            }
            if (review.getDate() != null) {
                reviewDatetext.setText(DataUtil.DateToString(review.getDate()));
            }

            // Only a buy status of exactly 1 is labelled as a buyer in pink; every other value
            // gets the non-buyer text and color.
            if (review.getBuyStatus() == 1) {
                buyerText.setText(getResources().getString(R.string.review_buyer_ok));
                buyerText.setTextColor(getResources().getColor(R.color.pink));
            } else {
                buyerText.setText(getResources().getString(R.string.review_buyer_no));
                buyerText.setTextColor(getResources().getColor(R.color.review_none_buyer));
            }

            if (isBest) {
                best_text.setVisibility(View.VISIBLE);
            } else {
                best_text.setVisibility(View.GONE);
            }

            // Joins option names with a trailing space each, so ["A", "B"] becomes "A B ".
            if (review.getReviewOptionItemNames() != null && review.getReviewOptionItemNames().size() > 0) {
                SpannableStringBuilder skinType = new SpannableStringBuilder();
                for (String string : review.getReviewOptionItemNames()) {
                    Log.e("string ; " + string);
                    skinType.append(string + " ");
                }
                skinTypeText.setText(skinType.toString());
            }

            recommendButton.setBackgroundResource(R.drawable.img_heart_pink);

            recommendButton.setText(String.valueOf(review.getRecomCnt()));
            // In this row the recommend button only shows a notice toast and sends no request.
            recommendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.notice_review_recommend_exception), Toast.LENGTH_SHORT).show();
                }
            });

            if (review.getContent() != null) {
                reviewText.setText(review.getContent());
            }

            // Only the review's owner gets a delete button, and it opens a confirmation dialog
            // instead of deleting directly.
            if (review.isOwner()) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteConfirmPopup(review);
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            // Adds one thumbnail per image, in list order; the whole strip is hidden when there
            // are no images.
            if (review.getImg() != null && review.getImg().size() > 0) {
                for (int i = 0; i < review.getImg().size(); i++) {
                    RelativeLayout thumbnail = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.review_image_thumbnail_layout, null);
                    setThumbnailLayout(thumbnailLayout, thumbnail, review.getImg().get(i), review);
                }
                thumbnailLayout.setVisibility(View.VISIBLE);
            } else {
                thumbnailLayout.setVisibility(View.GONE);
            }

            // Replies are appended below the row content, and rows that have replies get a 17dp
            // bottom margin.
            if (review.getComments() != null && review.getComments().size() > 0) {

                for (int i = 0; i < review.getComments().size(); i++) {
                    RelativeLayout reply_layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.listrow_review_reply, null);
                    setReviewReply(v, reply_layout, review.getComments().get(i));
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, DataUtil.dpToPx(getActivity(), 17.0f));
                v.setLayoutParams(lp);
            }

            // Tags the row with its review id so it can be matched to a review later.
            v.setTag(review.getReviewId());

            // Relies on setHeaderView having created mHeaderLayout before this runs.
            LinearLayout my_review = (LinearLayout) mHeaderLayout.findViewById(R.id.my_review);
            my_review.addView(v, 1);
        }
    }

    /**
     * Sets each reply field only when the comment provides it, leaving the layout's default text
     * otherwise, then appends the reply to the end of the review row.
     */
    private void setReviewReply(LinearLayout v, View reply_layout, ReviewComment review) {
        if (review.getUserName() != null) {
            TextView reply_writer = (TextView) reply_layout.findViewById(R.id.reply_writer);
            reply_writer.setText(review.getUserName());
        }
        if (review.getDate() != null) {
            TextView reply_date_text = (TextView) reply_layout.findViewById(R.id.reply_date_text);
            reply_date_text.setText(DataUtil.DateToString(review.getDate()));
        }
        if (review.getComment() != null) {
            TextView reply_text = (TextView) reply_layout.findViewById(R.id.reply_text);
            reply_text.setText(review.getComment());
        }

        v.addView(reply_layout);
    }

    /**
     * The footer acts as a load-more button: it flags a load-more, advances the page, removes the
     * header so the response can rebuild it, and requests the next page, which reviewLoadListener
     * appends.
     */
    private void setFooterView() {
        try {
            mFooterLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.review_footer_layout, null);
            mFooterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMore = true;
                    mCurrentReviewPage++;

                    if (mListView != null && mListView.getHeaderViewsCount() > 0) {
                        mListView.removeHeaderView(mHeaderLayout);
                    }
                    loadReview();
                }
            });
            // Attached once during setup; setFooter only toggles its visibility afterwards.
            mListView.addFooterView(mFooterLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the footer visible while fewer reviews are loaded than the response's list count, for
     * example with a count of 25 and pages of 10 it shows after 10 and 20 and hides at 25; errors
     * are logged and ignored.
     */
    private void setFooter() {
        Log.i(TAG, "mCurrentReviewCnt : " + mCurrentReviewCnt);
        Log.i(TAG, "totalCnt : " + mReviewInfo.getReviewList().getCount());

        try {
            if (mCurrentReviewCnt < mReviewInfo.getReviewList().getCount()) {
                mFooterLayout.setVisibility(View.VISIBLE);
            } else {
                mFooterLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadReview() {
        // Sends the full current state (page, order, direction, buyer, photo and option filters);
        // the result arrives in reviewLoadListener.
        ProductProxy.get().loadReviews(mPageId, mReviewOrderType, mReverseOrder, mCurrentReviewPage, mIsBuySelected, mIsPhotoSelected, mSelectedTypeMap);
    }

    @Listener("noti/reviews/loaded")
    public void reviewLoadListener(INotification notification) {
        // A null body skips all updates, leaving the list, header and footer unchanged.
        mReviewInfo = null;
        mReviewInfo = (ReviewInfo) notification.getBody();

        if (mReviewInfo != null) {
            // Rebuilds the header only if a refresh or load-more removed it.
            setHeaderView();

            // A zero average or zero count leaves the freshly inflated header at its layout
            // defaults rather than showing zero.
            if (mReviewInfo.getReviewAvg() != 0f) {
                mRatingBar.setRating(mReviewInfo.getReviewAvg());
            }

            if (mReviewInfo.getReviewAvgPercent() != 0) {
                // The average percent is formatted into the review_review_point resource string.
                mNumberRatingTv.setText(String.format(getResources().getString(R.string.review_review_point), mReviewInfo.getReviewAvgPercent()));
            }
            if (mReviewInfo.getTotalCnt() > 0) {
                mRatingCntTv.setText(String.format(getResources().getString(R.string.review_review_cnt_long), mReviewInfo.getTotalCnt()));
            }

            // A null or empty mReviewOrderTypes hides the sort label, as init tolerated null. The
            // label comes from orderIndex, which only the order dialog changes.
            if (mReviewOrderTypes == null || mReviewOrderTypes.size() == 0) {
                ((TextView) getView().findViewById(R.id.order_by)).setVisibility(View.GONE);
            } else {
                ((TextView) getView().findViewById(R.id.order_by)).setText(mReviewOrderTypes.get(orderIndex).getTitle());
            }

            // Appends this page to the accumulated list; nothing here removes earlier pages, which
            // only refreshReview clears.
            mReviewDataList.addAll(mReviewInfo.getReviewList().getData());
            // Adds this page's size to the running total, for example two pages of 10 give 20,
            // which setFooter compares with the server's count.
            mCurrentReviewCnt += mReviewInfo.getReviewList().getData().size();

            setFooter();

            // The adapter is created once on the first response and reused; later responses pass
            // the same list back through setData.
            if (mReviewListAdapter == null) {
                mReviewListAdapter = new ReviewListAdapter(getActivity(), mReviewDataList);
                mListView.setAdapter(mReviewListAdapter);
            } else {
                mReviewListAdapter.setData(mReviewDataList);
            }
            isRefresh = false;
            isMore = false;
        }
    }

    /* 리뷰 삭제 리스너 */
    @Listener("noti/review/delete")
    public void reviewDeleteLoadedListener(INotification notification) {
        // The sender is the deleted review, and only deletions for this page trigger a reload; any
        // exception is logged.
        try {
            Review sender = (Review) notification.getSender();

            if (sender != null && sender.getPageId() == mPageId) {
                JSONObject body = (JSONObject) notification.getBody();
                int status = body.optInt("status");

                // The success toast depends on status 200, but the reset and reload below run for
                // every status.
                if (status == 200) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.success_delete_review), Toast.LENGTH_SHORT).show();
                }

                // Resets the sort to the first order type in ascending mode, while the filter
                // selections are kept for the reload.
                mSkinType = SkinType.NONE;
                mReverseOrder = false;
                mReviewOrderType = mReviewOrderTypes.get(0).getOrderType();

                refreshReview();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 리뷰 추천 리스너 */
    @Listener("noti/review/recommend")
    public void reviewRecommendLoadedListener(INotification notification) {
        // Shows the server message if present, then bumps the local recommend count only when
        // totRecomCnt is nonzero and the sender review belongs to this page.
        JSONObject body = (JSONObject) notification.getBody();
        Review sender = (Review) notification.getSender();

        String msg = body.optString("msg");
        if (Utility.isValid(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        JSONObject reviewRecommand = body.optJSONObject("reviewRecommand");
        if (reviewRecommand != null) {
            int tot = reviewRecommand.optInt("totRecomCnt");
            // The first review whose id matches the sender gets the sender's count plus one, for
            // example 4 becomes 5, and the adapter is told to redraw.
            if (tot != 0) {
                if (sender.getPageId() == mPageId) {
                    int size = mReviewDataList.size();
                    for (int i = 0; i < size; i++) {
                        if (mReviewDataList.get(i).getReviewId() == sender.getReviewId()) {
                            mReviewDataList.get(i).setRecomCnt((sender.getRecomCnt()+1));
                            break;
                        }
                    }
                    mReviewListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /* 리뷰  작성 리스너 */
    @Listener("noti/review/write")
    public void reviewWriteLoadedListener(INotification notification) {
        // A written review on this page resets the sort to its default exactly like a deletion and
        // reloads from page 1.
        try {
            JSONObject body = (JSONObject) notification.getBody();
            body.optInt("status");
            Review sender = (Review) notification.getSender();

            if (sender != null && sender.getPageId() == mPageId) {
                mSkinType = SkinType.NONE;
                mReverseOrder = false;
                mReviewOrderType = mReviewOrderTypes.get(0).getOrderType();

                refreshReview();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging to page 1 with a zero count, clears the accumulated list, removes the header
     * so the next response rebuilds it, then requests the first page again.
     */
    private void refreshReview() {
        isRefresh = true;
        mCurrentReviewCnt = 0;
        mCurrentReviewPage = 1;

        if (mReviewDataList != null) {
            mReviewDataList.clear();
        }
        if (mListView != null && mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mHeaderLayout);
        }

        loadReview();
    }

    /**
     * Maps an order type and direction to an analytics category and action; any type other than
     * DATE or GRADE falls into the recommend labels.
     */
    private void sendGASendEvent(ReviewOrderTypeStatus type, boolean reverse) {
        String category = "";
        String action = "";

        if (type == ReviewOrderTypeStatus.DATE) {
            if (reverse) {
                category = "리뷰정렬:예전리뷰순";
                action = "review_order_old";
            } else {
                category = "리뷰정렬:최근리뷰순";
                action = "review_order_recent";
            }
        } else if (type == ReviewOrderTypeStatus.GRADE) {
            if (reverse) {
                category = "리뷰정렬:별점높은순";
                action = "review_oder_star_asc";
            } else {
                category = "리뷰정렬:별점높은순";
                action = "review_order_star_desc";
            }
        } else {
            if (reverse) {
                category = "리뷰정렬:추천적은순";
                action = "review_order_like_asc";
            } else {
                category = "리뷰정렬:추천많은순";
                action = "review_order_like_desc";
            }
        }

        TrackerUtil.sendEvent(category, action);
    }

    /**
     * Returns the display label for an order type and direction; a null or unmatched type falls
     * back to the recent_order_popup string.
     */
    private String getStringValue(ReviewOrderTypeStatus type, boolean reverse) {
        String order = null;
        if (type == ReviewOrderTypeStatus.DATE) {
            if (reverse) {
                order = getResources().getString(R.string.old_order);
            } else {
                order = getResources().getString(R.string.recent_order);
            }
        } else if (type == ReviewOrderTypeStatus.GRADE) {
            if (reverse) {
                order = getResources().getString(R.string.low_star_order);
            } else {
                order = getResources().getString(R.string.high_star_order);
            }
        } else if (type == ReviewOrderTypeStatus.RECOMMEND) {
            if (reverse) {
                order = getResources().getString(R.string.low_recom_order);
            } else {
                order = getResources().getString(R.string.high_recom_order);
            }
        }

        if (order == null) {
            order = getResources().getString(R.string.recent_order_popup);
        }

        return order;

    }

    /**
     * Returns the label for a skin type, where NONE, null and any unmatched value all give the
     * all-skin text.
     */
    private String getStringValue(SkinType type) {
        String stringValue = null;

        if (type == SkinType.NONE) {
            stringValue = getResources().getString(R.string.skin_type_all);
        } else if (type == SkinType.DRY) {
            stringValue = getResources().getString(R.string.skin_type_dry);
        } else if (type == SkinType.NEUTRAL) {
            stringValue = getResources().getString(R.string.skin_type_neutral);
        } else if (type == SkinType.OILY) {
            stringValue = getResources().getString(R.string.skin_type_oily);
        } else if (type == SkinType.COMPLEX) {
            stringValue = getResources().getString(R.string.skin_type_complex);
        } else {
            stringValue = getResources().getString(R.string.skin_type_all);
        }

        return stringValue;
    }

    /**
     * Returns the icon for a skin type, defaulting to the all-skin icon for NONE, null or
     * unmatched values.
     */
    private int getDrawableValue(SkinType type) {
        int stringValue = R.drawable.icon_all_small_white;

        if (type == SkinType.NONE) {
            stringValue = R.drawable.icon_all_small_white;
        } else if (type == SkinType.DRY) {
            stringValue = R.drawable.icon_dry_small_white;
        } else if (type == SkinType.NEUTRAL) {
            stringValue = R.drawable.icon_neutral_small_white;
        } else if (type == SkinType.OILY) {
            stringValue = R.drawable.icon_oily_small_white;
        } else if (type == SkinType.COMPLEX) {
            stringValue = R.drawable.icon_complex_small_white;
        }

        return stringValue;
    }

    /**
     * Sends a filter analytics event; NONE, null and unmatched types report the all-skin category.
     */
    private void sendGASendEvent(SkinType type) {
        String category = "";
        String action = "";

        if (type == SkinType.DRY) {
            category = "리뷰피부필터:건성";
            action = "review_filter_dry";
        } else if (type == SkinType.NEUTRAL) {
            category = "리뷰피부필터:중성";
            action = "review_filter_normal";
        } else if (type == SkinType.OILY) {
            category = "리뷰피부필터:지성";
            action = "review_filter_oily";
        } else if (type == SkinType.COMPLEX) {
            category = "리뷰피부필터:복합성";
            action = "review_filter_combination";
        } else {
            category = "리뷰피부필터:모든피부";
            action = "review_filter_all";
        }

        TrackerUtil.sendEvent(category, action);
    }

    /**
     * Sends the login route with an empty bundle, so the passed message is not shown by this
     * method.
     */
    private void showLoginCheckDialog(String msg) {

        Bundle bundle = new Bundle();

        sendNotification("teldabex://login", bundle);

    }

    /**
     * Opens the filter dialog with the current selections preselected; its callback stores the new
     * buyer, photo and option choices and reloads from page 1.
     */
    private void showFilterDialog() {
        ReviewFilterDialogFragment myFrag = ReviewFilterDialogFragment.newInstance(getActivity(), mReviewOptions, mReviewFilters, mSelectedTypeMap, mIsBuySelected, mIsPhotoSelected);

        myFrag.setClickListener(new ReviewFilterDialogFragment.OnClickBtnListener() {
            @Override
            public void onButtonClick(ReviewFilterDialogFragment dialog, HashMap<Integer, Integer> selectedType, boolean isBuySelected, boolean isCameraSelected) {
                mIsBuySelected = isBuySelected;
                mIsPhotoSelected = isCameraSelected;
                // The dialog's map replaces the field, so later requests send whatever that
                // instance holds.
                mSelectedTypeMap = selectedType;
                refreshReview();
                dialog.dismiss();
            }
        });

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(myFrag, ReviewFilterDialogFragment.TAG);
        // commitAllowingStateLoss lets the dialog open even after state was saved, at the cost of
        // the transaction being lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the order dialog with the current index selected; the callback stores the index,
     * direction and order type, then reloads from page 1.
     */
    private void showOrderDialog() {
        ReviewOrderDialogFragment myFrag = ReviewOrderDialogFragment.newInstance(getActivity(), mReviewOrderTypes, orderIndex);
        myFrag.setClickListener(new ReviewOrderDialogFragment.OnClickBtnListener() {
            @Override
            public void onButtonClick(ReviewOrderDialogFragment dialog, String orderType, boolean reverse, int index) {
                orderIndex = index;
                mReverseOrder = reverse;
                mReviewOrderType = orderType;
                refreshReview();
                dialog.dismiss();
            }
        });
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(myFrag, ReviewFilterDialogFragment.TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Asks for confirmation before deleting; the positive button starts the delete request, whose
     * result arrives in reviewDeleteLoadedListener.
     */
    private void deleteConfirmPopup(final Review review) {
        final CommonDialogFragment confirmPopup = CommonDialogFragment
        		.build(getResources().getString(R.string.notice_delete));
        
        confirmPopup.setPositiveButtonListener(getResources().getString(R.string.delete), new CommonDialogFragment.OnClickButtonListener() {
            @Override
            public void onButtonClick(CommonDialogFragment dialog) {
                //delete review
                ProductProxy.get().deleteReview(review);
                TrackerUtil.sendEvent("review_delete", "리뷰:삭제");
                UmengUtil.sendEventMsg(getActivity().getApplicationContext(),"review_delete");
            }
        }).setNegativieButtonListener(getResources().getString(R.string.cancel), new CommonDialogFragment.OnClickButtonListener() {
            @Override
            public void onButtonClick(CommonDialogFragment dialog) {
            	dialog.dismiss();
            }
        });

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(confirmPopup, "delete_confirm");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Loads the thumbnail through the shared image loader, sizes it to a 60dp square with a 14dp
     * right margin and appends it to the row's strip.
     */
    private void setThumbnailLayout(LinearLayout parent, RelativeLayout thumbnail, final ReviewImage data, final Review review) {
        ResolveImageView thumbnailSmall = (ResolveImageView) thumbnail.findViewById(R.id.thumbnail_small);
        thumbnailSmall.setImageUrl(data.getThumbnailUrl(), mImageLoader);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DataUtil.dpToPx(getActivity(), 60.0f), DataUtil.dpToPx(getActivity(), 60.0f));
        params.setMargins(0, 0, DataUtil.dpToPx(getActivity(), 14.0f), 0);
        thumbnail.setLayoutParams(params);

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the full-size URLs of all of the review's images in order and passes
                // the tapped one as currentUri, so the preview can open at that image.
                ArrayList<String> imageUrlList = new ArrayList<String>();
                for (ReviewImage image : review.getImg()) {
                    imageUrlList.add(image.getUrl());
                }
                Bundle bundle = new Bundle();
                bundle.putString("currentUri", data.getUrl());
                bundle.putBoolean("isUri", false);
                sendNotification("teldabex://page/review/preview", imageUrlList, null, bundle);
            }
        });

        parent.addView(thumbnail);
    }

}
