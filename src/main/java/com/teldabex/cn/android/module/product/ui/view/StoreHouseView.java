/*
 * Shows a house name and four icon-labelled text views whose text and pictures change with an
 * integer house type. The child views are looked up once, when the layout is inflated into this
 * FrameLayout. setHouseType then fills in their text and top drawables. Until inflation has
 * finished, all five fields are still null, so setHouseType must only be called after it.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

public class StoreHouseView extends FrameLayout {

    /**
     * Assigned in onFinishInflate from the ids in the inflated layout and null before then.
     */
    TextView houseName;
    TextView icon1;
    TextView icon2;
    TextView icon3;
    TextView icon4;

    /**
     * Code-only constructor. It passes null attributes to the two-argument form, so both paths
     * reach the same super call.
     */
    public StoreHouseView(Context context) {
        this(context, null);
    }

    public StoreHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        houseName = (TextView) findViewById(R.id.house_name);
        icon1 = (TextView) findViewById(R.id.icon1_tv);
        icon2 = (TextView) findViewById(R.id.icon2_tv);
        icon3 = (TextView) findViewById(R.id.icon3_tv);
        icon4 = (TextView) findViewById(R.id.icon4_tv);

    }

    /**
     * icon1 gets the same drawable and label for every type, so it is set before the switch. Types
     * 1, 2 and 3 each set the house name and icons 2 to 4. Any other value leaves those four views
     * as they were, keeping what the layout or an earlier call gave them.
     */
    public void setHouseType(int houseType) {

        // The drawable goes in the top slot at its intrinsic size, and the left, right and bottom
        // slots are cleared with null.
        icon1.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.hgzc), null, null);
        icon1.setText(R.string.house_service_hgzc);

        switch (houseType) {
            case 1:
                houseName.setText(R.string.store_house_kr);

                icon2.setText(R.string.house_service_hwtj);
                icon2.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.hwtj), null, null);
                icon3.setText(R.string.house_service_rcfh);
                icon3.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.rcfh), null, null);
                icon4.setText(R.string.house_service_zgkf);
                icon4.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.zwkf), null, null);
                break;
            case 2:
                houseName.setText(R.string.store_house_tax);

                icon2.setText(R.string.house_service_yzzp);
                icon2.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.yzzp), null, null);
                icon3.setText(R.string.house_service_sdfh);
                icon3.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.sdfh), null, null);
                icon4.setText(R.string.house_service_zgkf);
                icon4.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.zwkf), null, null);
                break;
            // Type 3 pairs the icon2 drawable of type 1 and the icon3 drawable of type 2 with
            // different labels.
            case 3:
                houseName.setText(R.string.store_house_cn);

                icon2.setText(R.string.house_service_czdj);
                icon2.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.hwtj), null, null);
                icon3.setText(R.string.house_service_jsfh);
                icon3.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.sdfh), null, null);
                icon4.setText(R.string.house_service_seven);
                icon4.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.seven), null, null);
                break;
        }
    }
}
