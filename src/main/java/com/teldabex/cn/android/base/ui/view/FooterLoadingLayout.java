/*
 * A load-more footer that shows its state with a progress bar and a message line, both found by id
 * after inflation. setLoadingStatus maps each of four status constants to the visibility of the
 * two children and to a string resource, and skips the work when the status has not changed.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * FooterLoadingLayout
 *
 * 自定义加载布局--进度条+文本提示加载状态
 *
 */
public class FooterLoadingLayout extends LinearLayout {
    private TextView loadingTextView;
    private MaterialProgressBar progressBar;

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_HIDDEN = 3;

    /**
     * Starts at 0, which is STATUS_LOADING, so a first call with STATUS_LOADING changes nothing
     * and the children keep their inflated look.
     */
    private int loadingStatus;

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingTextView = (TextView)findViewById(R.id.loading_more_tv);
        progressBar = (MaterialProgressBar)findViewById(R.id.loading_pb);
    }

    /**
     * Needs onFinishInflate to have run, because with a new status the children are used without a
     * null check.
     */
    public void setLoadingStatus(int status) {
        // An unknown value is still stored, but no case matches it, so the views stay as they
        // were.
        if(this.loadingStatus != status) {
            this.loadingStatus = status;

            switch (status) {
                case STATUS_LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadingTextView.setText(R.string.loading_more);
                    break;
                case STATUS_FINISH:
                    progressBar.setVisibility(GONE);
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadingTextView.setText(R.string.loading_finish);
                    break;
                case STATUS_FAIL:
                    progressBar.setVisibility(GONE);
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadingTextView.setText(R.string.loading_fail);
                    break;
                case STATUS_HIDDEN:
                    loadingTextView.setVisibility(GONE);
                    progressBar.setVisibility(GONE);
                    break;
            }
        }
    }
}
