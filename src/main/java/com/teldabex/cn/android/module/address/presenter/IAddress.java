package com.teldabex.cn.android.module.address.presenter;

import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.common.mvp.IBaseView;

/**
 * Description: 处理地址相关接口
 */
public interface IAddress extends IBaseView {

    /**
     * 加载收货地址列表
     * @param info
     */
    void loadAddressList(AddressList info, String  code, String  msg);

    /**
     * 保存收货地址
     * @param  code,msg
     */
    void saveAddress(String  code, String msg);

    /**
     * 保存收货地址失败
     * @param code
     * @param msg
     */
    void saveAddressFailure(String code, String msg);

    /**
     * 删除收货地址
     * @param code,msg
     */

    void deleteAddress(String code, String msg);

    /**
     * 设置默认地址
     * @param code,msg
     */
    void setDefaultAddress(String code, String msg);

    /**
     * 选择收货地址
     * @param code,msg
     */
    void setSelectAddress(String code, String msg);

    /**
     * 更新身份证
     * @param code,msg
     */
    void updateIdCard(String code, String msg);


    /**
     * 更新身份证失败
     * @param code
     * @param msg
     */

    void updateIdCardFailure(String code, String msg);

    /**
     * 获取addressInfo
     * @param info
     */
    void loadAddressInfo(AddressInfoList<AddressBean>  info);
}
