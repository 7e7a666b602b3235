/*
 * Shows a paged, pull-to-refresh list of products for the entry mode in the intent's type extra. A
 * type of 0 is a keyword search, 1 is a category, and any other value takes the product-list path.
 * Modes 0 and 1 call getSearchResult with a keyword and a stored sort direction and field. The
 * other modes call getProductList with a category id, and each call passes this activity as
 * listener, so replies arrive in onSuccess or onFailed under the request id given as the last
 * argument. Shared paging state (PagerIndex, isLoadMore, total) decides whether a reply replaces
 * or extends mDatas. An item's cart action goes through operate, which either fetches SKU options
 * for the selection dialog or adds the product straight to the cart.
 */
package com.teldabex.cn.android.module.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.mvp.ICallback;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.module.product.ui.dialog.ProductSelectSkuDialog;
import com.teldabex.cn.android.module.web.ComWebActivity;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:搜索结果页面
 */
public class SearchResultActivity extends BaseActivity implements HttpListener, AdapterOperate, ProductSelectSkuDialog.OnSelectSkuListener {

    /**
     * HTML fragment that the back handlers wrap with addWebTag and reload into webView when going
     * back leaves the view with no children.
     */
    private String htmlContent;
    private WebView webView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.proList)
    PullToRefreshListView proList;

    @BindView(R.id.layoutNull)
    RelativeLayout layoutNull;

    @BindView(R.id.searchEt)
    ClearableEditText searchEt;

    @BindView(R.id.sequence)
    LinearLayout sequence;

    @BindView(R.id.cancle)
    TextView cancle;

    @BindView(R.id.synthesize)
    TextView synthesize;

    @BindView(R.id.sales)
    TextView sales;

    @BindView(R.id.byPrice)
    TextView byPrice;

    /**
     * Wraps layoutNull and shows the no-results message and optional refresh button in the success
     * and failure handlers.
     */
    private EmptyLayout emptyLayout;

    /**
     * When this equals "CategoryFragment", a successful search reply skips the search analytics
     * event and the current-page update.
     */
    private String categorySign;

    private ProductListAdapter<ProductDetail> mAdapter;

    private List<ProductDetail> mDatas;

    /**
     * Direction of the price sort: true requests flag 2 (descending), false requests flag 1
     * (ascending); it is only flipped on a repeated price-tab tap.
     */
    private boolean isDesc = true;
    /**
     * True once the price tab has been tapped since the last default-sort tap; only then does the
     * next price tap flip isDesc.
     */
    private boolean isSecond = false;

    /**
     * Next page number to request; reset to 1 for every fresh load and incremented only after a
     * reply that returned at least one product.
     */
    private int PagerIndex = 1;

    /**
     * total holds the item count the server reports in msg and is compared with mDatas.size()
     * before loading another page; key is the search keyword and also the title text.
     */
    private String key, total, categoryId;

    /**
     * Index into mDatas of the product whose cart action is pending, read again when the SKU reply
     * arrives.
     */
    private int optPosition = -1;

    /**
     * Quantity used when a product is added to the cart without choosing options; operate sets it
     * to 1.
     */
    private int num = 1;

    /**
     * Entry mode from the intent, or -1 when the extra is missing.
     */
    private int type;

    private PopupWindow mPopWindow;

    private int checkIndex = -1;

    /**
     * Handler whose message 1 ends the refresh animation and message 2 shows a prompt to choose an
     * option.
     */
    private Handler mHandler;

    /**
     * Options returned by the SKU request, attached to the chosen product before the selection
     * dialog opens.
     */
    private List<ProductSku> skuList;

    /**
     * True in modes 0 and 1, where reloads go through LoadData(3); false where they go through
     * LoadProductList.
     */
    private boolean isSearch;

    /**
     * order and dir are kept between calls so that LoadData(3), used by refresh, paging and retry,
     * repeats the current sort.
     */
    private String order = "";
    private String dir = "";

    /**
     * When true, a successful reply appends to mDatas; when false, it first clears the list, so
     * each fresh load must set it to false.
     */
    private boolean isLoadMore = true;

    /**
     * Reads the intent and issues the first request through initView. It then builds the adapter
     * over mDatas and wires the refresh and end-of-list listeners, which both reuse the stored
     * sort and page state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        mHandler = new MyHeadF();
        getInitData();//获取传递过来的数据
        initView();
        mDatas = new ArrayList<>();
        mAdapter = new ProductListAdapter<>(this, mDatas, R.layout.product_single_item);
        mAdapter.setListener(this);
        proList.setAdapter(mAdapter);
        // Pauses image loading while the list flings but not during a normal scroll.
        proList.setOnScrollListener(new PauseOnScrollListener(MyTool.getBitmapUtils(this), false, true));
        emptyLayout = new EmptyLayout(this, layoutNull);

        proList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts from page 1 and clears old rows when the reply arrives,
                // because isLoadMore is false.
                PagerIndex = 1;
                isLoadMore = false;
                if (isSearch) {
                    LoadData(3);
                } else {
                    LoadProductList();
                }
            }
        });
        proList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                try {
                    // Loads the next page only while fewer items are shown than the server
                    // reported; for example, 20 rows with total "45" triggers a load of page
                    // PagerIndex. Before any reply total is null, so parseInt throws and the catch
                    // block skips the load.
                    if (mDatas.size() < Integer.parseInt(total)) {
                        isLoadMore = true;
                        if (isSearch) {
                            LoadData(3);
                        } else {
                            LoadProductList();
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        // Only read by onSuccess to decide whether to log the search analytics event.
        categorySign = getIntent().getStringExtra("CategorySign");
    }

    /**
     * 获取初始化数据
     */
    private void getInitData() {
        // A key of "3CE" overrides the id extra with a fixed category id; any other key uses the
        // id extra, which may be null.
        key = getIntent().getStringExtra("key");
        if ("3CE".equals(key)) {
            this.categoryId = "249";
        } else {
            this.categoryId = getIntent().getStringExtra("id");
        }

        // A missing extra gives -1, which falls into the product-list branch of initView and the
        // activity label in the analytics calls.
        type = getIntent().getIntExtra("type", -1);//0表示搜索，1表示分类，2表示品牌，3活动
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Configures the header for the entry mode and issues the first load; modes 0 and 1 start
        // unsorted with LoadData(0), the rest use LoadProductList and hide the sort bar.
        if (type == 0) {
            isSearch = true;
            searchEt.setVisibility(View.VISIBLE);
            searchEt.setText(key);
            title.setVisibility(View.GONE);
            LoadData(0);
        } else if (type == 1) {
            isSearch = true;
            searchEt.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.INVISIBLE);
            title.setText(key);
            // The title keeps the full category name, set just above, while the search keyword is
            // replaced by a shorter term for these two names.
            if ("身体护理".equals(key)) {
                key = "身体";
            }
            if ("毛孔护理".equals(key)) {
                key = "毛孔";
            }
            LoadData(0);
        } else {
            title.setText(key);
            isSearch = false;
            searchEt.setVisibility(View.GONE);
            sequence.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.INVISIBLE);
            LoadProductList();
        }

        // Only the search action of the keyboard is handled; it saves the term to history and
        // reloads page 1 with the stored sort.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String his = v.getText().toString();
                    SharedPreferences sp = getSharedPreferences("cookie",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    String history = sp.getString("history", "");
                    StringBuilder builder = new StringBuilder(history);
                    if (!TextUtils.isEmpty(his)) {
                        // History is one comma-separated string with the newest entry first. A
                        // term already listed in it is not added again.
                        if (!Arrays.asList(history.split(",")).contains(his)) {
                            builder.insert(0, his + ",");
                        }
                        // key is only replaced by a non-empty term; an empty box still triggers a
                        // search with the previous key.
                        key = his;
                    }
                    editor.putString("history", builder.toString());
                    // commit writes the preference synchronously before the search request is
                    // sent.
                    editor.commit();
                    PagerIndex = 1;
                    isLoadMore = false;
                    LoadData(3);
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    private void LoadData(int flag) {
        switch (flag) {
            case 0:
                dir = "";
                order = "";
                Appserver.getInstance().getSearchResult(dir, order, key, PagerIndex, true, this, this, 1);
                break;
            case 1:
                dir = "asc";
                order = "price";
                Appserver.getInstance().getSearchResult(dir, order, key, PagerIndex, true, this, this, 1);
                break;
            case 2:
                dir = "desc";
                order = "price";
                Appserver.getInstance().getSearchResult(dir, order, key, PagerIndex, true, this, this, 1);
                break;
            case 3:
                Appserver.getInstance().getSearchResult(dir, order, key, PagerIndex, true, this, this, 1);
                break;
        }

    }

    /**
     * 加载品牌或者二级分类数据
     */
    private void LoadProductList() {
        Appserver.getInstance().getProductList(categoryId, PagerIndex, true, this, this, 2);
    }

    /**
     * 初始化TextView状态
     */
    private void initTextViews() {
        synthesize.setTextColor(Color.parseColor("#C8C8C8"));
        synthesize.setCompoundDrawables(null, null, null, null);

        sales.setTextColor(Color.parseColor("#C8C8C8"));

        Drawable drawable = sales.getCompoundDrawables()[2];
        Drawable mDrawable;
        if (isDesc) {
            mDrawable = getResources().getDrawable(R.mipmap.desc_unlight);
        } else {
            mDrawable = getResources().getDrawable(R.mipmap.asc_unlight);
        }
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        sales.setCompoundDrawables(null, null, mDrawable, null);
        sales.setCompoundDrawablePadding(0);
        byPrice.setTextColor(Color.parseColor("#C8C8C8"));
        byPrice.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Dispatches replies by request id: 1 is a search page, 2 is a product-list page, 3 is the SKU
     * list for optPosition, and 4 posts a cart count. For ids 1 and 2, msg carries the total count
     * on success and an error text otherwise.
     */
    @Override
    public void onSuccess(Object data, int requestId, String msg, int respondCode) {
        switch (requestId) {
            case 1: //搜索结果
                if (respondCode == 1) {//成功
                    if (!"CategoryFragment".equals(categorySign)) {
                        MobclickAgent.onEvent(SearchResultActivity.this, "search_result");
                        TeldaBexApplication.getInstance().setCurrentPage("search_result");
                    }
                    //success
                    List<ProductDetail> temp = (List<ProductDetail>) data;
                    proList.onRefreshComplete();
                    // Stores the server's item count for the end-of-list check in
                    // onLastItemVisible.
                    total = msg;
                    // A fresh load (refresh, new search, sort change) drops old rows first; a
                    // load-more reply keeps them.
                    if (!isLoadMore) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    if (temp != null && temp.size() != 0) {

                        mDatas.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                        proList.setVisibility(View.VISIBLE);
                        layoutNull.setVisibility(View.GONE);
                        // Advances the page only when rows arrived, so an empty reply lets the
                        // next load ask for the same page again.
                        PagerIndex++;
                    } else {
                        proList.setVisibility(View.INVISIBLE);
                        layoutNull.setVisibility(View.VISIBLE);

                        // Keyword searches show a try-another-term message with no button; other
                        // modes add a refresh button that retries with the stored sort or
                        // product-list call.
                        if (type == 0) {
                            emptyLayout.setEmptyMessage("没有相关结果,换个词试试吧"); //没有相关商品
                            emptyLayout.showEmpty();
                        } else {
                            emptyLayout.setEmptyMessage("没有相关结果，请重试"); //没有相关商品
                            emptyLayout.setEmptyButtonMessage("刷新");
                            emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSEventTrace.onClickEvent(view);
                                    proList.setVisibility(View.VISIBLE);
                                    layoutNull.setVisibility(View.GONE);
                                    if (isSearch) {
                                        LoadData(3);
                                    } else {
                                        LoadProductList();
                                    }
                                }
                            });
                            emptyLayout.showEmpty();
                        }

                    }
                } else {
                    proList.onRefreshComplete();
                    Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: //获取二级页面
                if (respondCode == 1) {//成功
                    //success
                    List<ProductDetail> temp = (List<ProductDetail>) data;
                    proList.onRefreshComplete();
                    total = msg;
                    if (!isLoadMore) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    if (temp != null && temp.size() != 0) {

                        mDatas.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                        proList.setVisibility(View.VISIBLE);
                        layoutNull.setVisibility(View.GONE);
                        PagerIndex++;
                    } else {
                        // When a product-list page is empty but msg is non-empty, msg is opened as
                        // a URL in ComWebActivity titled with key, and this screen finishes
                        // without an animation.
                        if (!TextUtils.isEmpty(msg)) {
                            Intent intent = new Intent(getApplicationContext(), ComWebActivity.class);
                            intent.putExtra("com_url", msg);
                            intent.putExtra("com_title", key);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else {
                            proList.setVisibility(View.INVISIBLE);
                            layoutNull.setVisibility(View.VISIBLE);
                            emptyLayout.setEmptyMessage("没有相关结果，请重试");
                            emptyLayout.setEmptyButtonMessage("刷新");
                            emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSEventTrace.onClickEvent(view);
                                    proList.setVisibility(View.VISIBLE);
                                    layoutNull.setVisibility(View.GONE);
                                    if (isSearch) {
                                        LoadData(3);
                                    } else {
                                        LoadProductList();
                                    }
                                }
                            });
                            emptyLayout.showEmpty();
                        }

                    }
                } else {
                    proList.onRefreshComplete();
                    Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://获取sku列表
                if (respondCode == 1) {//success
                    // The new reply replaces the field; clear() empties the previous list object
                    // before the reference is swapped.
                    if (skuList == null) {
                        skuList = (List<ProductSku>) data;
                    } else {
                        skuList.clear();
                        skuList = (List<ProductSku>) data;
                    }

                    if (skuList != null && skuList.size() != 0) {

                        // Attaches the fetched options to the product at optPosition and marks it
                        // as having options before opening the selection dialog with this activity
                        // as listener.
                        ProductDetail optProduct = mDatas.get(optPosition);
                        optProduct.hasOptions = "1";
                        optProduct.options = skuList;
                        ProductManager.getInstance().goToSelectSku(this, optProduct, -1, this);
                    }
                } else if (respondCode == 2) {  //直接加入购物车
                    addCart(mDatas.get(optPosition).getProductId(), num + "", "", "");//1代表：一次加入一个
                    Toast.makeText(SearchResultActivity.this, "直接加入购物车", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (respondCode == 1) {//成功
                    Toast.makeText(SearchResultActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                    // msg is parsed as the new count for the event; a non-numeric msg throws
                    // NumberFormatException here.
                    EventBus.getDefault().post(new EventBusBean(Integer.parseInt(msg)));
                } else {
                    Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Ends the refresh animation on any failure. With no rows shown, it shows the empty layout,
     * with a refresh button outside keyword search; with rows already shown, it only shows a toast
     * and keeps the list.
     */
    @Override
    public void onFailed(HttpException e, String msg, int requestId) {
        proList.onRefreshComplete();
        if (mDatas == null || mDatas.size() == 0) {
            proList.setVisibility(View.INVISIBLE);
            layoutNull.setVisibility(View.VISIBLE);
            if (type == 0) {
                emptyLayout.setEmptyMessage("没有相关结果,换个词试试吧"); //没有相关商品
                emptyLayout.showEmpty();
            } else {
                emptyLayout.setEmptyMessage("没有相关结果，请检查网络后重试"); //加载失败
                emptyLayout.setEmptyButtonMessage("刷新");
                emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTrace.onClickEvent(view);
                        proList.setVisibility(View.VISIBLE);
                        layoutNull.setVisibility(View.GONE);
                        if (isSearch) {
                            LoadData(3);
                        } else {
                            LoadProductList();
                        }
                    }
                });
                emptyLayout.showEmpty();
            }
        } else {
            Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }

    /**
     * Called by the adapter for an item's cart action. A product whose hasOptions is "1" triggers
     * a SKU request (id 3) whose reply opens the option dialog; otherwise one unit is added to the
     * cart at once.
     */
    @Override
    public void operate(int position) {
        optPosition = position;
        if ("1".equals(mDatas.get(optPosition).getHasOptions())) {
            Appserver.getInstance().getSKUList(mDatas.get(position).getProductId(), true, this, this, 3);
        } else {
            num = 1;
            addCart(mDatas.get(optPosition).getProductId(), num + "", "", "");//1代表：一次加入一个
        }
    }

    /**
     * Called by the option dialog; adds the chosen quantity with the selected option's id and
     * value.
     */
    @Override
    public void onSelectSku(String productId, ProductSku productSku, int count) {
        addCart(productId, String.valueOf(count), productSku.option_id, productSku.value);
    }

    /**
     * Runs on the thread whose looper was current when it was created in onCreate; what values
     * other than 1 and 2 are ignored.
     */
    class MyHeadF extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    proList.onRefreshComplete();
                    break;
                case 2://提示选择规格
                    Toast.makeText(SearchResultActivity.this, "请选择颜色", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * Colours the first character red at 15sp and leaves the rest unstyled; the text must be
     * non-empty, since the span runs from index 0 to 1.
     */
    private SpannableStringBuilder initTextStyle(String text) {
        ColorStateList redColors = ColorStateList.valueOf(0xfffa3b3b);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, DisplayUtils.sp2px(15), redColors, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Expresses price as a tenth-based fraction of originPrice rounded half-up to one decimal; for
     * example, "59" and "100" give 59/100*10 = 5.9, shown as "5.9折". Either input empty returns
     * "", and an originPrice of "0" gives an infinite ratio, which BigDecimal rejects with
     * NumberFormatException.
     */
    private String getDis(String originPrice, String price) {
        String result = "";
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(originPrice)) {
            Double ratio = Double.parseDouble(price) / Double.parseDouble(originPrice) * 10;
            BigDecimal bd = new BigDecimal(ratio);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            result = bd + "折";
        }
        return result;
    }


    /**
     * Starts page tracking under a label built from type and key: search, category, brand, or
     * activity for any other type.
     */
    @Override
    public void onResume() {
        super.onResume();
        String value;
        if (type == 0) {
            value = "搜索结果:" + key;
        } else if (type == 1) {
            value = "分类:" + key;
        } else if (type == 2) {//品牌
            value = "品牌:" + key;
        } else {
            value = "活动:" + key;
        }
        MobclickAgent.onPageStart(value);
        MobclickAgent.onResume(this);
    }

    /**
     * Builds the same label as onResume so the page start and end calls pair up; key can change
     * between the two only through a new search.
     */
    @Override
    public void onPause() {
        super.onPause();
        String value;
        if (type == 0) {
            value = "搜索结果:" + key;
        } else if (type == 1) {
            value = "分类:" + key;
        } else if (type == 2) {//品牌
            value = "品牌:" + key;
        } else {
            value = "活动:" + key;
        }
        MobclickAgent.onPageEnd(value);
        MobclickAgent.onPause(this);
    }

    /**
     * The default-sort and price tabs both restart at page 1 with isLoadMore false, so the reply
     * replaces the list.
     */
    @OnClick({R.id.back, R.id.synthesize, R.id.sales, R.id.byPrice, R.id.cancle})
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
            case R.id.back:
                // Back first steps back in webView history when possible. If that leaves the view
                // with no children, it reloads htmlContent wrapped by addWebTag; otherwise it
                // closes the screen.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    if (webView.getChildCount() == 0) {
                        webView.loadDataWithBaseURL(null, addWebTag(htmlContent), "text/html", "UTF-8", null);
                    }
                    return;
                } else {
                    finish();
                }

                break;
            case R.id.cancle:
                finish();
                break;
            case R.id.synthesize: //默认排序
                MobclickAgent.onEvent(this, "search_sortby_default");
                initTextViews();
                synthesize.setTextColor(Color.parseColor("#FC5374"));
                Drawable mDrawable = getResources().getDrawable(R.mipmap.search_bg);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                synthesize.setCompoundDrawables(null, null, null, mDrawable);
                // Clearing isSecond means the next price tap keeps the current direction instead
                // of flipping it.
                isSecond = false;
                isLoadMore = false;
                PagerIndex = 1;
                LoadData(0);
                break;
            case R.id.sales: //价格排序
                MobclickAgent.onEvent(this, "search_sortby_price");
                Drawable drawable;
                // Trace: the first price tap leaves isDesc true and sends flag 2 (descending); a
                // second tap flips it to false and sends flag 1 (ascending); a third sends flag 2
                // again.
                if (isSecond) {
                    isDesc = !isDesc;
                }
                isSecond = true;
                isLoadMore = false;
                initTextViews();
                sales.setTextColor(Color.parseColor("#FC5374"));
                Drawable mDrawable1 = getResources().getDrawable(R.mipmap.search_bg);
                mDrawable1.setBounds(0, 0, mDrawable1.getIntrinsicWidth(), mDrawable1.getIntrinsicHeight());
                int flag;
                if (isDesc) {
                    flag = 2;
                    drawable = getResources().getDrawable(R.mipmap.desc_light);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } else {
                    flag = 1;
                    drawable = getResources().getDrawable(R.mipmap.asc_light);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }

                // Shows the direction arrow on the right and the highlight bar below the price
                // tab.
                sales.setCompoundDrawables(null, null, drawable, mDrawable1);
                PagerIndex = 1;
                LoadData(flag);
                break;
        }

    }

    /**
     * 给h5内容加上html页面标签
     */
    private String addWebTag(String data) {
        StringBuilder builder = new StringBuilder();
        builder.append("<!doctype html>");
        builder.append("<html>");
        builder.append("<head>");
        builder.append("<title></title>");
        builder.append("<meta name=\"viewport\" content=\"user-scalable=yes,initial-scale=1.0,width=device-width\" />");
        builder.append("<style>* { margin: 0; padding: 0; }img{width:100%;vertical-align:middle;}</style>");
        builder.append("</head>");
        builder.append("<div style=\"width:100%;overflow:scroll-y;height:100%\">");
        builder.append(data);
        builder.append("</div>");
        builder.append("</body>");
        builder.append("</html>");

        return builder.toString();
    }

    /**
     * Handles the hardware back key the same way as the back button: it steps back in webView
     * history or finishes, and in both cases consumes the key. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        if (keyCode == KeyEvent.KEYCODE_BACK) {          //按下的如果是BACK
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (webView.getChildCount() == 0) {
                    webView.loadDataWithBaseURL(null, addWebTag(htmlContent), "text/html", "UTF-8", null);
                }
                return true;
            } else {
                finish();
                b = true;
            }

        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the loading layout until the cart call answers. It is dismissed on both success and
     * failure, and success also logs an add-to-cart event.
     */
    private void addCart(String poductID, String qty, String opt_id, String opt_value) {
        showLoadingLayout();
        CartManager.getInstance().addCart(poductID, qty, opt_id, opt_value, new ICallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean data) {
                dismissLoadingLayout();
                MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "add_cart");
                ToastUtil.show("加入购物车成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoadingLayout();
                ToastUtil.show("加入购物车失败");

            }
        });

    }


}
