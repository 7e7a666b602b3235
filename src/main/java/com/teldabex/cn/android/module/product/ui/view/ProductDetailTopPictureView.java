/*
 * Shows the product's header images in a swipeable pager with a page indicator. When the product
 * has a video URL, the video preview image is placed in front as page 0. Clicking page 0 inflates
 * a player in place and starts the video; clicking any other page opens a zoomable gallery at the
 * matching image. While swiping, the player moves sideways with page 0 so it leaves the screen
 * with its page, and leaving page 0 hides the player's controls. The view stays square by
 * measuring its height from its width.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ImagePagerAdapter;
import com.teldabex.cn.android.common.ImageZoomVPActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.player.ui.view.IjkSimpleControllerLayout;
import com.teldabex.cn.android.module.player.ui.view.IjkVideoView;
import com.teldabex.cn.android.module.player.ui.view.PlayerMeasureLayout;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.adapter.VideoPreviewPagerAdapter;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailTopPictureView extends RelativeLayout {
    @BindView(R.id.pics_vp)
    ViewPager picsVp;
    @BindView(R.id.pager_tv)
    ProductDetailTopIndicator pagerTv;
    @BindView(R.id.player_vs)
    ViewStub playerVs;
    @BindView(R.id.storehouse_iv)
    ImageView storehouseIv;

    private ProductDetail productDetail;
    private String productId;

    private Context context;

    /**
     * These player views exist only after the first click on the video page. Until then all three
     * are null, and hideController and pauseVideo do nothing.
     */
    PlayerMeasureLayout playerLayout;
    IjkVideoView videoView;
    IjkSimpleControllerLayout videoController;

    public ProductDetailTopPictureView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailTopPictureView(@NonNull Context context,
                                       @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailTopPictureView(@NonNull Context context,
                                       @Nullable AttributeSet attrs,
                                       @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.product_detail_top_picture_view, this);
        ButterKnife.bind(this);
        // The storehouse icon sits 12dp from the left and 52dp from the top. On KitKat and later,
        // the status bar height is added to the top margin.
        LayoutParams storehouseIvLayoutParams = (LayoutParams) storehouseIv.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this.context);
            if (storehouseIvLayoutParams != null) {
                storehouseIvLayoutParams.leftMargin = DisplayUtils.dp2px(12);
                storehouseIvLayoutParams.topMargin = statusBarHeight +
                        DisplayUtils.dp2px(52);

                storehouseIv.setLayoutParams(storehouseIvLayoutParams);
            }
        } else {
            if (storehouseIvLayoutParams != null) {
                storehouseIvLayoutParams.leftMargin = DisplayUtils.dp2px(12);
                storehouseIvLayoutParams.topMargin = DisplayUtils.dp2px(52);
                storehouseIv.setLayoutParams(storehouseIvLayoutParams);
            }
        }
    }

    public void setData(ProductDetail productDetail) {
        this.productDetail = productDetail;
        // The detail must be non-null. Its id is kept for the play-tracking parameters.
        productId = productDetail.productId;
        if (this.productDetail.img != null) {
            List<String> imgList = new ArrayList<>();
            imgList.addAll(Arrays.asList(this.productDetail.img));
            boolean previewEnabled = false;
            final VideoInfo videoInfo = this.productDetail.video;
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoUrl)) {
                // Inserting at index 0 shifts every image one page to the right. previewEnabled
                // tells the adapter and the indicator that page 0 is the video.
                imgList.add(0, videoInfo.videoPreviewImage);
                previewEnabled = true;
            }
            VideoPreviewPagerAdapter pagerAdapter = new VideoPreviewPagerAdapter(context, imgList,
                    new ImagePagerAdapter.PageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoUrl)) {
                                if (position == 0) {
                                    initVideoPlayer(videoInfo);
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("product_id", productId);
                                    params.put("video_id", videoInfo.videoId);
                                    // Reports a play event that carries the product and video ids.
                                    PageTracker.reportEnter("product_detail_video_play", params);
                                    return;
                                }

                                // Undoes the shift: with a video present, page 3 maps to image 2
                                // of the detail's array.
                                position --;
                            }

                            ImageZoomVPActivity.start(context, ProductDetailTopPictureView.this.productDetail.img, position);
                        }
                    });
            pagerAdapter.setPreviewEnabled(previewEnabled);
            picsVp.setAdapter(pagerAdapter);

            picsVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    // Controls are hidden once another page is selected; the player itself keeps
                    // its state.
                    if (position != 0 && videoController != null) {
                        videoController.hide();
                    }
                    NBSEventTraceEngine.onPageSelectedExit();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (playerLayout != null) {
                        int diff = 0;
                        // diff is +1 when the pager has scrolled past the current item's left
                        // edge, and -1 when it is before that edge, meaning a drag back toward the
                        // previous page.
                        int currentX = picsVp.getScrollX();
                        int pos = picsVp.getCurrentItem() * picsVp.getWidth();
                        if (currentX > pos)  {
                            diff = 1;
                        } else if (currentX < pos) {
                            diff = -1;
                        } else {
                            diff = 0;
                        }
                        int currentItem = picsVp.getCurrentItem();
                        // On page 0 the player follows the drag. From page 1, only a drag back
                        // toward page 0 moves it, which keeps it aligned as page 0 slides in.
                        if (currentItem == 0) {
                            playerLayout.setTranslationX(-positionOffsetPixels);
                        } else if (currentItem == 1 && diff < 0) {
                            playerLayout.setTranslationX(-positionOffsetPixels);
                        }
                    }
                }
            });

            int count = imgList.size();
            // The indicator appears only with two or more pages. Arrow mode follows
            // previewEnabled, so the video page is drawn as the triangle.
            if (count > 1) {
                pagerTv.setVisibility(View.VISIBLE);
                pagerTv.setPageInfo(count, previewEnabled);
                picsVp.addOnPageChangeListener(pagerTv);
            } else {
                pagerTv.setVisibility(View.INVISIBLE);
            }
        } else {
            pagerTv.setVisibility(View.INVISIBLE);
        }
    }

    private void initVideoPlayer(VideoInfo videoInfo) {
        if (videoInfo != null && playerVs != null) {
            // A ViewStub can inflate only once, so playerVs is cleared afterwards and later clicks
            // on page 0 skip player setup.
            playerLayout = (PlayerMeasureLayout) playerVs.inflate();
            // An aspect ratio of 1 matches the square picture area.
            playerLayout.setAspectRatio(1);
            videoController = (IjkSimpleControllerLayout) playerLayout.findViewById(R.id.ijk_player_controller);
            videoController.setEnableFullScreen(false);
            videoView = (IjkVideoView) playerLayout.findViewById(R.id.ijk_player);
            // Full screen is turned off and the controller is wired to the video view before the
            // URI is set and playback starts.
            videoView.setMediaController(videoController);
            videoView.setVideoURI(Uri.parse(videoInfo.videoUrl));
            videoView.start();
            playerVs = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the view as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void hideController() {
        if (videoController != null) {
            videoController.hide();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlayback();
        }
    }
}
