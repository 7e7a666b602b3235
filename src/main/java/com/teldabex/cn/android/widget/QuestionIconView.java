/*
 * A floating survey entry made of an icon and a close button, inflated from a layout. setSurvey
 * and its three aliases store the survey's url, key and id. Tapping the icon marks clickKey as
 * true in shared preferences, hides the view and opens the url through WebManager. Tapping close
 * records "close_click" and the day through TimeCheckUtils and hides the view. The caller decides
 * from those records whether to show it again.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.TimeCheckUtils;

/**
 * 问卷入口图标: 点图标打开问卷页并记下 clickKey (之后不再显示), 点关闭记下 "close_click" 和当天日期
 * (当天不再显示). 显示与否由调用方按这些记录决定
 */
public class QuestionIconView extends FrameLayout {

    private int type;
    private String url;
    private String clickKey;
    private int surveyId;

    public QuestionIconView(Context context) {
        // Delegates to the two-argument constructor, so both constructors inflate the layout and
        // wire the clicks.
        this(context, null);
    }

    public QuestionIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_question_icon_view, this);
        findViewById(R.id.question_icon_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSurvey();
            }
        });
        findViewById(R.id.question_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is written before the view hides, and nothing here shows it again.
                SharedPrefsUtils.putValue(getContext(), "close_click", true);
                TimeCheckUtils.saveDayTime(getContext());
                setVisibility(GONE);
            }
        });
    }

    /**
     * @param type     问卷入口 (1 首页, 2 商品详情, 3 订单, 4 评价列表)
     * @param url      问卷页地址
     * @param clickKey 点过图标后记为 true 的键
     * @param id       问卷 id, 0 表示没有问卷
     */
    public void setSurvey(int type, String url, String clickKey, int id) {
        this.type = type;
        this.url = url;
        this.clickKey = clickKey;
        this.surveyId = id;
    }

    /**
     * This alias and the next two only forward their arguments to setSurvey.
     */
    public void setQuestionData(int type, String url, String clickKey, int id) {
        setSurvey(type, url, clickKey, id);
    }

    public void setQuestionInfo(int type, String url, String clickKey, int id) {
        setSurvey(type, url, clickKey, id);
    }

    public void bindSurvey(int type, String url, String clickKey, int id) {
        setSurvey(type, url, clickKey, id);
    }

    private void openSurvey() {
        // With no survey (id 0), or with a null or empty url, a tap does nothing: no key is stored
        // and the icon stays visible.
        if (surveyId == 0 || url == null || url.length() == 0) {
            return;
        }
        // A null clickKey still lets the survey open, but leaves no record that it was tapped.
        if (clickKey != null) {
            SharedPrefsUtils.putValue(getContext(), clickKey, true);
        }
        setVisibility(GONE);
        WebManager.goToPage(getContext(), "", url, "");
    }
}
