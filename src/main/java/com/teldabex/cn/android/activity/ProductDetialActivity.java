/*
 * Shows one product's details and lets the user wish-list it or add it to the cart. The product id
 * comes from the intent, and LoadData requests the product with request tag 1. onSuccess routes
 * each network result by its tag: 1 is product info, 2 is add to cart and 3 is wish list. Product
 * info fills the screen through init. Adding to cart goes straight to addToCart when the product
 * has no options; otherwise it goes through a popup where one option is picked, and the popup's
 * confirm button posts a Handler message that sends the cart request. The cart badge follows the
 * application's cart count, which is updated by EventBus events posted after a successful add.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.Options;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.NumControlInterface;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.AutoScrollViewPager;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.NumControlEdit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpListener, so Appserver reports each request back to onSuccess together with the
 * requestTag that was passed when the request was made.
 */
public class ProductDetialActivity extends Activity implements
        HttpListener {

    /**
     * Builds one ImageView per pager page, and imageLoader fills it from the matching URL. A page
     * maps to its image by taking the position modulo the URL count.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<View>();

        private String[] urls;
        private Context context;

        public MyPagerAdapter(Context context, String[] ids) {
            this.urls = ids;
            this.context = context;
        }

        @Override
        public int getCount() {
            // OFFSET starts at 0 and initViewPager sets it to 0 again, so the page count equals
            // the number of image URLs.
            return urls.length + OFFSET;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a page position back into the URL array, for example position 4 with 3 URLs
            // gives image 1.
            int POSITION = position % urls.length;
            View view = new ImageView(context);
            // The view added here is the object returned below, so isViewFromObject's identity
            // check and destroyItem's removeView both act on this same ImageView.
            container.addView(view, 0);
            // Uses the loader, options and fade-in listener that onCreate assigns.
            imageLoader.displayImage(urls[POSITION], (ImageView) view,
                    displayImageOptions, animateFirstDisplayListener);
            return view;
        }

    }

    private TeldaBexApplication app;
    private EmptyLayout emptyLayout;

    @ViewInject(R.id.pTitle)
    private TextView pTitle;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.costDetail)
    private TextView costDetail;
    @ViewInject(R.id.originalCostDetail)
    private TextView originalCostDetail;// 原价
    @ViewInject(R.id.discountDetail)
    private TextView discountDetail; // 折扣
    @ViewInject(R.id.ratingDetail)
    private RatingBar ratingDetail;
    @ViewInject(R.id.reviewCount)
    private TextView reviewCount;

    @ViewInject(R.id.addCart)
    private TextView addCart;

    @ViewInject(R.id.addToWishList)
    private ImageView addToWishList;

    @ViewInject(R.id.cartNum)
    private TextView cartNum;

    @ViewInject(R.id.dots)
    private LinearLayout dots;

    @ViewInject(R.id.imagePager)
    private AutoScrollViewPager mPager;

    @ViewInject(R.id.mWebView)
    private WebView mWebView;

    @ViewInject(R.id.layoutNull)
    private RelativeLayout layoutNull;
    @ViewInject(R.id.productLayout)
    private RelativeLayout productLayout;

    @ViewInject(R.id.select_color)
    private RelativeLayout colorLayout;
    @ViewInject(R.id.color)
    private TextView tvcolor;
    /**
     * Wish-listed product id passed in the intent; init shows the filled wish icon only when it
     * equals productId.
     */
    private String wishedId;
    /**
     * Index into optionsList of the option chosen in the popup, or -1 while nothing is chosen. The
     * Handler and the popup's confirm button both test for -1.
     */
    private int checkIndex = -1;
    private List<Options> optionsList;
    /**
     * Title of the chosen option, written into the "已选择:" label when the popup is closed with back
     * or with the dismiss button.
     */
    private String checkSku;
    /**
     * Quantity kept as a string; it starts at "1", the popup's NumControlEdit updates it, and it
     * is sent unchanged to addToCart.
     */
    private String num = "1";
    /**
     * The popup on screen, set to null once it is dismissed.
     */
    private PopupWindow mPopWindow;

    private int OFFSET = 0;
    AnimateFirstDisplayListener animateFirstDisplayListener;
    DisplayImageOptions displayImageOptions;
    ImageLoader imageLoader;

    /**
     * Read from the "isPush" extra; when true, leaving through back also starts MainTabActivity,
     * so the user lands in the app instead of leaving it.
     */
    private boolean isPush = false;
    @OnClick({R.id.addCart, R.id.back, R.id.cartAdd, R.id.addToWishList,
            R.id.select_color, R.id.gotoReview})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (isPush) {
                    Intent intent = new Intent(ProductDetialActivity.this, MainTabActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.cartAdd:
                // The cart icon opens MainTabActivity with "isStart" set and closes this screen.
                Intent intent1 = new Intent(this, MainTabActivity.class);
                intent1.putExtra("isStart", true);
                startActivity(intent1);
                finish();
                break;
            case R.id.addToWishList:
                // Login state is read from the "isLogin" flag in the private "cookie" preferences.
                SharedPreferences sp = getSharedPreferences("cookie",
                        Activity.MODE_PRIVATE);
                if (sp.getBoolean("isLogin", false)) {
                    // A product already marked "1" sends no request; a successful tag 3 reply sets
                    // the mark and swaps the icon.
                    if (!"1".equals(info.getIsWished())) {
                        Appserver.getInstance().addToWishList(
                                info.getProductId(), true,
                                ProductDetialActivity.this,
                                ProductDetialActivity.this, 3);
                    }
                } else {
                    showSelectLoginDialog();
                }
                break;
            case R.id.addCart: // 加入购物车
                // Only stock status "1" allows a purchase; any other value ignores the tap, and
                // init has already greyed the button.
                if ("1".equals(info.getStockStatus())) {// 库存可用时
                    if (optionsList != null && optionsList.size() != 0) {
                        // Flag 0 labels the popup's confirm button "确定".
                        initPopViews(0);
                    } else {
                        // With no options, the option id and option value are sent as empty
                        // strings.
                        Appserver.getInstance().addToCart(true,
                                ProductDetialActivity.this, info.getProductId(),
                                num, "", "", ProductDetialActivity.this, 2);
                    }
                }
                break;
            case R.id.select_color:
                if (optionsList != null && optionsList.size() != 0) {
                    // Flag 1 labels the popup's confirm button "加入购物车"; init also hides this row
                    // when there are no options.
                    initPopViews(1);
                }
                break;
            case R.id.gotoReview:
                Intent intent = new Intent(this, ReviewListActivity.class);
                intent.putExtra("productId", info.getProductId());
                startActivity(intent);
                break;
        }
    }

    private String productId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detial);
        ViewUtils.inject(this);
        isPush = getIntent().getBooleanExtra("isPush", false);
        productId = getIntent().getStringExtra("productId");
        wishedId=getIntent().getStringExtra("wishedId");
        
        emptyLayout = new EmptyLayout(this, layoutNull);
        LoadData();
        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
        refreshCartNum();
        EventBus.getDefault().register(this);
        imageLoader = MyTool.IniImgConfig(this);
        displayImageOptions = MyTool.getImgOption(0);
        animateFirstDisplayListener = new AnimateFirstDisplayListener(400);
    }

    /**
     * An empty cart uses INVISIBLE, so the badge keeps its space in the layout.
     */
    private void refreshCartNum() {
        if (app.getCartNum() != 0) {
            cartNum.setVisibility(View.VISIBLE);
            cartNum.setText("" + app.getCartNum());
        } else {
            cartNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * EventBus delivers to this method name on the main thread; the events come from this
     * activity's tag 2 success and from any other poster of EventBusBean.
     */
    public void onEventMainThread(EventBusBean event) {
        app.setCartNum(event.getCartNum());
        refreshCartNum();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate, both in the application's activity list and
        // with EventBus.
        app.removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Stays null until a tag 1 reply with result code 1 carries a non-null object.
     */
    private ProductDetail info;

    /**
     * Both branches hide the product layout behind the placeholder; only a non-empty id starts the
     * tag 1 request.
     */
    private void LoadData() {
        SharedPreferences sp = getSharedPreferences("cookie",
                Activity.MODE_PRIVATE);

        if (!TextUtils.isEmpty(productId)) {
            productLayout.setVisibility(View.INVISIBLE);
            layoutNull.setVisibility(View.VISIBLE);
            Appserver.getInstance().getProductInfo(true, this, productId, this,
                    1);
        } else {// 商品id为空
            productLayout.setVisibility(View.INVISIBLE);
            layoutNull.setVisibility(View.VISIBLE);
            emptyLayout.setEmptyMessage("选择商品有误,请返回重试");
            // An empty button message leaves no retry here, unlike the null-reply case in
            // onSuccess, which sets a retry button.
            emptyLayout.setEmptyButtonMessage("");
            emptyLayout.showEmpty();
        }

    }

    /**
     * Fills the screen from info and then swaps the placeholder for the product layout; it does
     * nothing while info is null.
     */
    private void init() {
        if (info != null) {
            if (wishedId!=null && wishedId.equals(productId)) {
                addToWishList.setImageResource(R.mipmap.wish_icon);
            }
            Appserver.getInstance();
            if (!"1".equals(info.getStockStatus())) {// 商品不可购买
                addCart.setTextColor(getResources().getColor(R.color.lightGray));
                addCart.setText("已下架");
                addCart.setBackgroundResource(R.drawable.full_frame_gray);
            }

            mName.setText(info.getName());
            costDetail.setText(info.getPrice());
            reviewCount.setText("产品评价(" + info.getReviewCount() + ")");
            // The review rating string is divided by 20 and rounded up for the bar, for example
            // "70" gives 3.5 and shows 4 stars. A non-numeric string makes parseDouble throw.
            ratingDetail.setRating((float) Math.ceil((Double.parseDouble(info
                    .getReviewRating()) / 20)));
            initViewPager();
            // Commas are removed before parsing, so "1,299.00" reads as 1299.0. A price at or
            // above the original price hides both the discount and the struck-through original
            // price.
            if (Float.parseFloat(info.getPrice().replaceAll(",", "")) >= Float.parseFloat(info.getOriginPrice().replaceAll(",", ""))) { // 不打折时
                discountDetail.setVisibility(View.GONE);
                originalCostDetail.setVisibility(View.GONE);
            } else {
                discountDetail.setText(getDiscount(info.getOriginPrice(),
                        info.getPrice()));
                originalCostDetail.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);// 加删除线
                originalCostDetail.setText("¥" + info.getOriginPrice());
            }
            // initTextStyle on the next line sets costDetail again, with the "¥" sign at 15sp, so
            // that later call decides what is shown.
            costDetail.setText("¥" + info.getPrice());
            initTextStyle("¥" + info.getPrice(), 0, 1);
            // The HTML description is loaded with a null base URL, so links and images inside it
            // need absolute URLs.
            mWebView.loadDataWithBaseURL(null,
                    addWebTag(info.getDetail()), "text/html", "UTF-8", null);
            // 商品属性
            optionsList = info.getOptList();
            if (optionsList == null || optionsList.size() == 0) { // 没有规格参数
                colorLayout.setVisibility(View.GONE);
            }
            productLayout.setVisibility(View.VISIBLE);
            layoutNull.setVisibility(View.GONE);
        }

    }

    /**
     * With no image URLs it returns early, leaving the pager without an adapter and drawing no
     * dots.
     */
    private void initViewPager() {
        final String[] urls = info.getImg();
        if (urls == null || urls.length == 0) {
            return;
        }

        // Indicator dots are drawn only for two or more images, each 20 by 20 pixels with 5 pixel
        // side margins.
        if (urls.length > 1) {
            imageViews = new ImageView[urls.length];
            for (int i = 0; i < urls.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        20, 20);
                lp.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(lp);
                imageViews[i] = imageView;
                dots.addView(imageViews[i]);
            }
        }
        if (urls.length > 1) {
            mPager.setCycle(false);
            mPager.setCurrentItem(urls.length);
        } else {
            OFFSET = 0;
            mPager.setCycle(false);
            mPager.setCurrentItem(urls.length);
        }

        MyPagerAdapter adapter = new MyPagerAdapter(this, urls);
        mPager.setAdapter(adapter);
        mPager.setStopScrollWhenTouch(true);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Wraps the page index into the URL range before highlighting its dot.
            public void onPageSelected(int position) {
                int POSITION = position % urls.length;
                updataDots(POSITION);
            }

        });

        // Highlights the first dot before any page-change event arrives.
        updataDots(0);
    }

    private ImageView[] imageViews;

    /**
     * Gives the dot at position the lighted image and every other dot the normal one; it does
     * nothing when there are fewer than two dots.
     */
    private void updataDots(int position) {

        if (imageViews != null && imageViews.length > 1) {
            for (int i = 0; i < imageViews.length; i++) {
                if (position == i) {
                    imageViews[position]
                            .setBackgroundResource(R.mipmap.point_yellow_lighted);
                } else {
                    imageViews[i]
                            .setBackgroundResource(R.mipmap.point_yellow_normal);
                }
            }
        }

    }

    /**
     * Created with the activity, so messages run on the main thread. What 1 adds the chosen option
     * to the cart, and what 2 shows a toast asking the user to pick a colour.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (checkIndex != -1) {
                         // The option id and value come from optionsList at checkIndex, which the
                         // popup's radio group set before the confirm button posted this message.
                         Appserver.getInstance().addToCart(
                         true,
                         ProductDetialActivity.this,
                         info.getProductId(),
                         num,
                         optionsList.get(checkIndex).getOptionId(),
                         optionsList.get(checkIndex).getValue(),
                         ProductDetialActivity.this, 2);
                    }

                    break;
                case 2:
                    Toast.makeText(ProductDetialActivity.this, "请选择商品颜色", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    /**
     * Rebuilds the option popup from scratch on each call and anchors it to the bottom of the
     * screen. flag changes only the confirm button's label.
     */
    private void initPopViews(int flag) {
        int totlaWith = 0;
        boolean fllg = false;

        final View view = LayoutInflater.from(this).inflate(
                R.layout.addto_cart, null);
        // A focusable popup takes key events, which lets the content view's key listener below see
        // the back key.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.showAtLocation((View) findViewById(R.id.addCart), Gravity.BOTTOM,
                0, 0);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        final LinearLayout ll = (LinearLayout) view
                .findViewById(R.id.skuGroup);
        // RadioGroup stacks its children vertically by default; the margins worked out in the loop
        // pull buttons up and to the right so that they sit in rows.
        final RadioGroup group = new RadioGroup(this);
        ll.addView(group);
        int screenWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        int screenHeight = this.getWindowManager().getDefaultDisplay()
                .getHeight();

        // The app-wide options count grows by this product's option count every time the popup
        // opens.
        TeldaBexApplication.getInstance().setOptionsCount(
                TeldaBexApplication.getInstance().getOptionsCount()
                        + optionsList.size());

        for (int i = 0; i < optionsList.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
            RadioButton button = null;
            button = (RadioButton) LayoutInflater.from(this).inflate(
                    R.layout.my_radiobutton, null);
            button.setSingleLine();
            button.setText(optionsList.get(i).getTitle());
            button.setPadding(DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(10), DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(10));
            // UNSPECIFIED specs measure each button at its natural single-line size plus padding,
            // and the row layout below uses that size.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            button.measure(w, h);
            int height = button.getMeasuredHeight();
            int width = button.getMeasuredWidth();
            // totlaWith is the width used so far in the current row. Example with 200 px buttons,
            // dp2px(15)=30, dp2px(8)=16 and a 1080 px screen: the first button ends at 230. The
            // second gives 460, which fits, so it gets left margin 460-200-16=244 and top margin
            // -height to share the row, and the total becomes 474. The fifth button reaches 1192 >
            // 1030, so it starts a new row.
            if (!fllg) { // 第一个选项
                params.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
                fllg = true;
                totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
            } else {
                totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
                if (totlaWith > screenWidth - 50) {
                    totlaWith = 0;
                    fllg = true;
                    params.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
                    totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
                } else {
                    totlaWith = totlaWith - width - DisplayUtils.dp2px(8);
                    fllg = true;
                    int tolalHeightl = 0 - height;
                    params.setMargins(totlaWith, tolalHeightl, 0, 0);
                    totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
                }
            }
            // A "1" disable mark makes the option unclickable and grey, although it is still added
            // to the group.
            if ("1".equals(optionsList.get(i).getDisable())) { // 商品选项不可用
                button.setClickable(false);
                button.setBackgroundColor(getResources().getColor(
                        R.color.lightGray));
            }
            group.addView(button, i, params);
            // Reopening the popup re-checks the option chosen last time.
            if (i == checkIndex) {
                button.setChecked(true);
            }
            // 数量选择
            NumControlEdit numEdit = (NumControlEdit) view
                    .findViewById(R.id.num);
            // The quantity control starts from the current num, and its listener writes each
            // change back to the activity's num field.
            numEdit.setEditNum("" + num);
            numEdit.setNumChangerListener(new NumControlInterface() {

                @Override
                public void curNum(View v, String num) {
                    ProductDetialActivity.this.num = num;
                }

            });

        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Button ids are generated, so the index is found by position in the group. If
                    // the check is cleared, checkedId is -1, findViewById gives null and the index
                    // is -1; checkIndex is then already -1 when get(-1) throws into the catch.
                    checkIndex = group.indexOfChild(group.findViewById(checkedId));
                    checkSku = optionsList.get(checkIndex).getTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        TextView tvView=null;
        if (flag == 0) {
            tvView = (TextView) view.findViewById(R.id.btnSure);
            tvView.setText("确定");
        } else {
            tvView = (TextView) view.findViewById(R.id.btnSure);
            tvView.setText("加入购物车");
        }
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a choice the popup stays open and only the toast is shown. With a choice
                // the popup closes first, and the Handler sends the cart request afterwards on the
                // main thread.
                if (checkIndex == -1) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);
                    mPopWindow.dismiss();
                    mPopWindow = null;
                    ll.removeAllViews();
                }
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back closes the popup and updates the selection label; returning true
                    // consumes every key the view receives.
                    tvcolor.setText("已选择:" + checkSku);
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                        mPopWindow = null;
                    }
                    ll.removeAllViews();
                }
                return true;
            }
        });
        view.findViewById(R.id.dismiss).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dismiss button updates the label and closes the popup without
                        // clearing the option list.
                        tvcolor.setText("已选择:" + checkSku);
                        mPopWindow.dismiss();
                        mPopWindow = null;
                    }
                });
        // Same no-discount test as in init, with the operands swapped. originalPrice becomes
        // INVISIBLE and keeps its space, while dis becomes GONE.
        if (Float.parseFloat(info.getOriginPrice().replaceAll(",", ""))<=Float.parseFloat(info.getPrice().replaceAll(",", ""))) { // 不打折时
            ((TextView) view.findViewById(R.id.originalPrice))
                    .setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.dis)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.originalPrice))
                    .setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.dis)).setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.productName)).setText(info.getName());
        ((TextView) view.findViewById(R.id.originalPrice)).setText(info.getOriginPrice());
        ((TextView) view.findViewById(R.id.originalPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加删除线
        ((TextView) view.findViewById(R.id.price)).setText(initTextStyle("¥" + info.getPrice()));
        ((TextView) view.findViewById(R.id.dis)).setText(getDiscount(info.getOriginPrice(), info.getPrice()));
        // The first product image is used as the popup thumbnail.
        if (info.getImg() != null && info.getImg().length > 0) {
            Appserver.getInstance().getNetImage(this,
                    info.getImg()[0], view.findViewById(R.id.image));
        }
    }

    /**
     * Upload and download progress is not shown.
     */
    @Override
    public void onLoading(long count, long current, boolean isUploading,
            int requestTag) {
    }

    /**
     * Only result code 1 counts as success for tags 1 and 3; tag 2 shows msg as the error text
     * when it fails.
     */
    @Override
    public void onSuccess(Object object, int requestTag, String msg,
            int resultCode) {
        switch (requestTag) {
            case 1:
                if (resultCode == 1) {
                    info = (ProductDetail) object;
                    if (info!=null) {
                        init();
                    } else {
                        productLayout.setVisibility(View.INVISIBLE);
                        layoutNull.setVisibility(View.VISIBLE);
                        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Retry sends the same tag 1 request, so a non-null reply goes
                                // through init as usual.
                                Appserver.getInstance().getProductInfo(true, ProductDetialActivity.this,productId, ProductDetialActivity.this,1);
                            }

                        });
                        emptyLayout.setEmptyMessage("选择商品有误,请返回重试");
                        emptyLayout.setEmptyButtonMessage("重试");
                        emptyLayout.showEmpty();
                    }
                }
                break;
            case 2:
                if (resultCode == 1) {// "加入购物车 成功"
                    Toast.makeText(ProductDetialActivity.this, "加入购物车成功", Toast.LENGTH_SHORT)
                            .show();
                    // On success msg holds the new cart total; posting it reaches
                    // onEventMainThread here and in any other registered subscriber.
                    EventBus.getDefault().post(
                            new EventBusBean(Integer.parseInt(msg)));
                } else { // 加入购物车失败
                    Toast.makeText(ProductDetialActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (resultCode == 1) {
                    info.setIsWished("1");
                    addToWishList.setImageResource(R.mipmap.wish_icon);
                }
                break;
        }
    }

    /**
     * Failures are not handled, so a failed product request leaves the placeholder that LoadData
     * showed.
     */
    @Override
    public void onFailed(HttpException error, String descrption, int requestTag) {

    }

    /**
     * Applies a 15sp size to the characters from start to end and sets the result on costDetail
     * directly. The returned String is toString of the builder and carries no spans.
     */
    private String initTextStyle(String ss, int start, int end) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL,
                DisplayUtils.sp2px(15), null, null);
        spanBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        costDetail.setText(spanBuilder);
        return spanBuilder.toString();
    }

    /**
     * Makes the first character, the "¥" sign, 12sp and returns the builder, so the span survives
     * when a TextView displays it.
     */
    private SpannableStringBuilder initTextStyle(String ss) {
        ColorStateList.valueOf(0xFFFA3B3B);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);

        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL,
                DisplayUtils.sp2px(12), null, null);
        spanBuilder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the back button, opening MainTabActivity first for push launches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPush) {
                Intent intent = new Intent(ProductDetialActivity.this, MainTabActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the HTML description in a page with a device-width viewport and zero margins, and
     * stretches every image to the full width.
     */
    private String addWebTag(String data) {
        String s = "<!doctype html><html><head><title></title><meta name=\"viewport\" content=\"user-scalable=yes,initial-scale=1.0,width=device-width\" /><style>* { margin: 0; padding: 0; }img{width:100%;vertical-align:middle;}</style></head><div style=\"width:100%;overflow:scroll-y;height:100%\">"
                + data + "</div></body></html>";
        return s;
    }

    private String getDiscount(String orginalPrice, String price) {
        // The discount is price / original * 10, shown in tenths with one decimal rounded half up.
        // For example, 79 / 129 * 10 = 6.12, which displays as "6.1折". A zero original shows none.
        if (Float.parseFloat(orginalPrice.replaceAll(",", "")) == 0) {
            return "";
        }
        float dis = (Float.parseFloat(price.replaceAll(",", ""))
                / Float.parseFloat(orginalPrice.replaceAll(",", "")) * 10);
        // 保留一位小数
        float f1 = new BigDecimal(dis).setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue();

        // Uses Float's string form, so a whole value such as 8 shows as "8.0折".
        return f1 + "折";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired with onPageEnd and onPause below. The badge is refreshed
        // to pick up cart changes made while this screen was paused.
        MobclickAgent.onPageStart("商品详情");
        MobclickAgent.onResume(this);
        refreshCartNum();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品详情");
        MobclickAgent.onPause(this);

    }

    /**
     * The positive button opens LoginActivity and the negative one only closes the dialog. This
     * screen does not re-check the login state when it comes back.
     */
    private void showSelectLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle("请先登录")
                .setIcon(android.R.drawable.ic_dialog_info)

                .setPositiveButton("登陆", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(ProductDetialActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }
}
