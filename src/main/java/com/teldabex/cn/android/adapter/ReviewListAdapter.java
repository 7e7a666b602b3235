/*
 * Binds a list of Review objects into list rows and reuses inflated rows through a holder cached
 * in each row's tag. getView fills, in order, the grade image and rating, best badge, name, date,
 * buyer flag, options, like button, delete button, thumbnails and replies. Click listeners read
 * the Review or a ReviewImageInfoTag back from the clicked view's tag. They then either post a
 * route Notification through Nexus, call ProductProxy, or show a CommonDialogFragment. The dialogs
 * go through the support fragment manager, so the Context given to the constructor must be a
 * BaseActivity.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.model.Review;
import com.teldabex.cn.android.model.ReviewComment;
import com.teldabex.cn.android.model.ReviewImage;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.view.ResolveImageView;

import java.util.ArrayList;
import java.util.List;

/*****************************************************
 * 리뷰 리스트 어댑터
 */
public class ReviewListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference as passed in; setData swaps it, and a null list yields zero rows through
	 * getCount.
	 */
	private List<Review> mReviewInfo;
	private LayoutInflater mInflater;
	/**
	 * A 60dp square with a 14dp right margin, built once and shared by every thumbnail view added
	 * in getView.
	 */
	private LinearLayout.LayoutParams mParams;

	private ImageLoader mImageLoader;
	/**
	 * Loaded once and started on the like button only after a recommend request is sent.
	 */
	private Animation mAnimTranslate;

	public ReviewListAdapter(Context context, List<Review> reviewInfo) {

		mContext = context;
		mReviewInfo = reviewInfo;
		mImageLoader = MattClient.getImageLoader();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mAnimTranslate = AnimationUtils.loadAnimation(mContext,
				R.anim.review_recommend_trans);

		// Must run after mContext is assigned, because dpToPx converts using that context.
		initLayoutParam();
	}

	public void setData(List<Review> iL) {
		mReviewInfo = iL;
		// Makes the list re-query getCount and rebind visible rows against the new list.
		notifyDataSetChanged();
	}
	private void initLayoutParam(){
		mParams = new LinearLayout.LayoutParams(DataUtil.dpToPx(mContext, 60), DataUtil.dpToPx(mContext, 60));
		mParams.setMargins(0, 0, DataUtil.dpToPx(mContext, 14), 0);
	}

	/**
	 * Stored in the row's tag so the findViewById lookups run only when a row is first inflated.
	 */
	private class ViewHolder {
		LinearLayout review_comment_layout; // 답변 레이아웃
		ResolveImageView user_image; // 유저 이미지
		Button recommend_button; // 좋아요 버튼
		TextView best_review_text; // Best Review 텍스트
		TextView reviewer_name_text; // 평가자 닉네임
		TextView review_date_text;// 리뷰 등록 날짜
		TextView buyer_text; // 구매자 여부
		TextView skin_type_text;// 옵션 스킨 타입
		RatingBar star_rating; // 평가 별점 레이팅 바
		TextView review_text; // 리뷰내용
		Button delete_review;// 삭제기능 버튼
		LinearLayout thumbnail_layout; // 썸네일 보여주기 (이미지 레이아웃)
	}

	/**
	 * Rows are recycled, so most sections set both their shown and hidden states; a section set
	 * only on one branch keeps whatever the previous review left in it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		final View v;
		ViewHolder holder;
		Review iL = mReviewInfo.get(position);

		if (convertView == null) {
			// Inflated without a parent, so the row layout's own root layout params are not
			// applied.
			v = mInflater.inflate(R.layout.listrow_review, null);
			holder = new ViewHolder();
			holder.review_comment_layout = (LinearLayout) v
					.findViewById(R.id.review_comment_layout);
			holder.user_image = (ResolveImageView) v
					.findViewById(R.id.user_image);
			holder.recommend_button = (Button) v
					.findViewById(R.id.recommend_button);
			holder.best_review_text = (TextView) v
					.findViewById(R.id.best_review_text);
			holder.reviewer_name_text = (TextView) v
					.findViewById(R.id.reviewer_name_text);
			holder.review_date_text = (TextView) v
					.findViewById(R.id.review_date_text);
			holder.buyer_text = (TextView) v.findViewById(R.id.buyer_text);
			holder.skin_type_text = (TextView) v
					.findViewById(R.id.skin_type_text);
			holder.star_rating = (RatingBar) v.findViewById(R.id.star_rating);
			holder.review_text = (TextView) v.findViewById(R.id.review_text);
			holder.delete_review = (Button) v.findViewById(R.id.delete_review);
			holder.thumbnail_layout = (LinearLayout) v
					.findViewById(R.id.thumbnail_layout);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		// Header Section

		// 유저 이미지 (등급에 따라 디폴트 이미지 변경)
		setUserImage(iL, holder.user_image, holder.star_rating);
		
		
		// best Review 노출 여부
		if (iL.isBest()) {
			// A recycled row may still show the badge from an earlier review, so it is hidden
			// again explicitly.
			holder.best_review_text.setVisibility(View.VISIBLE);
		} else {
			holder.best_review_text.setVisibility(View.GONE);
		}

		// 구매자 이름
		if (Utility.isValid(iL.getUserName())) {
			holder.reviewer_name_text.setText(iL.getUserName());
		} else {
			holder.reviewer_name_text.setText("");
		}

		// 작성 날짜
		if (iL.getDate() != null) {
			// Only set when a date exists; otherwise the text from the row's previous use stays.
			holder.review_date_text
					.setText(DataUtil.DateToString(iL.getDate()));
		}

		// 구매자 여부
		if (iL.getBuyStatus() == 1) {
			holder.buyer_text.setText(mContext.getResources().getString(
					R.string.review_buyer_ok));
			holder.buyer_text.setTextColor(mContext.getResources().getColor(
					R.color.pink));
		} else {
			holder.buyer_text.setText(mContext.getResources().getString(
					R.string.review_buyer_no));
			holder.buyer_text.setTextColor(mContext.getResources().getColor(
					R.color.review_none_buyer));
		}


		// 옵션
		if(iL.getReviewOptionItemNames() != null && iL.getReviewOptionItemNames().size() > 0){
			// Each name gets a trailing space, e.g. ["Dry", "Oily"] becomes "Dry Oily ".
			final SpannableStringBuilder builder = new SpannableStringBuilder();
			for (String optionName: iL.getReviewOptionItemNames()){
				builder.append(optionName + " ");
			}
			holder.skin_type_text.setText(builder.toString());
			holder.skin_type_text.setVisibility(View.VISIBLE);
		}else{
			holder.skin_type_text.setVisibility(View.GONE);
		}

		// 좋아요 버튼
		holder.recommend_button.setBackgroundResource(R.drawable.img_heart_pink);
		holder.recommend_button.setText(String.valueOf(iL.getRecomCnt()));
		// The Review rides in the tag so the single shared recommendListener can tell which review
		// was tapped.
		holder.recommend_button.setTag(iL);
		holder.recommend_button.setOnClickListener(recommendListener);

		// 리뷰 텍스트
		if (iL.getContent() != null) {
			holder.review_text.setText(iL.getContent());
		} else {
			holder.review_text.setText("");
		}

		// 리뷰 삭제 버튼 제어
		if (iL.isOwner()) {
			holder.delete_review.setVisibility(View.VISIBLE);
			// Tag and listener are attached only for the owner's own reviews; other rows hide the
			// button instead.
			holder.delete_review.setTag(iL);
			holder.delete_review.setOnClickListener(deleteListener);
		} else {
			holder.delete_review.setVisibility(View.GONE);
		}

		// 썸네일 리스트
		if (iL.getImg() != null && iL.getImg().size() > 0) {
			View thumbView;

			if (holder.thumbnail_layout.getChildCount() > 0) {
				// Thumbnails from the row's previous review are removed first, otherwise they
				// would pile up on each rebind.
				holder.thumbnail_layout.removeAllViews();
			}

			for (int i = 0; i < iL.getImg().size(); i++) {

				thumbView = LayoutInflater.from(mContext)
						.inflate(R.layout.review_image_thumbnail_layout, null);
				ResolveImageView thumbIV = (ResolveImageView) thumbView
						.findViewById(R.id.thumbnail_small);
				// The small thumbnail URL is displayed here, while the tag below keeps the
				// full-size URL.
				thumbIV.setImageUrl(iL.getImg().get(i).getThumbnailUrl(), mImageLoader);
				thumbView.setLayoutParams(mParams);
				// The tag carries the review's whole image list plus this image's full URL, so the
				// preview can show all images starting at the tapped one.
				thumbView.setTag(new ReviewImageInfoTag(iL.getImg(), iL.getImg().get(i).getUrl()));
				thumbView.setOnClickListener(imageClickListener);
				holder.thumbnail_layout.addView(thumbView);
			}
			holder.thumbnail_layout.setVisibility(View.VISIBLE);

		} else {
			holder.thumbnail_layout.setVisibility(View.GONE);
		}

		// 답글이 하나라도 있을경우 답글 레이아웃을 그려줌
		try {
			if (iL.getComments() != null && iL.getComments().size() > 0) {

				if (holder.review_comment_layout.getChildCount() > 0) {
					// Clears replies left over from the recycled row before the matching ones are
					// added back.
					holder.review_comment_layout.removeAllViews();
				}
				RelativeLayout replyLayout;
				for (int i = 0; i < iL.getComments().size(); i++) {
					// 리뷰에 상응하는 답글 아이템만 보여준다.
					if (iL.getReviewId() == iL.getComments().get(i)
							.getReviewId()) {

						// Reached only for comments whose review id equals this review's id;
						// others in the list are skipped.
						replyLayout = (RelativeLayout) LayoutInflater.from(
								mContext).inflate(
								R.layout.listrow_review_reply, null);

						ReviewComment reviewComment = iL.getComments().get(i);

						if (reviewComment.getUserName() != null) {
							TextView replyWriter = (TextView) replyLayout
									.findViewById(R.id.reply_writer);
							replyWriter.setText(reviewComment.getUserName());
						}

						if (reviewComment.getDate() != null) {
							TextView replyDate = (TextView) replyLayout
									.findViewById(R.id.reply_date_text);
							replyDate.setText(DataUtil.DateToString(reviewComment.getDate()));
						}

						if (reviewComment.getComment() != null) {
							TextView replyText = (TextView) replyLayout
									.findViewById(R.id.reply_text);
							replyText.setText(reviewComment.getComment());
						}

						// Caps the rows at getCommentCount. For example, with a count of 2 and
						// three matching comments, only the first two are added.
						if (holder.review_comment_layout.getChildCount() < iL.getCommentCount()) {
							holder.review_comment_layout.addView(replyLayout);
						}
					}// end of if
				}// end of for문
				holder.review_comment_layout.setVisibility(View.VISIBLE);
			} // end of if문
			else {
				holder.review_comment_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure while building replies is only printed, and the row is still returned
			// with whatever replies were already added.
			e.printStackTrace();
		}

		return v;

	}

	/**
	 * Picks the default avatar by grade band: above 4 best, above 3 excellent, above 2 so-so,
	 * above 1 bad, and 0 through 1 worst. For example, 3.5 gives excellent. A negative grade
	 * leaves both the image and the rating bar unchanged.
	 */
	private void setUserImage(Review review, ResolveImageView userImage,
			RatingBar ratingBar) {
		float grades = review.getGrade();

		// Set the grade image
		if (grades > 4.0f) {
			// best
			userImage.setDefaultImageResId(R.drawable.img_grade_best);
		} else if (grades > 3.0f) {
			// excellent
			userImage.setDefaultImageResId(R.drawable.img_grade_excellent);
		} else if (grades > 2.0f) {
			// so-so
			userImage.setDefaultImageResId(R.drawable.img_grade_soso);
		} else if (grades > 1.0f) {
			// bad
			userImage.setDefaultImageResId(R.drawable.img_grade_bad);
		} else if (grades >= 0.0f) {
			// worst
			userImage.setDefaultImageResId(R.drawable.img_grade_worst);
		}

		// Set the grade
		if (grades >= 0.0f) {
			ratingBar.setRating(grades);
		}
	}

	@Override
	public int getCount() {

		return mReviewInfo != null ? mReviewInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// No item is exposed here; listeners get their Review from view tags instead.
		return null;
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as the id.
		return position;
	}

	/**
	 * Tag for a thumbnail view, pairing the review's full image list with the full-size URL of the
	 * tapped image.
	 */
	private class ReviewImageInfoTag {
		List<ReviewImage> imageList = null;
		String url = null;

		private ReviewImageInfoTag(List<ReviewImage> list, String url) {
			this.imageList = list;
			this.url = url;
		}
	}

	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			List<String> listUri = new ArrayList<String>();
			ArrayList<ReviewImage> originImage = null;

			ReviewImageInfoTag tag = (ReviewImageInfoTag) v.getTag();
			// The cast requires the review's image list to be an ArrayList at runtime, or a
			// ClassCastException is thrown on click.
			originImage = (ArrayList<ReviewImage>) tag.imageList;
			String currentUri = tag.url;

			// Collects the full-size URLs of all images in their original order for the preview.
			for (ReviewImage uri : originImage) {
				listUri.add(uri.getUrl());
			}

			Bundle info = new Bundle();
			// currentUri marks which image the preview opens on, and isUri is passed as false.
			info.putString("currentUri", currentUri);
			info.putBoolean("isUri", false);

			// Requests the review preview page with the URL list and info bundle through the Nexus
			// notification bus.
			Nexus.getInstance().post(new Notification(mContext, "teldabex://page/review/preview", listUri, null, info));

		}
	};

	/**
	 * 추천하기 버튼 클릭
	 */
	private View.OnClickListener recommendListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Review iL = (Review) v.getTag();

            // Shows a login prompt when signed out, and a toast when the user tries to recommend
            // their own review. Otherwise it sends the recommend request, logs the event and plays
            // the animation. The count on the button is not changed here.
            if(!SessionProxy.get().isLogined()) {
                showLoginCheckDialog(mContext.getString(R.string.notice_login_for_review_recommend));
            }else{
                if(iL.isOwner()){
                    Toast.makeText(mContext, mContext.getString(R.string.notice_review_recommend_exception),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    ProductProxy.get().recommendReview(iL);
                    TrackerUtil.sendEvent("review_like", "리뷰:추천");
                    v.startAnimation(mAnimTranslate);
                }
            }
		}
	};

	/**
	 * 리뷰 삭제(삭제 아이콘 클릭 시 삭제)
	 */
	private View.OnClickListener deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Review iL = (Review) v.getTag();

			if (iL != null) {
				deleteConfirmPopup(iL);
			}
		}
	};

    /**
     * The positive button posts the login route and dismisses, and the negative button only
     * dismisses.
     */
    private void showLoginCheckDialog(String message) {
        CommonDialogFragment confirmPopup = CommonDialogFragment.build(message);
        confirmPopup.setPositiveButtonListener(mContext.getString(R.string.login), new CommonDialogFragment.OnClickButtonListener() {
            @Override
            public void onButtonClick(CommonDialogFragment dialog) {

                Bundle bundle = new Bundle();
                Nexus.getInstance().post(new Notification(mContext, "teldabex://login", bundle));

                dialog.dismiss();
            }
        }).setNegativieButtonListener(mContext.getString(R.string.close), new CommonDialogFragment.OnClickButtonListener() {
            @Override
            public void onButtonClick(CommonDialogFragment dialog) {
                dialog.dismiss();
            }
        });

        // The cast fails unless the adapter's context is a BaseActivity.
        FragmentTransaction ft = ((BaseActivity)mContext).getSupportFragmentManager().beginTransaction();
        ft.add(confirmPopup, "login");
        // The state-loss-tolerant commit lets the dialog be added even after the activity has
        // saved its state.
        ft.commitAllowingStateLoss();
    }

	/**
	 * Confirming calls ProductProxy.deleteReview and logs the event. The adapter's list is not
	 * touched here, so the row remains until new data arrives through setData.
	 */
	private void deleteConfirmPopup(final Review review) {
		CommonDialogFragment confirmPopup = CommonDialogFragment.build(mContext.getString(R.string.notice_delete));
		confirmPopup.setPositiveButtonListener(mContext.getString(R.string.delete), new CommonDialogFragment.OnClickButtonListener() {
			@Override
			public void onButtonClick(CommonDialogFragment dialog) {
				ProductProxy.get().deleteReview(review);

				TrackerUtil.sendEvent("review_delete", "리뷰:삭제");
			}
		}).setNegativieButtonListener(mContext.getString(R.string.cancel), new CommonDialogFragment.OnClickButtonListener() {
			@Override
			public void onButtonClick(CommonDialogFragment dialog) {
				dialog.dismiss();
			}
		});

		FragmentTransaction ft = ((BaseActivity)mContext).getSupportFragmentManager().beginTransaction();
		ft.add(confirmPopup, "delete_confirm");
		ft.commitAllowingStateLoss();
	}

}
