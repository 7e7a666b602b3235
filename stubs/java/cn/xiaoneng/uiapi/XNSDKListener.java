/*
 * Callbacks for Ntalker; the Ntalker stub here calls only onUnReadMsg.
 */
package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng customer-service SDK's listener.
 */
public interface XNSDKListener {

    void onError(int code);

    void onClickMatchedStr(String str, String settingId);

    void onChatMsg(boolean isSelfMsg, String settingId, String settingName, String userName, String content, long time);

    void onUnReadMsg(String settingId, String settingName, String userName, String content, int count);

    void onClickUrlorEmailorNumber(int type, String content);

    void onClickShowGoods(int type, int position, String goodsId, String goodsName, String goodsPrice,
                          String goodsImage, String goodsUrl, String goodsShowUrl);
}
