/*
 * A quantity stepper: plus and minus image buttons change a count shown in a TextView. The
 * children are found in onFinishInflate, so the view must be inflated from a layout that has the
 * plus_tv, sub_tv and count_tv ids. Clicks are throttled, the count is kept between 1 and an
 * optional buy limit, and each accepted change is reported to a SizeChangeListener.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ProductCounterView extends LinearLayout {

    private ImageView plusIv;
    private ImageView subIv;
    private TextView countTv;
    private String from;
    private int goodCount = 1;
    /**
     * A value of zero or below means no upper limit; -1 is the default.
     */
    private int goodsBuyLimit = -1;
    /**
     * Throttle window in milliseconds; it is read once in onFinishInflate, so setDuration only
     * takes effect when called before inflation finishes.
     */
    private int duration = 100;
    private SizeChangeListener sizeListener;

    public ProductCounterView(Context context) {
        this(context, null);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ProductCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        plusIv = (ImageView) findViewById(R.id.plus_tv);
        subIv = (ImageView) findViewById(R.id.sub_tv);
        countTv = (TextView) findViewById(R.id.count_tv);
        // throttleFirst passes the first click and drops the rest that arrive within the window,
        // so fast taps do not skip values.
        RxView.clicks(plusIv).throttleFirst(duration, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void o) {
                // Example: with a limit of 3 and a count of 3, a plus click only shows the toast,
                // and setFrom("return") selects the return wording.
                if (goodsBuyLimit > 0 && (goodCount >= goodsBuyLimit)) { //有购买限制
                    if ("return".equals(from)) {
                        ToastUtil.show("一次最多只能退" + goodsBuyLimit + "件");
                    } else {
                        ToastUtil.show("一次最多只能购买" + goodsBuyLimit + "件");
                    }
                } else {
                    goodCount++;
                    countTv.setText(String.valueOf(goodCount));
                    if (sizeListener != null) {
                        sizeListener.onSizeChange(goodCount, SizeChangeListener.TYPE_ADD);
                    }
                }
            }
        });
        RxView.clicks(subIv).throttleFirst(duration, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void o) {
                if (goodCount <= 1) {
                    ToastUtil.show("停手吧，已经是最少啦");
                } else {

                    // Checked before the decrement, so going from 2 to 1 switches to the disabled
                    // icon, while going from 3 to 2 shows the enabled one.
                    if (goodCount <= 2) {
                        subIv.setImageResource(R.mipmap.count_sub_disable);
                    } else {
                        subIv.setImageResource(R.mipmap.count_sub);
                    }
                    goodCount--;
                    countTv.setText(String.valueOf(goodCount));
                    if (sizeListener != null) {
                        sizeListener.onSizeChange(goodCount, SizeChangeListener.TYPE_SUB);
                    }
                }
            }
        });
        countTv.setText(String.valueOf(goodCount));
    }


    public void setGoodsBuyLimit(int goodsBuyLimit) {
        this.goodsBuyLimit = goodsBuyLimit;
    }

    public void setOnGoodSizeListener(SizeChangeListener sizeChangeListener) {
        // A null argument is ignored, so a listener, once set, cannot be removed through this
        // method.
        if (sizeChangeListener != null) {
            sizeListener = sizeChangeListener;
        }
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public interface SizeChangeListener {
        int TYPE_SUB = 0;
        int TYPE_ADD = 1;

        /**
         * The returned boolean is not read by this view.
         */
        boolean onSizeChange(int newCount, int type);
    }

    /**
     * Requires onFinishInflate to have run, and the buy limit is not applied here; a count of 1
     * shows the disabled minus icon, any other count the enabled one.
     */
    public void setGoodCount(int goodCount1) {
        this.goodCount = goodCount1;
        countTv.setText(String.valueOf(goodCount1));
        if (goodCount1 == 1) {
            subIv.setImageResource(R.mipmap.count_sub_disable);
        } else {
            subIv.setImageResource(R.mipmap.count_sub);
        }
    }

    public int getGoodCount() {
        return goodCount;
    }
}
