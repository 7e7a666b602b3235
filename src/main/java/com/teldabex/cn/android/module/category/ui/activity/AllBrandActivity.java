/*
 * Shows every brand as an alphabetised list with a letter side bar, and opens a search result
 * screen when a brand is tapped. onCreate binds the views, creates the presenter, wires the
 * listeners and starts the request. The presenter then calls back into loadAllBrandList,
 * loadAllBrandListFailure, the loading methods or networkError. On success, filledData gives each
 * brand a sort letter, the list is sorted with PinyinComparator, and a SortAdapter is built over
 * it. The adapter then answers both list rows and side bar jumps.
 */
package com.teldabex.cn.android.module.category.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.bean.BrandInfo;
import com.teldabex.cn.android.interfaces.CharacterParser;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.interfaces.PinyinComparator;
import com.teldabex.cn.android.module.category.model.response.AllBrandBean;
import com.teldabex.cn.android.module.category.model.response.AllBrandList;
import com.teldabex.cn.android.module.category.presenter.AllBrandPresenter;
import com.teldabex.cn.android.module.category.presenter.IAllBrand;
import com.teldabex.cn.android.module.category.ui.adapter.SortAdapter;
import com.teldabex.cn.android.module.category.ui.view.SideBar;
import com.teldabex.cn.android.module.search.ui.activity.SearchResultActivity;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllBrandActivity extends BaseActivity implements IAllBrand, CustomClickCallBack {

    @BindView(R.id.titleLayout)
    TitleLayout mTitle;
    @BindView(R.id.brandList)
    ListView mList;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.sidrbar)
    SideBar mSidebar;

    private CharacterParser characterParser;
    /**
     * Holds the brands in sorted order after a successful load. The adapter displays this same
     * list.
     */
    private List<AllBrandBean> SourceDateList;
    private PinyinComparator pinyinComparator;
    /**
     * Stays null until the first non-empty load, which is why the side bar listener checks it.
     */
    private SortAdapter adapter;
    private EmptyLayout emptyLayout;
    private AllBrandPresenter allBrandPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_brand);
        ButterKnife.bind(this);
        // The presenter must exist before loadData runs, because loadData calls it directly.
        allBrandPresenter = new AllBrandPresenter(this);
        initView();
        loadData();
    }

    private void initView() {
        mTitle.setLeftText("全部品牌");
        mTitle.setTextSize(1, 18);
        mTitle.setTextColor(1, "#333333");
        // Title bar clicks come back through ViewClickResponse, where view 0 closes the activity.
        mTitle.setViewClickListener(this, 0);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mSidebar.setTextView(mDialog);
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // Only the first character of the touched letter is used. When the adapter
                    // reports -1 because no brand has that letter, the list stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mList.setSelection(position);
                    }
                }

            }
        });

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped brand's title and id go to the search screen as key and id, together
                // with type 2 and an empty CategorySign.
                Intent intent = new Intent(AllBrandActivity.this, SearchResultActivity.class);
                intent.putExtra("key", ((AllBrandBean) adapter.getItem(position)).getMenu_title());
                intent.putExtra("id", ((AllBrandBean) adapter.getItem(position)).getMenu_id());
                intent.putExtra("type", 2);
                intent.putExtra("CategorySign", "");
                startActivity(intent);
            }
        });
        emptyLayout = new EmptyLayout(this, mList);
    }

    private void loadData() {
        allBrandPresenter.reqAllBrand();
    }

    /**
     * 为ListView填充数据
     */
    private List<AllBrandBean> filledData(List<AllBrandBean> data) {

        // Sets sortLetters on the brand objects themselves, so the returned list holds the same
        // instances as the input. For example, if getSelling returns "nike", the letter is "N"; if
        // it returns "3m", "3" fails the A–Z test and the brand gets "#".
        List<AllBrandBean> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            AllBrandBean sortModel = data.get(i);
            //汉字转换成拼音
            String sortString = characterParser.getSelling(sortModel.getMenu_title()).substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void ViewClickResponse(int view, int position) {
        switch (view) {
            case 0:
                // Reached from the title bar's left view, which was registered with index 0.
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used for start and end, pairing the analytics page timing across
        // onResume and onPause.
        MobclickAgent.onPageStart("全部品牌");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部品牌");
        MobclickAgent.onPause(this);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String msg) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so that the pending request is
        // cancelled first.
        allBrandPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void loadAllBrandList(AllBrandList<AllBrandBean> allBrandList) {
        List<AllBrandBean> temp = allBrandList;
        // A null or empty result returns early and leaves any earlier adapter and list on screen.
        if (temp == null || temp.size() == 0) return;
        SourceDateList = filledData(temp);
        Comparator<BrandInfo> comp = new Comparator<BrandInfo>() {
            @Override
            public int compare(BrandInfo s1, BrandInfo s2) {
                return s1.getName().compareTo(s2.getName()) > 0 ? 1 : 0;
            }
        };
        // Sorting happens before the adapter is built, so rows and side bar positions both follow
        // the final order.
        Collections.sort(SourceDateList, pinyinComparator);// 排序
        // Every successful load builds a new adapter, replacing whichever one the list had.
        adapter = new SortAdapter(AllBrandActivity.this, SourceDateList);
        mList.setAdapter(adapter);
    }

    @Override
    public void loadAllBrandListFailure(String message) {
        // Failures show only a short toast; the list keeps whatever it displayed before.
        showShortToast(message);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void onNetworkRetry() {
        // Retrying requests again through the presenter, then hides the empty and network error
        // layouts.
        loadData();
        hideEmptyLayout();
        hideNetworkErrorLayout();
    }
}
