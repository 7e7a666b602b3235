/*
 * A compact menu entry, inflated from its own layout, with an icon, a title and two separate
 * badges: an image dot and a text view that shows a count. The constructor inflates, looks up the
 * children and then applies the three supported XML attributes. setShowRedDotTip drives the image
 * dot alone, while setShowRedDot and setTipsCount both drive the text badge, so the later of those
 * two calls decides whether it shows.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

public class MenuOrderItemLayout extends RelativeLayout {

    private ImageView menuIconIv,newMsgTipIv;
    private TextView menuTitleTv, newMsgTipTv;

    public MenuOrderItemLayout(Context context) {
        this(context, null);
    }

    public MenuOrderItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuOrderItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.user_menu_order_item_layout, this);
        findViews(this);
        // Runs after findViews because each attribute is applied through a setter that touches a
        // child view.
        initAttrs(context, attrs);
    }

    private void findViews(View rootView) {
        menuIconIv = (ImageView) rootView.findViewById(R.id.menu_icon_iv);
        menuTitleTv = (TextView) rootView.findViewById(R.id.menu_title_tv);
        newMsgTipTv = (TextView) rootView.findViewById(R.id.new_msg_tip_tv);
        newMsgTipIv = (ImageView) rootView.findViewById(R.id.new_msg_tip_iv);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.MenuOrderItemLayout);
        // Only attributes given a value in XML are counted, so unset ones keep the layout's
        // defaults.
        int attrCount = type.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = type.getIndex(i);
            applyAttr(attr, type);
        }

        // Releases the TypedArray; it must not be read after this.
        type.recycle();
    }

    // attr is an index into R.styleable.MenuOrderItemLayout
    protected void applyAttr(int attr, TypedArray a) {
        // miShowRedDot calls setShowRedDot, which toggles the text badge, not the dot image.
        if (attr == R.styleable.MenuOrderItemLayout_miTitle) {
            setMenuTitleText(a.getText(attr));
        } else if (attr == R.styleable.MenuOrderItemLayout_miIcon) {
            setMenuIcon(a.getDrawable(attr));
        } else if (attr == R.styleable.MenuOrderItemLayout_miShowRedDot) {
            setShowRedDot(a.getBoolean(attr, false));
        }
    }

    public void setMenuIcon(Drawable drawable) {
        menuIconIv.setImageDrawable(drawable);
    }

    public void setMenuTitleText(CharSequence text) {
        menuTitleTv.setText(text);
    }

    public void setMenuTitleText(@StringRes int textId) {
        setMenuTitleText(getResources().getString(textId));
    }

    /**
     * Controls only the image dot; the text badge is left as it is.
     */
    public void setShowRedDotTip(boolean showRedDot) {
        if (showRedDot) {
            newMsgTipIv.setVisibility(View.VISIBLE);
        } else {
            newMsgTipIv.setVisibility(View.GONE);
        }
    }
    public void setShowRedDot(boolean showRedDot) {
        if (showRedDot) {
            newMsgTipTv.setVisibility(View.VISIBLE);
        } else {
            newMsgTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count is shown as text, e.g. 5 becomes "5"; zero or less hides the text badge,
     * which also undoes an earlier setShowRedDot(true).
     */
    public void setTipsCount(int count) {
        if (count > 0) {
            newMsgTipTv.setVisibility(View.VISIBLE);
            newMsgTipTv.setText(count+"");
        } else {
            newMsgTipTv.setVisibility(View.GONE);
        }
    }
}
