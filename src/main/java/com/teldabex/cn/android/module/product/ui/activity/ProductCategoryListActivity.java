/*
 * A title bar over a CategoryFragment for one category. start, or goToPage, which does the same,
 * passes the category id and name. onCreate shows the name as the title and adds the fragment only
 * on first creation. setCategoryTitle is public so the title can be changed later.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.main.ui.fragment.CategoryFragment;

/**
 * 分类（频道）商品页：标题栏下承载 CategoryFragment（横幅、活动、商品列表），标题由其横幅数据设置。
 */
public class ProductCategoryListActivity extends BaseActivity {

    private static final String EXTRA_CATE_ID = "cate_id";
    private static final String EXTRA_CATE_NAME = "cate_name";

    private CommonTitleBar titleBar;

    public static void start(Context context, String cateId, String cateName) {
        Intent intent = new Intent(context, ProductCategoryListActivity.class);
        intent.putExtra(EXTRA_CATE_ID, cateId);
        intent.putExtra(EXTRA_CATE_NAME, cateName);
        context.startActivity(intent);
    }

    public static void goToPage(Context context, String cateId, String cateName) {
        start(context, cateId, cateName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_activity_category_list);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        String cateId = getIntent().getStringExtra(EXTRA_CATE_ID);
        String cateName = getIntent().getStringExtra(EXTRA_CATE_NAME);
        setCategoryTitle(cateName);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, CategoryFragment.newInstance(cateId, cateName, true, true))
                    .commit();
        }
    }

    public void setCategoryTitle(String title) {
        // A null title leaves the title bar's current text, so a start without a name keeps the
        // layout's title.
        if (title != null) {
            titleBar.setTitleText(title);
        }
    }
}
