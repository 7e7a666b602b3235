/*
 * Beauty profile steps: BeautyAttributePresenter loads the attributes, showBeautyInfo builds one
 * selectable row per attribute, and select() shows the current attribute's tags in the right-hand
 * list. Next saves that attribute's chosen tag ids through AttributeSavePresenter. Only the
 * save-success callback moves on to the next attribute, and after the last one the page closes.
 * The BindingView callbacks do nothing here.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.model.response.BeautyInfoBean;
import com.teldabex.cn.android.module.user.mvp.AttributeSavePresenter;
import com.teldabex.cn.android.module.user.mvp.BeautyAttributePresenter;
import com.teldabex.cn.android.module.user.mvp.BeautyInfoView;
import com.teldabex.cn.android.module.user.mvp.BindingView;
import com.teldabex.cn.android.module.user.ui.adapter.BeautyContentNewAdapter;
import com.teldabex.cn.android.module.user.ui.view.BeautyInfoSelectTextView;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 美丽档案: the attributes of newaccount/beautyAttribute on the left, the tags of the chosen one on
 * the right. Next saves the chosen tags (newaccount/tagSave) and moves on; on the last attribute it
 * finishes. A new account opens it with a skip button (extra showSkipIcon).
 */
public class BeautyPreferencesNewActivity extends BaseActivity implements BeautyInfoView, BindingView {

    @BindView(R.id.beauty_preferences_title)
    CommonTitleBar mTitleBar;
    @BindView(R.id.attributes_ll)
    LinearLayout mAttributesLl;
    @BindView(R.id.content_right_rv)
    BaseRecyclerView contentRightRv;
    @BindView(R.id.next_or_finish)
    ShapeTextView mNextOrFinish;
    @BindView(R.id.attributes_scroll)
    ScrollView mAttributesScroll;

    private BeautyAttributePresenter attributePresenter;
    private AttributeSavePresenter savePresenter;
    /**
     * attributes and attributeViews share indices: a row's index is its attribute's index, and
     * both are cleared and rebuilt together.
     */
    private List<BeautyInfoBean> attributes = new ArrayList<>();
    private List<BeautyInfoSelectTextView> attributeViews = new ArrayList<>();
    private BeautyContentNewAdapter adapter;
    /**
     * Index of the attribute on show; only select sets it.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_beauty_preferences);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("美丽档案");
        if (getIntent().getBooleanExtra("showSkipIcon", false)) {
            mTitleBar.setRightText("跳过");
            mTitleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        contentRightRv.setLinearLayoutManager(android.support.v7.widget.LinearLayoutManager.VERTICAL, false);
        attributePresenter = new BeautyAttributePresenter(this);
        savePresenter = new AttributeSavePresenter(this);
        attributePresenter.loadBeautyAttributes();
    }

    @Override
    public void showBeautyInfo(String code, String msg, List<BeautyInfoBean> list) {
        // Clears the data, the row views and the layout together, so a second reply replaces the
        // rows instead of appending.
        attributes.clear();
        attributeViews.clear();
        mAttributesLl.removeAllViews();
        if (list != null) {
            attributes.addAll(list);
        }
        for (int i = 0; i < attributes.size(); i++) {
            final int index = i;
            BeautyInfoSelectTextView tv = new BeautyInfoSelectTextView(this);
            tv.setText(attributes.get(i).name);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // 48 dp converted to pixels and truncated: density 2.0 gives 96 px, 1.5 gives 72.
            mAttributesLl.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * getResources().getDisplayMetrics().density)));
            attributeViews.add(tv);
        }
        // An empty reply selects nothing, which leaves adapter null, so Next just closes the page.
        if (!attributes.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < attributeViews.size(); i++) {
            if (i == index) {
                attributeViews.get(i).showSelectedTextColor();
            } else {
                attributeViews.get(i).showNormalTextColor();
            }
        }
        // Each select builds a fresh adapter from the attribute's tag_list, and onClick reads the
        // chosen ids from the adapter currently shown.
        adapter = new BeautyContentNewAdapter(this, attributes.get(index).tag_list);
        contentRightRv.setAdapter(adapter);
        // With 3 attributes, index 2 shows 完成 and indexes 0 and 1 show 下一步.
        mNextOrFinish.setText(index == attributes.size() - 1 ? "完成" : "下一步");
    }

    @OnClick(R.id.next_or_finish)
    public void onClick(View v) {
        // adapter is null only while no attribute has been selected, i.e. before any attribute
        // arrives.
        if (adapter == null) {
            finish();
            return;
        }
        // The chosen tag ids are joined with commas, e.g. [3, 7] gives "3,7", and saved under the
        // current attribute's id.
        savePresenter.saveAttribute(attributes.get(current).id, TextUtils.join(",", adapter.getResultIds()));
    }

    @Override
    public void showSaveSuccess(String code, String msg) {
        // With 3 attributes, saving index 1 moves to index 2; saving index 2 ends the steps.
        if (current + 1 < attributes.size()) {
            select(current + 1);
        } else {
            showShortToast("美丽档案已保存");
            finish();
        }
    }

    @Override
    public void showSaveError(String code, String msg) {
        // current stays the same, so pressing Next again retries the same attribute.
        showShortToast(msg);
    }

    @Override
    public void showBeautyError(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public void onBindingSuccess(String code, String msg) {
    }

    @Override
    public void onBindingFailure(String code, String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are cancelled so a late reply from either doesn't touch the destroyed
        // views.
        attributePresenter.cancelRequest();
        savePresenter.cancelRequest();
    }
}
