/*
 * Shows the comment section of a product page: a header with the comment total, a no-comment tip,
 * and up to three popular review cards followed by a "more" card in a horizontal scroller. setData
 * shows a count of zero, then asks a new ProductCommentPresenter to load comments. The presenter
 * reports back through onGetComment, which updates the header and fills the cards. Every card
 * comes from a ViewStub that is inflated at most once, and its field is set to null afterwards. A
 * later response can therefore change the header, but it does not refill cards that already exist.
 * onDetachedFromWindow cancels the pending load.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.comment.navigator.CommentNavigator;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.IGetProductDetailComment;
import com.teldabex.cn.android.module.product.model.ProductDetailCommentResponse;
import com.teldabex.cn.android.module.product.presenter.ProductCommentPresenter;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ProductDetailCommentView extends LinearLayout implements IGetProductDetailComment {
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.popular_review_sv)
    HorizontalScrollView popularReviewSv;
    /**
     * Each stub field stays non-null only until its card is inflated; null then means the card
     * already exists.
     */
    @BindView(R.id.review_item1)
    ViewStub reviewItem1VS;
    @BindView(R.id.review_item2)
    ViewStub reviewItem2VS;
    @BindView(R.id.review_item3)
    ViewStub reviewItem3VS;
    @BindView(R.id.review_more)
    ViewStub reviewMoreVS;
    @BindView(R.id.no_comment_tips)
    TextView noCommentTips;

    /**
     * A new presenter is created on every setData call; only the latest one is cancelled on
     * detach.
     */
    private ProductCommentPresenter presenter;
    private String productId;
    private Resources resources;
    private Context context;

    public ProductDetailCommentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Non-null only when the context implements ProductDetailView; setClickedComment checks for
     * this.
     */
    private ProductDetailView callback;

    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_comment_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
        if (this.context instanceof ProductDetailView) {
            callback = (ProductDetailView) this.context;
        }
    }

    public void setData(String productId) {
        // An empty or null id returns before any request, so the header keeps its previous text.
        if (TextUtils.isEmpty(productId)) return;
        this.productId = productId;
        commentTv.setText(resources.getString(R.string.product_buy_comment, 0));
        presenter = new ProductCommentPresenter(this);
        presenter.loadComments(productId);
    }

    @Override
    public void onGetComment(ProductDetailCommentResponse data) {
        // total is a string parsed with StringUtils.toInt. Example: "12" gives a header with 12, a
        // right arrow and a click that opens the review list; "0" gives the plain header with no
        // arrow and shows the tip.
        int total = StringUtils.toInt(data.total);
        if (total > 0) {
            commentTv.setText(resources.getString(R.string.product_buy_comment, total));
            commentTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    setClickedComment(true);
                    MobclickAgent.onEvent(context, "product_comment");
                    HashMap<String, String> paras = new HashMap<>();
                    paras.put("productId", productId);
                    PageTracker.reportEnter("review_check", paras);
                    CommentNavigator.getInstance().openReviewList(context, productId);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            commentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.menu_arrow_right), null);
            noCommentTips.setVisibility(View.GONE);
        } else {
            commentTv.setText("用户评论");
            // Removes the arrow that an earlier positive total may have set.
            commentTv.setCompoundDrawables(null, null, null, null);
            noCommentTips.setVisibility(View.VISIBLE);
        }
        List<CommentBean> list = data.data;
        // An empty list hides the scroller and returns before any stub is touched, so the "more"
        // card appears only once at least one review has arrived.
        if (list == null || list.isEmpty()) {
            popularReviewSv.setVisibility(View.GONE);
            return;
        }
        popularReviewSv.setVisibility(View.VISIBLE);
        // 只需要3条评论内容
        if (null != reviewMoreVS) {
            // The "more" card is inflated on the first non-empty response only and gets the
            // product id.
            PopularReviewMoreView view = (PopularReviewMoreView) reviewMoreVS.inflate();
            view.setData(productId);
            reviewMoreVS = null;
        }
        int size = list.size();
        // The loop visits every item, but only indexes 0 to 2 have a case. Example: 5 comments
        // fill three cards, and items 3 and 4 fall through with a null view.
        for (int i = 0; i < size; i++) {
            CommentBean item = list.get(i);
            PopularReviewItemView reviewView = null;
            switch (i) {
                case 0:
                    if (null != reviewItem1VS) {
                        reviewView = (PopularReviewItemView) reviewItem1VS.inflate();
                        reviewItem1VS = null;
                    }
                    break;
                case 1:
                    if (null != reviewItem2VS) {
                        reviewView = (PopularReviewItemView) reviewItem2VS.inflate();
                        reviewItem2VS = null;
                    }
                    break;
                case 2:
                    if (null != reviewItem3VS) {
                        reviewView = (PopularReviewItemView) reviewItem3VS.inflate();
                        reviewItem3VS = null;
                    }
                    break;
            }
            // The view is also null when its stub was inflated by an earlier response, so those
            // cards keep their earlier data.
            if (null == reviewView) continue;
            reviewView.setData(item);
            reviewView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // productId is read when the click happens, so it is the id from the latest
                    // setData.
                    if (!TextUtils.isEmpty(productId)) {
                        setClickedComment(true);
                        HashMap<String, String> paras = new HashMap<>();
                        paras.put("productId", productId);
                        PageTracker.reportEnter("review_check", paras);
                        CommentNavigator.getInstance().openReviewList(context, productId);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Forwards to the host's showLoading only when a host was found in init.
     */
    private void setClickedComment(boolean clickedComment) {
        if (null != callback) {
            callback.showLoading(clickedComment);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != presenter) {
            // Stops the outstanding load when this view leaves the window.
            presenter.cancelRequest();
        }
    }
}
