/*
 * Shows a faded background behind the home banner, either as one plain image (setBlurBg) or as a
 * stack of blurred image views (setBlurBgs) that cross-fade as the pager scrolls. In blurred mode,
 * onPageScrolled2 moves alpha between the stacked children, and onPageSelected2 reorders them and
 * preloads the next or previous image so the stack stays one page ahead in each direction. urls
 * and currentIndex are shared by both callbacks and by resetImages, which rebinds the starting
 * images when the window becomes visible again after a detach.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.teldabex.cn.android.base.ui.view.FitFrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

public class HomeBannerBluBg extends FrameLayout implements HomeBannerViewPager.BannerPageListener {

    /**
     * Copy of the latest blurred-mode URL list; its size is the item count used to wrap pager
     * positions.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Set on detach and cleared by resetImages.
     */
    private boolean detached;
    /**
     * Item index the child stack is currently arranged around.
     */
    private int currentIndex;

    public HomeBannerBluBg(Context context) {
        super(context);
    }

    public HomeBannerBluBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerBluBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlurBg(String url) {
        // Existing children are removed first, so an empty URL leaves the view with no children.
        removeAllViews();
        if(!TextUtils.isEmpty(url)) {
            addPlainBgView(url);
        }
    }

    public void setBlurBgs(ArrayList<String> urls) {
        // A null or empty list keeps the previous children and URLs.
        if(urls != null && !urls.isEmpty()) {
            this.urls.clear();
            this.urls.addAll(urls);
            removeAllViews();
            currentIndex = 0;
            int count = this.urls.size();
            if(count < 3) {
                if(count == 1) {
                    addBlurredBgView(this.urls.get(0), true);
                } else if(count == 2) {
                    addBlurredBgView(this.urls.get(0), true);
                    addBlurredBgView(this.urls.get(1), false);
                }
            } else {
                addBlurredBgView(this.urls.get(count - 1), false);
                addBlurredBgView(this.urls.get(0), true);
                addBlurredBgView(this.urls.get(1), false);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void addBlurredBgView(String url, boolean show) {
        FitFrescoImageView frescoImageView = new FitFrescoImageView(getContext());
        frescoImageView.setFitSize(DisplayUtils.getScreenWidth(), 750, 482);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostprocessor(getContext(), 38))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(frescoImageView.getController())
                .build();
        frescoImageView.setController((PipelineDraweeController) controller);
        // Visible layers sit at 0.6 alpha rather than fully opaque; onPageScrolled2 also fades
        // toward 0.6.
        frescoImageView.setAlpha(show ? 0.6f : 0.0f);
        addView(frescoImageView);
    }

    private void addPlainBgView(String url) {
        FitFrescoImageView frescoImageView = new FitFrescoImageView(getContext());
        frescoImageView.setFitSize(DisplayUtils.getScreenWidth(), 750, 482);
        ImageLoader.loadImage(url, frescoImageView);
        addView(frescoImageView);
    }

    @Override
    public void onPageSelected2(int position) {
        int count = getChildCount();
        // Plain mode and single-URL mode have one child, so selection changes do nothing there.
        if(count > 1) {
            int itemCount = urls.size();
            int pageIndex = position % itemCount;
            if(currentIndex != pageIndex) {
                // While detached, a return to item 0 is ignored and currentIndex stays as it is;
                // resetImages realigns the stack to item 0 when the window is visible again.
                if(detached && pageIndex == 0) {
                    return;
                }
                // 调整View层级和图片，使得在滑动过程中图片看起来是渐进的
                int direction;
                if(count == 2) {
                    View topView = getChildAt(0);
                    View bottomView = getChildAt(1);
                    // 每次都交换View，这样只会有两种可能和两种图片来回切换，不会出现第三张图片，用户会觉得这两张图片是渐变的
                    removeAllViews();
                    addView(bottomView);
                    addView(topView);
                } else {
                    // A wrap counts as a single step: with 4 items, going from 3 to 0 is forward
                    // and going from 0 to 3 is backward.
                    if(currentIndex == itemCount - 1 && pageIndex == 0) {
                        direction = 1;
                    } else if(currentIndex == 0 && pageIndex == itemCount - 1) {
                        direction = -1;
                    } else {
                        direction = pageIndex - currentIndex;
                    }
                    String urlTobeSet;
                    View bottomView = getChildAt(0);
                    View middleView = getChildAt(1);
                    View topView = getChildAt(2);
                    removeAllViews();
                    // Forward rotation: old children 1 and 2 shift down one slot, and the old
                    // previous view goes on top to become the new next. Backward is the mirror,
                    // and the old next view drops to the bottom to become the new previous.
                    if(direction > 0) {
                        urlTobeSet = getUrlAt((position + 1) % itemCount);
                        addView(middleView);
                        addView(topView);
                        addView(bottomView);
                    } else {
                        urlTobeSet = getUrlAt((position - 1) % itemCount);
                        addView(topView);
                        addView(bottomView);
                        addView(middleView);
                        bottomView = topView;
                    }
                    // With exactly three items the rotation alone leaves the right images in
                    // place; for example, stack [2,0,1] moving forward becomes [0,1,2]. Only
                    // longer lists need the recycled view reloaded.
                    if(itemCount > 3) {
                        FitFrescoImageView willBeSetView = (FitFrescoImageView) bottomView;
                        // 预先设置下一张要显示的图片
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlTobeSet))
                                .setPostprocessor(new BlurPostprocessor(getContext(), 38))
                                .build();
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(willBeSetView.getController())
                                .setImageRequest(request)
                                .build();
                        willBeSetView.setController((PipelineDraweeController) controller);
                    }
                }
                currentIndex = pageIndex;
            }
        }
    }

    @Override
    public void onPageScrolled2(int position, float positionOffset, int direction) {
        int count = getChildCount();
        if(count > 1) {
            // Alpha is scaled to the 0.6 ceiling, so an offset of 0.5 gives 0.3, and the two
            // fading layers sum to 0.6.
            float alpha = positionOffset * 0.6f;
            // Only the sign of the third argument is used; zero leaves every alpha unchanged.
            if(direction > 0) {
                if(count == 2) {
                    getChildAt(0).setAlpha(0.6f - alpha);
                    getChildAt(1).setAlpha(alpha);
                } else {
                    // The layer not involved in this scroll is hidden, so only two images blend.
                    getChildAt(0).setAlpha(0.0f);
                    getChildAt(1).setAlpha(0.6f - alpha);
                    getChildAt(2).setAlpha(alpha);
                }
            } else if(direction < 0) {
                if(count == 2) {
                    getChildAt(1).setAlpha(0.6f - alpha);
                    getChildAt(0).setAlpha(alpha);
                } else {
                    getChildAt(2).setAlpha(0.0f);
                    getChildAt(1).setAlpha(alpha);
                    getChildAt(0).setAlpha(0.6f - alpha);
                }
            }
        }
    }

    private String getUrlAt(int index) {
        // Out-of-range indexes, negative ones included, yield an empty string instead of throwing.
        return index >= 0 && index < urls.size() ? urls.get(index) : "";
    }

    private void resetImages() {
        detached = false;
        // A stack still at item 0 needs no reload; alphas are not touched here, only the images.
        if(currentIndex != 0) {
            int childCount = getChildCount();
            int itemCount = urls.size();
            // Children are rebound in the same order setBlurBgs builds them: first and second for
            // two, or last, first and second for three.
            if(childCount >= 2 && itemCount >= 2) {
                currentIndex = 0;
                if(childCount == 2) {
                    FitFrescoImageView topView = (FitFrescoImageView) getChildAt(0);
                    applyBlur(urls.get(0), topView);
                    FitFrescoImageView bottomView = (FitFrescoImageView) getChildAt(1);
                    applyBlur(urls.get(1), bottomView);
                } else {
                    FitFrescoImageView topView = (FitFrescoImageView) getChildAt(0);
                    applyBlur(urls.get(itemCount - 1), topView);
                    FitFrescoImageView centerView = (FitFrescoImageView) getChildAt(1);
                    applyBlur(urls.get(0), centerView);
                    FitFrescoImageView bottomView = (FitFrescoImageView) getChildAt(2);
                    applyBlur(urls.get(1), bottomView);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void applyBlur(String url, FitFrescoImageView fitFrescoImageView) {
        // Builds the same blurred request as addBlurredBgView with radius 38, and passes the
        // view's current controller as the old one so Fresco can reuse it.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostprocessor(getContext(), 38))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(fitFrescoImageView.getController())
                .setImageRequest(request)
                .build();
        fitFrescoImageView.setController((PipelineDraweeController) controller);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the stack as out of sync; onPageSelected2 and onWindowVisibilityChanged both read
        // this flag.
        detached = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a change to VISIBLE after a detach triggers resetImages; INVISIBLE and GONE do
        // nothing.
        if(visibility != GONE) {
            if(visibility == VISIBLE) {
                if(detached) {
                    resetImages();
                }
            }
        }
    }
}
