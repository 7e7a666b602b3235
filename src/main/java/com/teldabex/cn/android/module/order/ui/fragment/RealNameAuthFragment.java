/*
 * Dialog that collects a real name and an ID card number, checks them locally, then saves them
 * onto an existing address through AddressPresenter. The host must implement both listener
 * interfaces, which onAttach enforces. The presenter answers through the AddressView callbacks: a
 * successful save calls the success listener and an error calls the failure listener, each then
 * closing the dialog. A network error only shows a toast and keeps the dialog open.
 */
package com.teldabex.cn.android.module.order.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.presenter.AddressView;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 实名认证: the receiver's real name and ID card number for the order's address (argument
 * "addressId"), saved on that address. On success the host places the order; when the save fails
 * the host offers its ID card dialog instead.
 */
public class RealNameAuthFragment extends DialogFragment implements AddressView {

    private String addressId;
    private AddressPresenter addressPresenter;
    private OnFragmentInteractionListener mListener;
    private OnFragmentInteractionFailureListener mFailureListener;
    private EditText realNameEt;
    private EditText idCardEt;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are required, so a host with only one of them fails here at attach time.
        if (context instanceof OnFragmentInteractionListener && context instanceof OnFragmentInteractionFailureListener) {
            mListener = (OnFragmentInteractionListener) context;
            mFailureListener = (OnFragmentInteractionFailureListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the dialog is shown, because getArguments() returns null
        // otherwise and this line throws.
        addressId = getArguments().getString("addressId");
        // The presenter gets this fragment as its AddressView, so its replies arrive in the
        // callbacks below.
        addressPresenter = new AddressPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment_real_name_auth, container, false);
        realNameEt = (EditText) view.findViewById(R.id.real_name_et);
        idCardEt = (EditText) view.findViewById(R.id.id_card_et);
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                submit();
            }
        });
        return view;
    }

    private void submit() {
        // Input is trimmed, so a field of only spaces counts as empty.
        String name = realNameEt.getText().toString().trim();
        String idCard = idCardEt.getText().toString().trim();
        // The checks run in order and show one toast per tap: an empty name is reported before the
        // ID card is looked at.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入真实姓名");
        } else if (!StringUtils.isIdCard(idCard)) {
            ToastUtil.show("身份证号输入错误");
        } else {
            // Only the id, the name and the ID card go out: the address keeps its other fields.
            AddressBean address = new AddressBean();
            address.setAddressId(addressId);
            address.setName(name);
            address.setIdcard(idCard);
            // The reply comes back through showSaveSuccess or error, or networkError when no reply
            // arrives.
            addressPresenter.saveAddress2(address);
        }
    }

    @Override
    public void showSaveSuccess(String success, String msg) {
        // The success and msg values are not looked at, since reaching this callback alone means
        // the save went through.
        mListener.onFragmentInteraction();
        dismiss();
    }

    @Override
    public void error(String code, String message) {
        ToastUtil.show(message);
        // Every server error, whatever its code, sends the host down its failure path.
        mFailureListener.OnFragmentInteractionFailure();
        dismiss();
    }

    @Override
    public void networkError() {
        // Unlike error, this leaves the dialog open and does not notify the host, so the user can
        // tap confirm again.
        ToastUtil.show(R.string.net_error);
    }

    /**
     * The remaining AddressView callbacks are not used by this dialog and are left empty.
     */
    @Override
    public void showAddressList(AddressList bean, String success, String msg) {
    }

    @Override
    public void showAddressInfo(AddressInfoList<AddressBean> bean) {
    }

    @Override
    public void showSetDefaultSuccess(String success, String msg) {
    }

    @Override
    public void showDeleteSuccess(String success, String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void onDestroy() {
        // A save still in flight is cancelled here, since its callbacks use the listeners that
        // onDetach clears.
        addressPresenter.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mFailureListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

    public interface OnFragmentInteractionFailureListener {
        /**
         * The method name starts with a capital letter, and hosts must implement it with that
         * exact spelling.
         */
        void OnFragmentInteractionFailure();
    }
}
