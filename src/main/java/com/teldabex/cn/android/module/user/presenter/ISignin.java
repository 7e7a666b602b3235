/*
 * View callbacks for sign-in: a data string on success and a message on failure.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface ISignin extends IBaseView{

    void signin(String data);

    void signinFaliure(String error);

}
