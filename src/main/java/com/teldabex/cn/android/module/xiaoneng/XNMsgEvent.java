package com.teldabex.cn.android.module.xiaoneng;

/**
 * Description   :消息事件
 */
public class XNMsgEvent {
    public String settingId;
    public String settingName;
    public String userName;
    //消息内容
    public String content;
    //未读消息量
    public int count;

    public XNMsgEvent(String settingId, String settingName, String userName, String content, int count) {
        this.settingId = settingId;
        this.settingName = settingName;
        this.userName = userName;
        this.content = content;
        this.count = count;
    }

    @Override
    public String toString() {
        return "XNMsgEvent{" +
                "settingid='" + settingId + '\'' +
                ", settingname='" + settingName + '\'' +
                ", username='" + userName + '\'' +
                ", content='" + content + '\'' +
                ", count=" + count +
                '}';
    }
}
