/*
 * Extends the image pager so that, when preview is enabled, page 0 shows a VideoPreviewView built
 * on the first image instead of a plain image page. A tap on the preview checks three cases in
 * order: a live floating window is showing, the device is not on Wi-Fi, or neither. The first two
 * cases ask for confirmation in a dialog. Every path that goes ahead hides the preview and
 * forwards the tap to the page listener with the page position. previewEnabled is read each time a
 * page is instantiated.
 */
package com.teldabex.cn.android.module.product.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.ImagePagerAdapter;
import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.player.ui.view.VideoPreviewView;
import com.teldabex.cn.android.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class VideoPreviewPagerAdapter extends ImagePagerAdapter {

    /**
     * When false, page 0 is an ordinary image page from the superclass.
     */
    private boolean previewEnabled;
    /**
     * Created the first time page 0 is instantiated and reused afterwards, so its image and click
     * handling stay as first set.
     */
    private VideoPreviewView previewView;



    public VideoPreviewPagerAdapter(Context context, String[] images) {
        super(context, images);
    }

    public VideoPreviewPagerAdapter(Context context, List<String> images) {
        super(context, images);
    }

    public VideoPreviewPagerAdapter(Context context, String[] images, PageClickListener listener) {
        super(context, images, listener);
    }

    public VideoPreviewPagerAdapter(Context context, List<String> images, PageClickListener listener) {
        super(context, images, listener);
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object item;
        if (previewEnabled && position == 0) {
            if (previewView == null) {
                previewView = new VideoPreviewView(context);
                // pages, context and listener are fields of ImagePagerAdapter. The preview image
                // is always the first entry in pages.
                previewView.setPreviewImage(pages.get(0));
                previewView.setPreviewBackgroundColor(Color.BLACK);
                previewView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        //如果有直播播放窗
                        if (LiveVideoManager.getInstance().isFloatWindowShowing()) {
                            //提示是否结束直播
                            CommonAlertDialog.show(context, "", "是否结束观看当前直播？",
                                    "继续", "结束",
                                    new CommonAlertDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog dialog) {
                                            // This button only closes the dialog. The preview
                                            // stays and nothing is forwarded.
                                            dialog.dismissWithAnimation();
                                        }
                                    },
                                    new CommonAlertDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog dialog) {

                                            // Ending the live stream closes the dialog, then calls
                                            // setFloatWindowVisible(true) and release on
                                            // LiveVideoManager before the preview is hidden and
                                            // the tap is forwarded.
                                            dialog.dismiss();

                                            //关闭直播
                                            LiveVideoManager.getInstance().setFloatWindowVisible(true);
                                            LiveVideoManager.getInstance().release();

                                            previewView.setVisibility(View.GONE);

                                            // With a null listener, the preview is hidden and
                                            // nothing else happens.
                                            if (listener != null)
                                                listener.onPageClick(position);

                                        }
                                    }).show();
                            //移动网络状态 播放提示
                        } else if (!NetworkUtils.isWifiConnected(context)) {

                            // Shown only when no live window is showing and Wi-Fi is not
                            // connected. Cancelling leaves the preview in place.
                            CommonAlertDialog.show(context, "", "您正在使用流量观看，是否继续播放？",
                                    "取消", "确定",
                                    new CommonAlertDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog dialog) {
                                            dialog.dismissWithAnimation();
                                        }
                                    },
                                    new CommonAlertDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog dialog) {
                                            dialog.dismiss();
                                            previewView.setVisibility(View.GONE);
                                            if (listener != null)
                                                listener.onPageClick(position);
                                        }
                                    }).show();
                        } else {
                            // On Wi-Fi with no live window, the tap goes ahead without asking.
                            previewView.setVisibility(View.GONE);
                            if (listener != null)
                                listener.onPageClick(position);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The view is built in code rather than inflated into the container, so it is
                // given match-parent params to fill the page.
                previewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The same previewView instance is added each time page 0 is instantiated.
            container.addView(previewView);
            item = previewView;
        } else {
            // All other pages, and page 0 when preview is disabled, come from ImagePagerAdapter.
            item = super.instantiateItem(container, position);
        }

        return item;
    }
}
