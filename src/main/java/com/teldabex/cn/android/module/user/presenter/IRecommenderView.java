/*
 * Invite-check view contract; CheckInvitedPresenter calls checkSuccess after a successful reply.
 */
package com.teldabex.cn.android.module.user.presenter;

import com.teldabex.cn.android.module.common.mvp.IBaseView;

public interface IRecommenderView extends IBaseView{
    void checkSuccess();
}
