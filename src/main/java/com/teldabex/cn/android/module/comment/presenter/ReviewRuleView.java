/*
 * Callback contract for the review rule screen: loading states plus the rules with code and
 * message, or an error code.
 */
package com.teldabex.cn.android.module.comment.presenter;

import com.teldabex.cn.android.module.comment.model.response.ReviewRuleBean;
import com.teldabex.cn.android.module.common.list.LoadingView;

public interface ReviewRuleView extends LoadingView {
    void showReviewRule(String code,String msg,ReviewRuleBean ruleBean);

    void showRuleError(String error);
}
