/*
 * Shows a forced upgrade dialog that cannot be dismissed by back or outside touch. It shows the
 * given text, downloads the package from the link when update is tapped, shows progress and
 * installs the file when the download finishes. createDialog stores the content and link, and
 * inflateMainView builds the views and the download subscriber. The update listener hands that
 * subscriber to DownloadUtils at click time, and the subscriber then rewrites the same text,
 * progress bar and button as results arrive.
 */
package com.teldabex.cn.android.module.main.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.AppUtils;
import com.teldabex.cn.android.utils.DownloadUtils;
import com.teldabex.cn.android.utils.ItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import rx.Subscriber;

/**
 * 功     能：升级弹窗
 */
public class ForceUpdateDialog extends BaseAlertDialog {
    /**
     * Only applied when inflateMainView runs; setting it afterwards does not change the text
     * already shown.
     */
    private String content;
    /**
     * Read only at click time, so it may be set any time before the user taps update.
     */
    private String link;
    private TextView contentTv,updateTv;
    private ProgressBar progress;

    public ForceUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup container, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.main_dialog_force_update,container);
        contentTv = (TextView)mainView.findViewById(R.id.content_tv);
        progress = (ProgressBar) mainView.findViewById(R.id.down_pb);
        updateTv = (TextView)mainView.findViewById(R.id.update_tv);

        updateTv.setOnClickListener(buildUpdateClickListener());

        if(!TextUtils.isEmpty(content)){
            contentTv.setText(content);
        }
        downSub = new DefaultSubscriber<ItemInfo>() {
            @Override
            protected void onSuccess(ItemInfo saveFileBean) {
                // Code 1 means the download finished: the button turns into an install button and
                // installation starts right away with label as the file. Code -1 is progress:
                // level 42 shows "下载进度:42%" and moves the bar to 42. Other codes are ignored.
                if (saveFileBean.code == 1) {
                    contentTv.setText("下载完成");
                    progress.setVisibility(View.GONE);
                    updateTv.setVisibility(View.VISIBLE);
                    updateTv.setText("安装");
                    updateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            //安装APk
                            AppUtils.installApkFile(getContext(),saveFileBean.label);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    AppUtils.installApkFile(getContext(),saveFileBean.label);
                } else if (saveFileBean.code == -1) {
                    //设置进度
                    contentTv.setText("下载进度:" + saveFileBean.level + "%");
                    progress.setProgress(saveFileBean.level);
                }
            }
        };
        return mainView;
    }

    private View.OnClickListener buildUpdateClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //更新版本
                DownloadUtils.download("app_new.apk",link,true,downSub);
                progress.setVisibility(View.VISIBLE);
                contentTv.setText("下载进度:0%");
                progress.setProgress(0);
                // INVISIBLE rather than GONE keeps the button's space in the layout. It cannot be
                // tapped for a second download and only returns as the install button.
                v.setVisibility(View.INVISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    public void setContent(String content){
        this.content = content;
    }
    public void setLink(String link){
        this.link = link;
    }


    public static ForceUpdateDialog createDialog(Context context, String content, String link){
        ForceUpdateDialog dialog = new ForceUpdateDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContent(content);
        dialog.setLink(link);

        return dialog;
    }

    /**
     * Created in inflateMainView and read by the update listener on click, so the view must be
     * inflated before a download can start.
     */
    private Subscriber downSub;
}
