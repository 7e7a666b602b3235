/*
 * Runs the shopping-cart screen: it loads the cart items and a "猜你喜欢" recommendation grid, shows
 * the item count and total price, and adds recommended products to the cart, asking for an option
 * in a popup when needed. Every network call goes through Appserver with this fragment as
 * HttpListener and a request id, and onSuccess dispatches on that id (1 cart list, 2
 * recommendations, 3 product detail, 4 update, 5 delete, 6 add to cart, 7 option list). Cart
 * updates and deletes start from a broadcast that stores the target row in index, which the delete
 * response later reads. The add flow shares optPosition, num, skuList and checkIndex across
 * operate, the popup and the callbacks. Both lists reload on resume and whenever the fragment is
 * shown again.
 */
package com.teldabex.cn.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.ProductDetialActivity;
import com.teldabex.cn.android.adapter.CartProductAdapter;
import com.teldabex.cn.android.adapter.InterestAdapter;
import com.teldabex.cn.android.bean.CartItem;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.Options;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.interfaces.CommunicationInterFace;
import com.teldabex.cn.android.interfaces.NumControlInterface;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.NumControlEdit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CartFragment extends Fragment implements AbsListView.OnScrollListener,
        HttpListener, AdapterOperate {

    /**
     * Root view inflated in onCreateView; onSuccess looks up the settleInfo child through it.
     */
    private View mView;
    @ViewInject(R.id.totalCost)
    private TextView totalCost;
    @ViewInject(R.id.totalNum)
    private TextView totalNum;
    @ViewInject(R.id.cartList)
    private PullToRefreshListView mPullList;
    /**
     * Cart rows backing mAdapter; created in onActivityCreated, so the broadcast receiver ignores
     * messages that arrive before then.
     */
    private List<CartItem> mDatas;
    private CartProductAdapter<CartItem> mAdapter;
    private CommunicationInterFace mCallBack;
    private int isMore = -1;
    /**
     * Row of the cart item named by the last valid broadcast; the delete response (request 5)
     * removes the row at this position.
     */
    private int index;
    private InterestAdapter<ProductDetail> adapter;
    private GridView mGridView;
    private List<ProductDetail> insData;
    private EmptyLayout emptyLayout;
    private boolean isUpdata = true;
    @ViewInject(R.id.cartNull)
    private RelativeLayout cartNull;
    @ViewInject(R.id.cartSettle)
    private RelativeLayout cartSettle;
    /**
     * Footer that holds the recommendation grid; inflated without a parent and attached below the
     * cart rows in onActivityCreated.
     */
    private View footView;
    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;
    AnimateFirstDisplayListener animateFirstDisplayListener;
    private BroadcastReceiver receiver;
    private PopupWindow mPopWindow;
    /**
     * Options of the recommended product being added, as returned by request 7; the popup builds
     * one radio button per entry.
     */
    private List<Options> skuList;
    private ViewGroup root;
    /**
     * Quantity sent with every add-to-cart call; starts at 1, is changed only by the popup's
     * number control, and keeps its value for later adds, including adds without options.
     */
    private int num = 1;
    /**
     * Index into insData of the product being added; set by operate and read by the option popup
     * and the request-7 callback.
     */
    private int optPosition = -1;
    /**
     * Child index of the checked option button in the popup; -1 means nothing is checked, and
     * dismissing, confirming or cancelling resets it.
     */
    private int checkIndex = -1;

    public CartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cart, container, false);
        footView = inflater.inflate(R.layout.interest_gridview, null);
        // Fills the @ViewInject fields and binds the @OnClick method from mView; this has to run
        // before any of those fields are used.
        ViewUtils.inject(this, mView);
        this.root = container;
        // Image loader and display options used by the option popup to show the product picture.
        imageLoader = MyTool.IniImgConfig(getActivity());
        displayImageOptions = MyTool.getImgOption(0);
        animateFirstDisplayListener = new AnimateFirstDisplayListener(
                400);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity receives navigation requests (codes 8 and 10 in this class); a
            // host that does not implement the interface fails here with a clearer message.
            mCallBack = (CommunicationInterFace) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CommunicationInterFace");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldabex.cn.cartopt");
        filter.setPriority(-2147483549);
        // Expects a Bundle extra "bundle" holding "index" and "action"; only an in-range index is
        // stored and acted on, but the adapter is refreshed either way.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle == null || mDatas == null || mAdapter == null) {
                    return;
                }
                int position = bundle.getInt("index", -1);
                String action = bundle.getString("action");
                if (position >= 0 && position < mDatas.size()) {
                    index = position;
                    if ("update".equals(action)) {
                        // Sends the row's current quantity to the server as request 4; that
                        // response refreshes the count and the total price.
                        Appserver.getInstance().updateCartItem(
                                mDatas.get(index).getItemId(),
                                mDatas.get(index).getQty(), true,
                                getActivity(), CartFragment.this,
                                4);
                    } else if ("delete".equals(action)) {
                        Appserver.getInstance().deleteCartItem(
                                mDatas.get(index).getItemId(), true,
                                getActivity(), CartFragment.this,
                                5);
                    }
                }
                mAdapter.updata();
            }
        };
        // On API 33 and later the receiver must declare whether it is exported; it is registered
        // as not exported, so only broadcasts sent from inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().getApplicationContext().registerReceiver(receiver,
                    filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().getApplicationContext().registerReceiver(receiver,
                    filter);
        }
    }

    @Override
    public void onDetach() {
        if (receiver != null) {
            // Unregisters from the same application context used for registration; clearing the
            // field keeps a second detach from unregistering again.
            getActivity().getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDatas = new ArrayList<CartItem>();
        mAdapter = new CartProductAdapter<CartItem>(getActivity(), mDatas,
                R.layout.cart_product_item);
        mPullList.setAdapter(mAdapter);
        mPullList.setOnScrollListener(this);
        // Pull-to-refresh is turned off, so the view works as a plain list; reloading happens
        // through LoadData instead.
        mPullList.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions count header views first, so they are subtracted to get the cart
                // row. For example, with one header, position 3 maps to mDatas[2]. The footer
                // grid's position maps to mDatas.size() and is ignored.
                int itemIndex = position - mPullList.getRefreshableView().getHeaderViewsCount();
                if (itemIndex < 0 || itemIndex >= mDatas.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(),
                        ProductDetialActivity.class);
                intent.putExtra("productId",
                        mDatas.get(itemIndex).getProductId());
                startActivity(intent);
            }
        });
        insData = new ArrayList<ProductDetail>();
        mGridView = (GridView) footView.findViewById(R.id.interestList);
        mPullList.getRefreshableView().addFooterView(footView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only products whose stockStatus is "1" open the detail screen; taps on other
                // products do nothing.
                if ("1".equals(insData.get(position).getStockStatus())) {
                    Intent intent = new Intent(getActivity(),
                            ProductDetialActivity.class);
                    intent.putExtra("productId", insData.get(position).getProductId());
                    startActivity(intent);
                }
            }
        });
        LoadData();
        // The empty-state helper wraps the cartNull layout; the request-1, request-5 and failure
        // callbacks fill it when the cart is empty.
        emptyLayout = new EmptyLayout(getActivity(), cartNull);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    private void LoadData() {
        // Request 1 loads the cart and request 2 loads the recommendations. Both answers arrive
        // through onSuccess or onFailed.
        Appserver.getInstance().getCardList("", true, getActivity(), this,
                1);
        Appserver.getInstance().getInterestList(false, getActivity(), this,
                2);
    }

    /**
     * 购物车和猜你喜欢网络请求回调
     */
    @Override
    public void onSuccess(Object data, int requestId, String msg, int respondCode) {
        // A response code of 0 only shows the server message, whatever the request; the cases
        // below act on code 1, and case 7 also handles code 2.
        if (respondCode == 0) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } else {
            switch (requestId) {
                case 1:
                    // 获取购物车列表
                    if (respondCode == 1) {
                        // mDatas is rebuilt only when data is non-null. msg carries the server's
                        // total price, which is shown instead of a locally computed total.
                        if (mDatas == null)
                            mDatas = new ArrayList<CartItem>();
                        if (data != null) {
                            mDatas.clear();
                            mDatas.addAll((List<CartItem>) data);
                            mAdapter.notifyDataSetChanged();
                            String value = "总价格: ¥" + msg;
                            // The colored span runs from the ¥ sign to the end. For example, msg
                            // "128.00" gives "总价格: ¥128.00" with "¥128.00" highlighted.
                            totalCost.setText(initFont(value, value.indexOf("¥"), value.length()));
                        }
                        // An empty cart shows the empty layout; its button sends code 10 to the
                        // host. The break skips updataSettleInfo, which would show the settle bar
                        // again.
                        if (mDatas.size() == 0) {
                            cartSettle.setVisibility(View.INVISIBLE);
                            cartNull.setVisibility(View.VISIBLE);
                            emptyLayout.setEmptyMessage("购物车没有商品\n赶快搜索精彩美妆吧");
                            emptyLayout.setEmptyButtonMessage("去购物");
                            emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCallBack.FragmentOptListener(
                                            10,
                                            null);
                                }
                            });
                            emptyLayout.showEmpty();
                            break;
                        } else {
                            cartSettle.setVisibility(View.VISIBLE);
                            cartNull.setVisibility(View.GONE);
                            mView.findViewById(R.id.settleInfo).setVisibility(
                                    View.VISIBLE);
                            cartSettle.setVisibility(View.VISIBLE);
                        }
                    }
                    updataSettleInfo();
                    break;
                case 2:
                    // 获取猜你喜欢列表
                    if (respondCode == 1) {
                        // The old recommendations are cleared before the new ones are added. A
                        // fresh adapter is attached only when the list is non-empty, and its
                        // listener routes add-to-cart taps back to operate.
                        insData.clear();
                        if (data != null)
                            insData.addAll((List<ProductDetail>) data);
                        if (insData != null && insData.size() != 0) {
                            adapter = new InterestAdapter<ProductDetail>(getActivity(),
                                    insData, R.layout.interest_item);
                            mGridView.setAdapter(adapter);
                            adapter.setListener(this);
                        }
                    }
                    break;
                case 3:
                    // 猜你喜欢产品详情获取
                    if (respondCode == 1) {
                        // Opens the detail screen with the parcelable product under the key
                        // "product", instead of passing only an id as the click listeners do.
                        ProductDetail info = (ProductDetail) data;
                        if (info != null) {
                            Intent intent = new Intent(getActivity(),
                                    ProductDetialActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("product", info);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    break;
                case 4:
                    // 更新购物车商品
                    if (respondCode == 1) {
                        updataSettleInfo();
                        Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_SHORT)
                                .show();
                        String value = "总价格: ¥" + msg;
                        totalCost.setText(initFont(value, value.indexOf("¥"), value.length()));
                    }
                    break;
                case 5:
                    // 删除购物车商品
                    if (respondCode == 1) {
                        // Removes the row saved in index by the delete broadcast. An empty cart
                        // shows the empty layout and posts a count of 0; otherwise
                        // updataSettleInfo posts the new count.
                        mDatas.remove(index);
                        mAdapter.notifyDataSetChanged();
                        if (mDatas.size() == 0) {
                            cartNull.setVisibility(View.VISIBLE);
                            cartSettle.setVisibility(View.INVISIBLE);
                            emptyLayout.setEmptyMessage("购物车没有商品\n赶快搜索精彩美妆吧");
                            emptyLayout.setmButtonColor(getResources().getColor(
                                    R.color.pink));
                            emptyLayout.setEmptyButtonMessage("去购物");
                            emptyLayout
                                    .setEmptyButtonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCallBack
                                                    .FragmentOptListener(
                                                            10,
                                                            null);
                                        }
                                    });
                            emptyLayout.showEmpty();
                            EventBus.getDefault().post(new EventBusBean(0));
                        } else {
                            updataSettleInfo();
                        }
                        String value = "总价格: ¥" + msg;
                        totalCost.setText(initFont(value, value.indexOf("¥"), value.length()));
                    }
                    break;
                case 6:
                    if (respondCode == 1) {
                        Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                        // Here msg must hold an integer, which is posted as the new count. The
                        // cart is then reloaded so the new item appears.
                        EventBus.getDefault().post(new EventBusBean(Integer.parseInt(msg)));
                        Appserver.getInstance().getCardList("", true, getActivity(), this,
                                1);
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    if (respondCode == 1) {
                        if (skuList == null) {
                            // Takes the option list from the response; a non-empty list opens the
                            // popup with the "确定" button label.
                            skuList = (List<Options>) data;
                        } else {
                            skuList.clear();
                            skuList = (List<Options>) data;
                        }
                        if (skuList != null && skuList.size() != 0) {
                            initPopViews(0);
                        }
                    } else if (respondCode == 2) {
                        // Response code 2 adds the product straight to the cart without an option,
                        // using the current num.
                        Appserver.getInstance().addToCart(true,
                                getActivity(), insData.get(optPosition).getProductId(),
                                "" + num, "", "",
                                this, 6);
                        Toast.makeText(getActivity(), "直接加入购物车", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailed(HttpException e, String s, int requestId) {
        // Any failed request shows the network message. If the cart is still empty, the empty
        // layout is shown and a count of 0 is posted, the same as a delete that empties the cart.
        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        if (mDatas.size() == 0) {
            cartNull.setVisibility(View.VISIBLE);
            cartSettle.setVisibility(View.INVISIBLE);
            emptyLayout.setEmptyMessage("购物车没有商品\n赶快搜索精彩美妆吧");
            emptyLayout.setmButtonColor(getResources().getColor(R.color.pink));
            emptyLayout.setEmptyButtonMessage("去购物");
            emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallBack.FragmentOptListener(
                            10, null);
                }
            });
            emptyLayout.showEmpty();
            EventBus.getDefault().post(new EventBusBean(0));
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading,
                          int requestId) {

    }


    /**
     * Colors the characters from start up to end. A size of 0 leaves the text size unchanged, and
     * SPAN_EXCLUSIVE_INCLUSIVE extends the span over text appended at its end.
     */
    private SpannableStringBuilder initFont(String ss, int start, int end) {
        ColorStateList redColors = ColorStateList.valueOf(0xfffd49ab);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);

        spanBuilder.setSpan(
                new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL,
                        0, redColors, null), start, end,
                spanBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanBuilder;
    }

    /**
     * 根据购物车商品更新总件数
     */
    private void updataSettleInfo() {
        // Sums quantities and quantity times price over every cart row; commas are removed before
        // parsing, so "1,299.00" reads as 1299.0. For example, quantities "2" and "3" show "共5件"
        // and post 5. An empty cart gives 0.
        int count = 0;
        float totalValue = 0;
        // This local num hides the quantity field of the same name, so the loop does not change
        // the add-to-cart quantity.
        int num = 0;
        float price = 0;
        // Shows the settle bar and hides the empty layout whenever it runs, so callers that want
        // the empty state must not call it afterwards.
        cartSettle.setVisibility(View.VISIBLE);
        cartNull.setVisibility(View.GONE);
        for (CartItem info : mDatas) {
            num = Integer.parseInt(info.getQty());
            price = Float.parseFloat(info.getPrice().replaceAll(",", ""));
            count += num;
            totalValue += num * price;
        }
        String s = "总价格: ¥" + totalValue;
        totalNum.setText("共" + count + "件");
        EventBus.getDefault().post(new EventBusBean(count));
    }

    @OnClick({R.id.settlementBtn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.settlementBtn:
                // The settle button sends code 8 to the host with no payload.
                mCallBack.FragmentOptListener(8, null);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads both lists each time the fragment becomes visible again after being hidden.
        if (hidden == false) {
            LoadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one given to onPageStart in onResume, so the analytics
        // session is paired.
        MobclickAgent.onPageEnd("购物车");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("购物车");
        // The lists are requested again on every resume, so the cart shows changes made on other
        // screens.
        LoadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void operate(int position) {
        optPosition = position;
        // A product whose hasOptions is "0" goes straight into the cart with the current num
        // (request 6); any other value first fetches its options (request 7), which leads to the
        // popup.
        if ("0".equals(insData.get(position).getHasOptions())) {
            Appserver.getInstance().addToCart(true,
                    getActivity(), insData.get(optPosition).getProductId(),
                    "" + num, "", "",
                    this, 6);
        } else {
            Appserver.getInstance().getSKUList(insData.get(position).getProductId(), true,
                    getActivity(), this, 7);
        }

    }

    /**
     * @param flag 0 按钮显示“确定”，其他显示“加入购物车”
     */
    private void initPopViews(int flag) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.addto_cart, null);
        // The popup is focusable, so it takes key events, including the Back key handled further
        // down.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.showAtLocation(mGridView, Gravity.BOTTOM, 0, 0);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal clears the selection, so a popup opened later starts with nothing
                // checked.
                checkIndex = -1;
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        int fllg = 0;
        int totlaWith = 0;
        int totalHeightl = 0;
        final RadioGroup group = (RadioGroup) view.findViewById(R.id.skuGroup);
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Adds this product's option count to the application-wide counter each time the popup
        // opens.
        TeldaBexApplication.getInstance().setOptionsCount(TeldaBexApplication.getInstance().getOptionsCount()+skuList.size());
        for (int i = 0; i < skuList.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);

            RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.my_radiobutton, null);
            button.setSingleLine();
            button.setText(skuList.get(i).getTitle());
            button.setPadding(DisplayUtils.dp2px(10), DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(10), DisplayUtils.dp2px(10));
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            button.measure(w, h);
            int height1 = button.getMeasuredHeight();
            int width = button.getMeasuredWidth();
            // The buttons are laid out in rows by hand. The first button gets a 15dp top margin.
            // Each later button adds its width plus 15dp to a running width, and passing
            // screenWidth - 50 px starts a new row with a top margin.
            if (fllg == 0) {
                params.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
                fllg = 1;
                totlaWith += width + DisplayUtils.dp2px(15);
            } else {
                totlaWith += width + DisplayUtils.dp2px(15);
                if (totlaWith > screenWidth - 50) {
                    totlaWith = 0;
                    fllg = 1;
                    params.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
                    totlaWith += width + DisplayUtils.dp2px(15);
                } else {
                    // On the same row, the button is pulled up by its own height and moved right
                    // by the running width from before it, plus 7dp. For example, with 15dp = 30
                    // px, 8dp = 16 px and widths 100 and 120: the running width is 130, then 280;
                    // the left margin is 280 - 136 = 144, and the running width becomes 294.
                    totlaWith -= width + DisplayUtils.dp2px(8);
                    fllg = 1;
                    totalHeightl = 0 - height1;
                    params.setMargins(totlaWith, totalHeightl, 0, 0);
                    totlaWith += width + DisplayUtils.dp2px(15);
                }
            }
            // Options whose disable flag is "1" get a gray background and are set not clickable.
            if ("1".equals(skuList.get(i).getDisable())) {
                button.setClickable(false);
                button.setBackgroundColor(getResources().getColor(R.color.lightGray));
            }
            group.addView(button, i, params);
            // Checks the button that matches checkIndex again; the dismiss listener resets
            // checkIndex to -1 when the popup closes.
            if (i==checkIndex) {
                button.setChecked(true);
            }
            // The same number control is found and set again on each pass; it shows num and writes
            // every change back to the field.
            NumControlEdit numEdit = (NumControlEdit) view
                    .findViewById(R.id.num);
            numEdit.setEditNum("" + num);
            numEdit.setNumChangerListener(new NumControlInterface() {
                @Override
                public void curNum(View v, String num) {
                    CartFragment.this.num = Integer.parseInt(num);
                }
            });
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Turns the checked view id into its child position, which matches the
                    // position in skuList because the buttons were added in list order.
                    checkIndex = group.indexOfChild(group.findViewById(checkedId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (flag ==0) {
            ((TextView) view.findViewById(R.id.btnSure)).setText("确定");
        } else {
            ((TextView) view.findViewById(R.id.btnSure)).setText("加入购物车");
        }
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no option checked, a handler message shows a prompt. Otherwise the product
                // is added with the chosen option id and value plus num, and the popup closes.
                if (checkIndex==-1) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    String showView = skuList.get(checkIndex).getValue();
                    Appserver.getInstance().addToCart(true,
                            getActivity(), insData.get(optPosition).getProductId(),
                            "" + num, skuList.get(checkIndex).getOptionId(), skuList.get(checkIndex).getValue(),
                            CartFragment.this, 6);
                    mPopWindow.dismiss();
                    checkIndex = -1;
                }
            }
        });
        // Back dismisses the popup and clears the buttons. The listener returns true for every
        // key, so the view consumes all key events.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopWindow.dismiss();
                    group.removeAllViews();
                    checkIndex = -1;
                }
                return true;
            }
        });
        view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                group.removeAllViews();
                checkIndex = -1;
            }
        });
        // When the original price is not above the current price, the struck-through original
        // price and the discount label are hidden.
        if (Float.parseFloat(insData.get(optPosition).getOriginPrice().replaceAll(
                ",", "")) <= Float.parseFloat(insData.get(optPosition).getPrice()
                .replaceAll(",", ""))) {
            ((TextView) view.findViewById(R.id.originalPrice))
                    .setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.dis)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.originalPrice))
                    .setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.dis)).setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.productName)).setText(insData.get(optPosition)
                .getName());
        ((TextView) view.findViewById(R.id.originalPrice)).setText("¥"
                + insData.get(optPosition).getOriginPrice());
        //设置删除线
        ((TextView) view.findViewById(R.id.originalPrice))
                .getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.price)).setText(initTextStyle("¥"
                + insData.get(optPosition).getPrice()));
        ((TextView) view.findViewById(R.id.dis)).setText(getDis(insData.get(optPosition)
                        .getOriginPrice(),
                insData.get(optPosition).getPrice()));
        // Both loaders put the first image into the same ImageView, so the product needs at least
        // one image URL.
        Appserver.getInstance().getNetImage(getActivity(), insData.get(optPosition)
                        .getImg()[0],
                ((ImageView) view.findViewById(R.id.image)));
        imageLoader.displayImage(insData.get(optPosition)
                        .getImg()[0],
                (ImageView) view.findViewById(R.id.image), displayImageOptions,
                animateFirstDisplayListener);
    }

    /**
     * Sets the first character, the ¥ sign, to 12sp. A null color keeps the view's own text color.
     */
    private android.text.SpannableStringBuilder initTextStyle(String ss) {

        ColorStateList redColors = ColorStateList.valueOf(0xfffa3b3b);

        android.text.SpannableStringBuilder spanBuilder = new android.text.SpannableStringBuilder(
                ss);
        spanBuilder
                .setSpan(
                        new TextAppearanceSpan(null,
                                android.graphics.Typeface.NORMAL, DisplayUtils.sp2px(12),
                                null, null), 0, 1,
                        android.text.SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * 单独为猜你喜欢获取折扣
     */
    private String getDis(String originPrice, String price) {
        // Works out the discount as price / original price × 10, rounded half-up to one decimal,
        // plus "折". For example, 79 and 99 give 7.979…, shown as "8.0折". An empty price, or an
        // empty or zero original price, gives "".
        String result = "";
        Double d;
        BigDecimal bd;
        if (!TextUtils.isEmpty(price)) {
            if (!TextUtils.isEmpty(originPrice) && Double.parseDouble(originPrice.replaceAll(",", "")) != 0) {
                d = Double.parseDouble(price.replaceAll(",", "")) / Double.parseDouble(originPrice.replaceAll(",", ""))
                        * 10;
                bd = new BigDecimal(d).setScale(1,
                        BigDecimal.ROUND_HALF_UP);
                result = bd + "折";
            }
        }
        return result;
    }

    /**
     * Handler built with the thread that creates the fragment; message 2 comes from the popup's
     * confirm button when no option is checked, and other messages are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(getActivity(), "请选择颜色", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

}
