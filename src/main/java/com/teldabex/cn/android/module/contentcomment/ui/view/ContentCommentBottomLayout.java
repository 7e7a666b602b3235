/*
 * Shows a preview of up to five comments under a piece of content, plus a row with the total
 * comment count that opens the full comment list. Views are looked up by bindViews, which
 * onFinishInflate calls unless they were already bound, and showComments does nothing until then.
 * setContentInfo supplies the type and ids that the count row's click reads when tapped, so it
 * should be called before the user can tap. Each preview slot is a ViewStub that showComments
 * inflates into a ContentCommentLayout, binds and fills with one comment.
 */
package com.teldabex.cn.android.module.contentcomment.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.contentcomment.manager.CommentActions;
import com.teldabex.cn.android.module.contentcomment.model.ContentComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ContentCommentBottomLayout extends LinearLayout {

    private View commentLayout;
    private View allReviewLayout;
    private TextView allReviewText;

    private View inputDivider;
    private ViewStub commentStub1;
    private ViewStub commentStub2;
    private ViewStub commentStub3;
    private ViewStub commentStub4;
    private ViewStub commentStub5;

    private String contentId;
    private int contentType;
    private String columnId;

    public ContentCommentBottomLayout(Context context) {
        super(context);
    }

    public ContentCommentBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentCommentBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // commentLayout doubles as the marker that bindViews has already run.
        if (commentLayout == null) {
            bindViews();
        }
    }

    public void bindViews() {
        commentLayout = findViewById(R.id.comment_ll);
        allReviewLayout = findViewById(R.id.all_review_fl);
        inputDivider = findViewById(R.id.input_divider);
        allReviewText = (TextView) findViewById(R.id.all_review_tv);
        commentStub1 = (ViewStub) findViewById(R.id.comment_vs1);
        commentStub2 = (ViewStub) findViewById(R.id.comment_vs2);
        commentStub3 = (ViewStub) findViewById(R.id.comment_vs3);
        commentStub4 = (ViewStub) findViewById(R.id.comment_vs4);
        commentStub5 = (ViewStub) findViewById(R.id.comment_vs5);
    }

    public void setContentInfo(int contentType, String contentId, String columnId) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.columnId = columnId;
    }

    /**
     * commentCount drives only the count row, while the list decides how many preview slots are
     * filled; the two need not match.
     */
    public void showComments(List<ContentComment> comments, int commentCount) {
        if (commentLayout == null || comments == null) return;
        if (commentCount > 0) {
            // The listener is replaced on every call and reads contentType, contentId and columnId
            // at tap time, so the latest setContentInfo values are used.
            allReviewLayout.setVisibility(View.VISIBLE);
            allReviewText.setText("全部" + commentCount + "条评论");
            allReviewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    CommentActions.getInstance().openCommentList(getContext(), contentType, contentId, columnId);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            allReviewLayout.setVisibility(View.GONE);
        }
        int size = comments.size();
        // Visibility is only switched on here; an empty list leaves the divider and the comment
        // block as they were.
        if (size > 0) {
            inputDivider.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
        }
        // Each stub is inflated at most once and then dropped
        for (int i = 0; i < size && i < 5; i++) {
            ContentComment comment = comments.get(i);
            ContentCommentLayout layout = null;
            switch (i) {
                case 0:
                    if (commentStub1 != null) {
                        layout = (ContentCommentLayout) commentStub1.inflate();
                        commentStub1 = null;
                    }
                    break;
                case 1:
                    if (commentStub2 != null) {
                        layout = (ContentCommentLayout) commentStub2.inflate();
                        commentStub2 = null;
                    }
                    break;
                case 2:
                    if (commentStub3 != null) {
                        layout = (ContentCommentLayout) commentStub3.inflate();
                        commentStub3 = null;
                    }
                    break;
                case 3:
                    if (commentStub4 != null) {
                        layout = (ContentCommentLayout) commentStub4.inflate();
                        commentStub4 = null;
                    }
                    break;
                case 4:
                    if (commentStub5 != null) {
                        layout = (ContentCommentLayout) commentStub5.inflate();
                        commentStub5 = null;
                    }
                    break;
            }
            if (layout != null) {
                // The inflated layout's views are looked up before its data is set, because
                // setData writes into them.
                layout.bindViews();;
                layout.setData(comment);
            }
        }
    }
}
