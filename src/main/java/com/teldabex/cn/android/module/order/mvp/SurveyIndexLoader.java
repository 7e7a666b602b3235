/*
 * Paged-list presenter for responses wrapping SurveyIndexBean; the view goes to
 * PagedListPresenter, and the tag and per-page observable come from the two overrides.
 */
package com.teldabex.cn.android.module.order.mvp;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.common.list.PagedListView;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;

import rx.Observable;

public class SurveyIndexLoader extends PagedListPresenter<BaseResponse<SurveyIndexBean>> {
    /**
     * The view is passed unchanged to the superclass constructor.
     */
    public SurveyIndexLoader(PagedListView<BaseResponse<SurveyIndexBean>> view) {
        super(view);
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected Observable<BaseResponse<SurveyIndexBean>> createObservable(int curPage, int pageSize) {
        return null;
    }
}
