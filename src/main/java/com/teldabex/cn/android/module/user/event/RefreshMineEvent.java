package com.teldabex.cn.android.module.user.event;

//更新个人资料和列表
public class RefreshMineEvent {
}
