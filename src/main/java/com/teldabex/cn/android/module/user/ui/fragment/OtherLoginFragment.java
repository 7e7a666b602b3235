/*
 * Shows three social-login rows (WeChat, Weibo, QQ) and turns a tap on one into a call on the
 * hosting activity's OtherLoginListener. onAttach captures that listener, and onCreateView binds
 * the layout so the @OnClick handler is wired to the rows. onClick maps the tapped row to a
 * SHARE_MEDIA platform, reports a tracking event, then hands the platform to the listener. The
 * host must implement the listener before the fragment attaches.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

@NBSInstrumented
public class OtherLoginFragment extends BaseFragment {

    /**
     * Set in onAttach from the host context; onClick calls it without a null check, so clicks rely
     * on the fragment having been attached.
     */
    private OtherLoginListener listener;

    @BindView(R.id.qq_login_ll)
    LinearLayout qqLoginLl;
    @BindView(R.id.wb_login_ll)
    LinearLayout wbLoginLl;
    @BindView(R.id.wx_login_ll)
    LinearLayout wxLoginLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.user_fragment_other_login, container, false);
        // Binding here wires the three login rows and the onClick handler; the row fields stay
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OtherLoginListener fails at once with a
        // RuntimeException, not later on the first click.
        if (context instanceof OtherLoginListener) {
            listener = (OtherLoginListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick({R.id.wx_login_ll, R.id.wb_login_ll, R.id.qq_login_ll})
    public void onClick(View v) {
        // Opens a trace span for this click; the matching onClickEventExit runs after the listener
        // call.
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // Stays null only if the view id matches none of the three cases, and the listener then
        // receives null.
        SHARE_MEDIA share_media = null;
        switch (v.getId()) {
            case R.id.wx_login_ll:
                share_media = SHARE_MEDIA.WEIXIN;
                // Each branch logs its own event name with an empty parameter map before the
                // listener is told.
                PageTracker.reportEnter("login_wechat",new HashMap<>());

                break;
            case R.id.wb_login_ll:
                share_media = SHARE_MEDIA.SINA;
                PageTracker.reportEnter("login_weibo",new HashMap<>());

                break;
            case R.id.qq_login_ll:
                share_media = SHARE_MEDIA.QQ;
                PageTracker.reportEnter("login_qq",new HashMap<>());

                break;
        }

        listener.onLoginTypeSelected(share_media);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OtherLoginListener {
        void onLoginTypeSelected(SHARE_MEDIA share_media);
    }

}
