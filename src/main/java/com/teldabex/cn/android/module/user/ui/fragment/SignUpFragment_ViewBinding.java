/*
 * Binds the sign-up screen's views from the source onto the target fragment's fields. Clicks on
 * the get-code button, the sign-up button and the agreement text all go to the target's single
 * onClick through debouncing listeners. The constructor does every lookup and listener setup.
 * unbind undoes it in reverse order: it nulls the fields, detaches the listeners and then clears
 * the target, so a second unbind throws.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.view.PasswordEditText;
import com.teldabex.cn.android.widget.ClearableEditText;

public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
    protected T target;

    /**
     * Raw views that carry click listeners, kept only so unbind can detach those listeners after
     * the target's own fields have been nulled.
     */
    private View getCodeBtnView;
    private View signUpBtnView;
    private View agreementTvView;

    public SignUpFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.phoneNumEt = finder.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", ClearableEditText.class);
        target.checkCodeEt = finder.findRequiredViewAsType(source, R.id.check_code_et, "field 'checkCodeEt'", EditText.class);
        // Uses findRequiredView followed by castView rather than findRequiredViewAsType, because
        // the plain View is needed to attach and store the listener; the description names both
        // the field and the method for the missing-view error.
        View view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onClick'");
        target.getCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", Button.class);
        getCodeBtnView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks; the target tells the
        // three views apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.pwdEt = finder.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", PasswordEditText.class);
        target.hasInvitorCb = finder.findRequiredViewAsType(source, R.id.has_invitor_cb, "field 'hasInvitorCb'", CheckBox.class);
        target.invitorNumEt = finder.findRequiredViewAsType(source, R.id.invitor_num_et, "field 'invitorNumEt'", ClearableEditText.class);
        view = finder.findRequiredView(source, R.id.sign_up_btn, "field 'signUpBtn' and method 'onClick'");
        target.signUpBtn = finder.castView(view, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
        signUpBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onClick'");
        target.agreementTv = finder.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
        agreementTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.invitorNumLl = finder.findRequiredViewAsType(source, R.id.invitor_num_ll, "field 'invitorNumLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is cleared at the end, so calling unbind a second time lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phoneNumEt = null;
        target.checkCodeEt = null;
        target.getCodeBtn = null;
        target.pwdEt = null;
        target.hasInvitorCb = null;
        target.invitorNumEt = null;
        target.signUpBtn = null;
        target.agreementTv = null;
        target.invitorNumLl = null;

        // Detaching the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the fragment.
        getCodeBtnView.setOnClickListener(null);
        getCodeBtnView = null;
        signUpBtnView.setOnClickListener(null);
        signUpBtnView = null;
        agreementTvView.setOnClickListener(null);
        agreementTvView = null;

        this.target = null;
    }
}
