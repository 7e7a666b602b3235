/*
 * Builds a password field whose right-hand eye icon toggles between masked and plain text. It
 * registers itself as its own TextWatcher, so typing shows the icon when the field has text and
 * removes it when the field is emptied. Releasing a tap on the icon area swaps the eye-off and
 * eye-on drawables together with the transformation method. setEyeIconVisible keeps the current
 * icon's state when re-showing it and places the cursor at the end after each change.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.teldabex.cn.android.R;

public class PasswordEditText extends EditText implements TextWatcher, View.OnFocusChangeListener{

    private boolean focused;
    private Drawable eyeOffDrawable;
    private Drawable eyeOnDrawable;
    private Context context;

    public PasswordEditText(Context context) {
        super(context);
        this.context = context;
        initEyeIcon();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initEyeIcon();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initEyeIcon();
    }

    private void initEyeIcon() {
        eyeOnDrawable = context.getResources().getDrawable(R.mipmap.eye_on_icon);
        // The right compound drawable is later compared by identity with these two instances to
        // find the current state, so these exact objects must be the ones installed.
        eyeOffDrawable = context.getResources().getDrawable(R.mipmap.eye_on_off);

        eyeOnDrawable.setBounds(0, 0, eyeOnDrawable.getIntrinsicWidth(), eyeOnDrawable.getIntrinsicHeight());
        eyeOffDrawable.setBounds(0, 0, eyeOffDrawable.getIntrinsicWidth(), eyeOffDrawable.getIntrinsicHeight());

        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The hit area is the strip between the right padding and the total right padding, which
        // is where the right compound drawable and its padding sit.
        if(event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {

            // Only ACTION_UP toggles, so one tap flips the state once; the event still reaches
            // super afterwards for normal cursor handling.
            if(getCompoundDrawables()[2] == eyeOffDrawable && event.getAction() == MotionEvent.ACTION_UP) {
                setCompoundDrawablesWithIntrinsicBounds(null,null,eyeOnDrawable,null);
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else if (getCompoundDrawables()[2] == eyeOnDrawable && event.getAction() == MotionEvent.ACTION_UP) {
                setCompoundDrawablesWithIntrinsicBounds(null,null,eyeOffDrawable,null);
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        }

        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit through the watcher registered in initEyeIcon.
        this.setEyeIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        // Losing focus hides the icon and shows the text unmasked; regaining focus restores the
        // icon only if there is text.
        if (hasFocus) {
            this.setEyeIconVisible(getText().length() > 0);
        } else {
            this.setEyeIconVisible(false);
        }
    }

    protected void setEyeIconVisible(boolean isVisible) {
        if (isVisible) {
            // No right drawable means the icon was hidden, so it reappears in the masked state.
            if(getCompoundDrawables()[2] == null) {

                setCompoundDrawablesWithIntrinsicBounds(null, null, eyeOffDrawable, null);
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else if (getCompoundDrawables()[2] == eyeOffDrawable){
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if(getCompoundDrawables()[2] == eyeOnDrawable){
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

        } else {
            // Clearing also removes any left, top and bottom drawables, and leaves the text shown
            // in plain form.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        Editable text = getText();
        // Moves the cursor to the end of the text after the transformation change.
        Selection.setSelection(text, text.length());

    }

}
