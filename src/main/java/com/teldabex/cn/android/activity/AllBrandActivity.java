/*
 * Loads all brands through Appserver as request 0 and gives each one a sort letter from the pinyin
 * of its name. The brands are then sorted by pinyinComparator and shown in a SortAdapter list
 * beside a letter side bar. Touching a letter jumps the list to the first brand in that section.
 * Tapping a brand opens SearchResultActivity with its name, id and type 2. A failed request shows
 * an empty-state message whose button repeats the same request.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.SortAdapter;
import com.teldabex.cn.android.bean.BrandInfo;
import com.teldabex.cn.android.interfaces.CharacterParser;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.interfaces.PinyinComparator;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.module.category.ui.view.SideBar;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllBrandActivity extends Activity implements HttpListener, CustomClickCallBack {
    @ViewInject(R.id.brandList)
    private ListView mList;

    @ViewInject(R.id.titleLayout)
    private TitleLayout mTitle;

    @ViewInject(R.id.dialog)
    private TextView mDialog;

    @ViewInject(R.id.sidrbar)
    private SideBar mSidebar;

    /**
     * Set only after a non-empty successful load. The side bar listener checks it for null because
     * a letter can be touched before data arrives.
     */
    private SortAdapter adapter;

    // 根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;// 汉字转换成拼音的类
    private EmptyLayout emptyLayout;

    /**
     * The brand list after filledData, sorted in place by pinyinComparator and handed to the
     * adapter.
     */
    private List<BrandInfo> SourceDateList;
    private TeldaBexApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_brand);

        ViewUtils.inject(this);

        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
        initView();
        LoadData();
    }

    private void initView() {
        mTitle.setLeftText("人气品牌");
        mTitle.setTextSize(1, 16);
        mTitle.setTextColor(1, "#FB3DA6");
        mTitle.setViewClickListener(this, 0);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the currently touched letter in mDialog.
        mSidebar.setTextView(mDialog);

        // 设置右侧触摸监听
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    // The section is looked up by the letter's char. A result of -1 means no brand
                    // starts with that letter, and the list is left where it is.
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
                Intent intent = new Intent(AllBrandActivity.this, SearchResultActivity.class);
                // List positions map straight to adapter items, so the tapped row is read from the
                // same sorted list.
                intent.putExtra("key", ((BrandInfo) adapter.getItem(position)).getName());
                intent.putExtra("id", ((BrandInfo) adapter.getItem(position)).getBrandId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // EmptyLayout is bound to mList so that onFailed can show a message and a retry button for
        // it.
        emptyLayout = new EmptyLayout(this, mList);
    }

    private void LoadData() {
        Appserver.getInstance().getAllBrand(true, this, this, 0);
    }

    /**
     * Changes each BrandInfo in place by setting its sort letter, and returns a new list holding
     * the same objects in the same order.
     */
    private List<BrandInfo> filledData(List<BrandInfo> data) {
        List<BrandInfo> mSortList = new ArrayList<BrandInfo>();

        for (int i = 0; i < data.size(); i++) {
            BrandInfo sortModel = data.get(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getName());
            // getSelling must return a non-empty string, since substring(0, 1) needs at least one
            // character. For example, pinyin starting with "b" gives "B", and pinyin starting with
            // a digit gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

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
    public void onSuccess(Object t, int requestId, String push, int count) {
        // A count of 1 means success. Any other count shows the server message (push) as a toast.
        if (count == 1) {
            List<BrandInfo> temp = (List<BrandInfo>) t;
            // A null or empty list leaves the screen unchanged, and the empty view is not shown.
            if (temp != null && temp.size() != 0) {
                SourceDateList = filledData((List<BrandInfo>) t);
                Comparator<BrandInfo> comparator = new Comparator<BrandInfo>() {

                    @Override
                    public int compare(BrandInfo lhs, BrandInfo rhs) {
                        return (lhs.getName().compareTo(rhs.getName()) > 0 ? 1 : 0);
                    }

                };
                // 根据a-z进行排序源数据
                Collections.sort(SourceDateList, pinyinComparator);
                // Each successful load creates a new adapter, which replaces any earlier one.
                adapter = new SortAdapter(this, SourceDateList);
                mList.setAdapter(adapter);
            }

        } else {
            Toast.makeText(this, push, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(HttpException exception, String strMsg, int requestId) {
        emptyLayout.setEmptyMessage("网络异常，请检查网络后重试");
        emptyLayout.setEmptyButtonMessage("重试");
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats LoadData's call with the same request id 0, so the reply goes through
                // the same onSuccess path.
                Appserver.getInstance().getAllBrand(true, AllBrandActivity.this, AllBrandActivity.this, 0);
            }
        });
        emptyLayout.showEmpty();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }

    @Override
    public void ViewClickResponse(int order, int listener) {
        // Only title slot 0 reacts, and it closes the screen.
        if (order == 0) {
            finish();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        String tag = "全部品牌";
        // The same tag is used in onPause, so the page start and end calls pair up.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        String tag = "全部品牌";
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }
}
