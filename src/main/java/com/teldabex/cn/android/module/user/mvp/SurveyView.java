/*
 * Callbacks for a loaded survey, with its message id and post data, or for a survey error.
 */
package com.teldabex.cn.android.module.user.mvp;

import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;

public interface SurveyView {

    void showSurvey(String messageId, String postData, SurveyIndexBean surveyIndexBean);

    void showSurveyError(String code, String msg);
}
