/*
 * Decides whether to show a product-page survey icon and feeds it a survey id and url, either from
 * values cached in shared preferences or from a request made through SurveyPresenter. init runs on
 * every constructor path: it inflates, binds, creates the presenter with this view as its
 * SurveyView, and then takes one of two paths. On the cached path it sets visibility and binds the
 * icon at once. On the request path the presenter later calls showSurvey or showSurveyError, and
 * showSurvey writes the cache that later instances read. onDetachedFromWindow cancels a pending
 * request.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;
import com.teldabex.cn.android.module.user.mvp.SurveyPresenter;
import com.teldabex.cn.android.module.user.mvp.SurveyView;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.TimeCheckUtils;
import com.teldabex.cn.android.widget.QuestionIconView;

public class ProductDetailQuestionIconView extends FrameLayout implements SurveyView {
    /**
     * The child icon whose visibility this view controls and which receives the survey id and url
     * through bindSurvey.
     */
    @BindView(R.id.question_icon_view)
    QuestionIconView questionIconView;


    private Context context;
    private String productId;
    private ProductDetail product;
    private SurveyPresenter presenter;

    public ProductDetailQuestionIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailQuestionIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailQuestionIconView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated and bound before any branch below touches questionIconView, and
     * the presenter must exist before loadSurvey is called.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_question_icon_view, this);
        ButterKnife.bind(this);
        this.context = context;


        presenter = new SurveyPresenter(this);

        // Both flags default to false when they were never stored.
        boolean productDetailRequested = SharedPrefsUtils.getBoolean4(context, "productDetailRequested", false);
        boolean close_click = SharedPrefsUtils.getBoolean4(context, "close_click", false);
        // Cached path: once a survey was fetched, or while AppConfig.userId is empty, no request
        // is sent and the stored id and url are used instead.
        if (productDetailRequested || StringUtils.isEmpty(AppConfig.userId)) {
            final int id = SharedPrefsUtils.getInt4(context, "productQuestionId", 0);
            String url = SharedPrefsUtils.getString(context, "productUrl", "");
            // An id of 0, which is also the default when nothing was cached, counts as no survey
            // and hides the icon.
            if (id != 0) {
                // After the user has closed the icon, it comes back only when
                // TimeCheckUtils.isNewDay reports a new day.
                if (close_click) {
                    if (TimeCheckUtils.isNewDay(context)) {
                        questionIconView.setVisibility(VISIBLE);
                    } else {
                        questionIconView.setVisibility(GONE);
                    }
                } else {
                    questionIconView.setVisibility(VISIBLE);
                }
            } else {
                questionIconView.setVisibility(GONE);
            }
            // bindSurvey runs whatever the visibility, with survey type 2 and the click key; the
            // url is an empty string if nothing was cached.
            questionIconView.bindSurvey(2, url, "productQuestionIconClicked", id);

        } else {
            // Request path: if the icon was closed and it is still the same day, nothing is
            // requested and the icon keeps the visibility set in its layout.
            if (close_click) {
                if (TimeCheckUtils.isNewDay(context)) {
                    presenter.loadSurvey(2);
                }
            } else {
                presenter.loadSurvey(2);
            }
        }
    }

    /**
     * Presenter callback for a loaded survey. The id and url parameters go unused; the id and url
     * are taken from data instead.
     */
    @Override
    public void showSurvey(String id, String url, SurveyIndexBean data) {
        // This is set before the null check, so later instances take the cached path even when
        // data is null.
        SharedPrefsUtils.putValue(context, "productDetailRequested", true);
        if (data != null) {
            final int productId = data.id;
            String url2 = data.url;
            // Caching the id and url lets init in later instances rebuild the same state without
            // sending a request.
            SharedPrefsUtils.putValue(context, "productQuestionId", productId);
            SharedPrefsUtils.putValue(context, "productUrl", url2);
            boolean close_click = SharedPrefsUtils.getBoolean4(context, "close_click", false);
            // The same visibility rule as in init: id 0 hides the icon, and a closed icon
            // reappears only on a new day.
            if (productId != 0) {
                if (close_click) {
                    if (TimeCheckUtils.isNewDay(context)) {
                        questionIconView.setVisibility(VISIBLE);
                    } else {
                        questionIconView.setVisibility(GONE);
                    }
                } else {
                    questionIconView.setVisibility(VISIBLE);
                }
            } else {
                questionIconView.setVisibility(GONE);
            }
            questionIconView.bindSurvey(2, url2, "productQuestionIconClicked", productId);
        } else {
            questionIconView.setVisibility(GONE);
        }
    }

    /**
     * A failed request hides the icon and writes nothing to the cache, so the next instance sends
     * the request again.
     */
    @Override
    public void showSurveyError(String id, String url) {
        questionIconView.setVisibility(GONE);
    }

    /**
     * Cancels any request still pending when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.cancelRequest();
    }
}
