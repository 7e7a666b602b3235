package cn.xiaoneng.coreapi;

/**
 * Stand-in for the Xiaoneng customer-service SDK's chat parameters: the page the chat is opened
 * from.
 */
public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
}
