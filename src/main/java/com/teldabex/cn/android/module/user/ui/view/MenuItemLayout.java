/*
 * A reusable menu row inflated from its own layout, with icon, title, optional subtitle, count
 * badge, red dot, right arrow, divider and an icon beside the title. The constructor inflates the
 * layout, looks up the children, then applies XML attributes through applyAttr to the same setters
 * callers use later, so the lookup has to come first. Each piece has its own visibility setter,
 * except that setting the subtitle text or color also reveals the subtitle. Hiding the arrow also
 * moves the subtitle to the right edge.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

public class MenuItemLayout extends RelativeLayout {

    private ImageView menuIconIv, newMsgTipIv;
    private TextView menuTitleTv, menuSubTitleTv, menuTipsCountTv;
    private ImageView arrowIv;
    private View dividerView;
    private ImageView menuTitleRightIconIv;

    public MenuItemLayout(Context context) {
        this(context, null);
    }

    public MenuItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children directly, so findViews can search this
        // view.
        LayoutInflater.from(context).inflate(R.layout.user_menu_item_layout, this);
        findViews(this);
        // Runs last because every attribute is applied through a setter that reads a field set by
        // findViews.
        initAttrs(context, attrs);
    }

    private void findViews(View rootView) {
        menuIconIv = (ImageView) rootView.findViewById(R.id.menu_icon_iv);
        menuTitleTv = (TextView) rootView.findViewById(R.id.menu_title_tv);
        newMsgTipIv = (ImageView) rootView.findViewById(R.id.new_msg_tip_iv);
        menuSubTitleTv = (TextView) rootView.findViewById(R.id.menu_sub_title_tv);
        menuTipsCountTv = (TextView) rootView.findViewById(R.id.menu_tips_count_tv);
        arrowIv = (ImageView) rootView.findViewById(R.id.arrow_iv);
        dividerView = rootView.findViewById(R.id.divider_view);
        menuTitleRightIconIv = (ImageView) rootView.findViewById(R.id.menu_title_right_icon_iv);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        // getIndexCount counts only attributes given a value, so unset ones never reach applyAttr
        // and their views keep the layout's defaults.
        int attrCount = type.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = type.getIndex(i);
            applyAttr(attr, type);
        }

        // The TypedArray must be recycled once read and not used after this.
        type.recycle();
    }

    // attr is an index into R.styleable.MenuItemLayout
    protected void applyAttr(int attr, TypedArray a) {
        // Each branch calls the matching public setter, so a value set in XML behaves the same as
        // one set from code; a subclass can override applyAttr to change how an index is applied.
        if (attr == R.styleable.MenuItemLayout_miTitle) {
            setMenuTitleText(a.getText(attr));
        } else if (attr == R.styleable.MenuItemLayout_miSubTitle) {
            setMenuSubTitleText(a.getText(attr));
        } else if (attr == R.styleable.MenuItemLayout_miIcon) {
            setMenuIcon(a.getDrawable(attr));
        } else if (attr == R.styleable.MenuItemLayout_miShowRedDot) {
            setShowRedDot(a.getBoolean(attr, false));
        } else if (attr == R.styleable.MenuItemLayout_miShowDivider) {
            setShowDivider(a.getBoolean(attr, false));
        }else if (attr == R.styleable.MenuItemLayout_miShowIcon) {
            setShowMenuIcon(a.getBoolean(attr, false));
        }else if(attr == R.styleable.MenuItemLayout_miShowRightArrow) {
            setshowMenuRightArrow(a.getBoolean(attr,false));
        }else if(attr == R.styleable.MenuItemLayout_miTitleRightIcon) {
            setMenuTitleRightIcon(a.getDrawable(attr));
        }
    }
    public void setMenuTitleRightIcon(Drawable drawable){
        menuTitleRightIconIv.setImageDrawable(drawable);
    }
    public void showMenuTitleRightIcon(){
        menuTitleRightIconIv.setVisibility(View.VISIBLE);
    }
    public void hideMenuTitleRightIcon(){
        menuTitleRightIconIv.setVisibility(View.GONE);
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

    public void setMenuSubTitleText(CharSequence text) {
        menuSubTitleTv.setText(text);
        // Setting text always reveals the subtitle, even when the text is empty.
        menuSubTitleTv.setVisibility(View.VISIBLE);
    }

    public void setMenuSubTitleTextColor(int color){
        menuSubTitleTv.setTextColor(color);
        // Like setting text, changing the color reveals the subtitle.
        menuSubTitleTv.setVisibility(View.VISIBLE);
    }

    public void setMenuSubTitleText(@StringRes int textId) {
        setMenuSubTitleText(getResources().getString(textId));
    }

    public void setTipsCount(int count) {
        // Zero and negative counts hide the badge and leave its old text in place; e.g. 7 shows
        // "7".
        if (count > 0) {
            menuTipsCountTv.setVisibility(View.VISIBLE);
            menuTipsCountTv.setText(String.valueOf(count));
        } else {
            menuTipsCountTv.setVisibility(View.GONE);
        }
    }

    public void setShowRedDot(boolean showRedDot) {
        if (showRedDot) {
            newMsgTipIv.setVisibility(View.VISIBLE);
        } else {
            newMsgTipIv.setVisibility(View.GONE);
        }
    }

    public void setShowDivider(boolean showDivider) {
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
    public void setShowMenuIcon(boolean show) {
        if (show) {
            menuIconIv.setVisibility(View.VISIBLE);
        } else {
            menuIconIv.setVisibility(View.GONE);
        }
    }

    public void setshowMenuRightArrow(boolean show) {
        if (show) {
            arrowIv.setVisibility(View.VISIBLE);
        } else {
            arrowIv.setVisibility(View.GONE);
            // These new params replace the subtitle's params from the layout, pinning it to the
            // parent's right edge, vertically centered, with a 15 dp right margin in the space the
            // arrow leaves; a later call with true shows the arrow again but does not restore the
            // old params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            params.setMargins(0,0,dpToPx(getContext(),15),0);
            menuSubTitleTv.setLayoutParams(params);
        }
    }
    public static  int dpToPx(Context context,float dp) {
        // Scales by display density and truncates toward zero; e.g. 15 dp at density 2.0 gives 30
        // px, and at 1.5 gives 22 px (22.5 cut).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    public static int spToPx(Context context,float sp) {
        // Same conversion for sp, which also scales with the user's font-size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
