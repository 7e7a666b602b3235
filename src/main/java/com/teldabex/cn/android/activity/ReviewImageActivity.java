/*
 * A full-screen, swipeable viewer for the list of image strings passed as "fragment_data". An
 * optional "data" bundle gives isUri and currentUri. isUri chooses between two kinds of page:
 * entries parsed as Uris and loaded by ImageInternalFetcher into plain ImageViews, or entries
 * passed as URL strings to SlidingImgFragment pages. currentUri chooses the first page shown. The
 * order in onCreate matters: init fills the lists and the start position, initView finds the
 * views, and setViewPager then builds the adapter from both.
 */
package com.teldabex.cn.android.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.fragment.SlidingImgFragment;
import com.teldabex.cn.android.utility.ImageInternalFetcher;

import java.util.ArrayList;

public class ReviewImageActivity extends BaseActivity implements View.OnClickListener {

  private ImageLoader mImageLoader;
  private ImageInternalFetcher mImageFetcher;
  private ArrayList<String> mImageStringList;
  private ArrayList<Uri> mImageURIList;
  private ViewPager mViewPager;
  private RelativeLayout mTopLayer;
  private ImageView mCloseBtn;
  /**
   * This stays 0 when currentUri is absent or matches no entry.
   */
  private int mCurrentPosition = 0;
  private boolean isUri = false;
  private String currentUri;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.fragment_review_image);
    init();
    initView();
    setViewPager();
  }

  private void init() {
    mImageLoader = MattClient.getImageLoader();
    mImageURIList = new ArrayList<>();
    Bundle bundle = getIntent().getBundleExtra("data");
    if (bundle != null) {
      isUri = bundle.getBoolean("isUri", false);
      currentUri = bundle.getString("currentUri");
    }
    mImageStringList = getIntent().getStringArrayListExtra("fragment_data");

    mImageFetcher = new ImageInternalFetcher(this, 1024);

    // A single pass finds the start page and builds the Uri list in the same order, so the Uri at
    // position i is the string at position i. If an entry appears twice, the last match wins: for
    // [a, b, a] with currentUri a, the position is 2.
    for (int i = 0; i < mImageStringList.size(); i++) {
      if (currentUri != null && currentUri.equals(mImageStringList.get(i))) {
        mCurrentPosition = i;
      }
      if (isUri) {
        mImageURIList.add(Uri.parse(mImageStringList.get(i)));
      }
    }
  }

  private void initView() {
    mTopLayer = (RelativeLayout) findViewById(R.id.top_layer);
    mViewPager = (ViewPager) findViewById(R.id.pager);
    mCloseBtn = (ImageView) findViewById(R.id.close_btn_image);


    mCloseBtn.setOnClickListener(this);
  }

  private void setViewPager() {
    // When the list is empty, no adapter is set and the pager shows nothing.
    if (mImageStringList != null && mImageStringList.size() > 0) {
      if (isUri) {
        PagerAdapter pagerAdapter = new PagerAdapter() {

          @Override
          public int getCount() {
            return mImageStringList != null ? mImageStringList.size() : 0;
          }

          @Override
          public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a plain identity
            // check matches a page to its view.
            return view == ((ImageView) object);
          }

          @Override
          public Object instantiateItem(ViewGroup container, int position) {
            Context context = ReviewImageActivity.this.getBaseContext();
            ImageView image = new ImageView(context);
            // This index is safe only because mImageURIList was filled in init exactly when isUri
            // is true, with one entry for each string.
            mImageFetcher.loadImage(mImageURIList.get(position), image);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only Uri pages toggle the top layer on tap; this class gives no such listener to
            // fragment pages.
            image.setOnClickListener(imageListener);
            ((ViewPager) container).addView(image);
            return image;
          }

          @Override
          public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
          }
        };
        mViewPager.setAdapter(pagerAdapter);
      } else {
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
          @Override
          public Fragment getItem(int position) {
            // Each fragment receives its position and URL through its argument bundle;
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // yet for that position.
            Bundle params = new Bundle();
            params.putInt("position", position);
            params.putString("url", mImageStringList.get(position));
            return SlidingImgFragment.newInstance(params);
          }

          @Override
          public int getCount() {
            return mImageStringList != null ? mImageStringList.size() : 0;
          }
        };
        mViewPager.setAdapter(pagerAdapter);
      }
      // The adapter must already be set, or the pager has no pages to move to.
      mViewPager.setCurrentItem(mCurrentPosition);
    }
  }

  private View.OnClickListener imageListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      toggleView();
    }
  };

  private void toggleView() {
    // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so repeated taps
    // alternate between VISIBLE and GONE.
    if (mTopLayer.getVisibility() == View.VISIBLE) {
      mTopLayer.setVisibility(View.GONE);
    } else {
      mTopLayer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the close button is given this listener, so the other case is never reached from this
    // class.
    switch (v.getId()) {
      case R.id.close_btn_image:
        finish();
        break;
      default:
        break;
    }
  }
}
