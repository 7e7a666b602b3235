/*
 * A message-center list row with a BadgeButton icon, title, subtitle, time and divider. The
 * constructor inflates its layout, binds the @BindView fields with ButterKnife, then applies XML
 * attributes through applyAttr, which forwards each one to the matching public setter. Binding has
 * to come first because every setter reads a bound field. The button carries both the icon, as its
 * top drawable, and a badge that serves either as a plain dot or as an unread count.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.view.BadgeButton;

public class MsgCenterMenuItemLayout extends RelativeLayout {
    @BindView(R.id.divider_view)
    View dividerView;
    @BindView(R.id.menu_sub_title_tv)
    TextView menuSubTitleTv;
    @BindView(R.id.message_type_iv)
    BadgeButton messageTypeIv;
    @BindView(R.id.menu_title_tv)
    TextView menuTitleTv;
    @BindView(R.id.menu_time_tv)
    TextView menuTimeTv;

    public MsgCenterMenuItemLayout(Context context) {
        this(context, null);
    }

    public MsgCenterMenuItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgCenterMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this view so ButterKnife.bind can find the children under it.
        LayoutInflater.from(context).inflate(R.layout.user_message_center_menu_item_layout, this);
        ButterKnife.bind(this);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.MsgCenterMenuItemLayout);
        // Only attributes given a value in XML are counted, so rows without mcUnreadCount or
        // mcShowRedDot keep the badge in the layout's default state.
        int attrCount = type.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = type.getIndex(i);
            applyAttr(attr, type);
        }

        // The TypedArray is released after the loop and must not be read afterwards.
        type.recycle();
    }

    // attr is an index into R.styleable.MsgCenterMenuItemLayout
    protected void applyAttr(int attr, TypedArray a) {
        // mcShowRedDot and mcUnreadCount both set the same badge's visibility, so whichever is
        // applied last wins.
        if (attr == R.styleable.MsgCenterMenuItemLayout_mcTitle) {
            setMenuTitleText(a.getText(attr));
        } else if (attr == R.styleable.MsgCenterMenuItemLayout_mcSubTitle) {
            setMenuSubTitleText(a.getText(attr));
        } else if (attr == R.styleable.MsgCenterMenuItemLayout_mcTime) {
            setMenuTimeText(a.getText(attr));
        } else if (attr == R.styleable.MsgCenterMenuItemLayout_mcShowDivider) {
            setShowDivider(a.getBoolean(attr, false));
        } else if (attr == R.styleable.MsgCenterMenuItemLayout_mcShowRedDot) {
            setShowRedDot(a.getBoolean(attr, false));
        } else if (attr == R.styleable.MsgCenterMenuItemLayout_mcUnreadCount) {
            setUnreadCount(a.getInteger(attr,0));
        } else if (attr == R.styleable.MsgCenterMenuItemLayout_mcIcon) {
            setMenuIcon(a.getDrawable(attr));
        }
    }

    public void setMenuIcon(Drawable drawable) {
        // The icon goes onto the BadgeButton rather than a separate image view, so icon and badge
        // share one view.
        messageTypeIv.setTopDrawable(drawable);
    }

    public void setMenuTitleText(CharSequence text) {
        menuTitleTv.setText(text);
    }

    public void setMenuTimeText(CharSequence text)  {
        menuTimeTv.setText(text);
    }
    public void setMenuSubTitleText(CharSequence text) {
        menuSubTitleTv.setText(text);
    }

    public void setUnreadCount(int count) {
        // Positive counts show the badge with the number as text, e.g. 3 gives "3"; zero or
        // negative hides it and leaves the old text in place.
        if (count > 0) {
            messageTypeIv.setBadgeVisible(true);
            messageTypeIv.setBadgeText(""+count);
        } else {
            messageTypeIv.setBadgeVisible(false);
        }
    }

    public void setShowRedDot(boolean showRedDot) {
        // Changes only visibility; badge text from an earlier setUnreadCount is not cleared.
        messageTypeIv.setBadgeVisible(showRedDot);
    }

    public void setShowDivider(boolean showDivider) {
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
