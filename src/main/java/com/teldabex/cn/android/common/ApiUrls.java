/*
 * Resolves the app's server base addresses and builds every endpoint URL from them as static
 * constants. When the class loads, it takes the application context, loads the stored address
 * entries once, and looks up each base address by its key through lookupAddress. Each endpoint
 * constant is then a plain concatenation of a base and a path. Because everything is static final,
 * the values are fixed for the life of the process. They also depend on the textual order of the
 * static initializers: the list must be loaded before any base is looked up, and each base must
 * exist before the URLs built on it.
 */
package com.teldabex.cn.android.common;

import android.content.Context;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.module.setting.model.ServerAddressBean;
import com.teldabex.cn.android.module.setting.address.ServerAddressStore;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import java.util.List;

/**
 * Holds only static members; callers read the constants directly, and the getters repeat a lookup
 * against the list that was loaded during class initialization.
 */
public class ApiUrls {

    //KEYS OF THE SERVER ADDRESS ENTRIES
    public static final String apiAddressKey = "api_address_key";
    /**
     * Each key is compared with equals against an entry's saveKey in lookupAddress, so it must
     * equal the key its address entry was saved under; a key with no matching entry resolves to an
     * empty string, leaving every URL built on it as its bare path.
     */
    public static final String searchAddressKey = "search_address_key";
    public static final String reportAddressKey = "report_address_key";
    public static final String h5BaseUrlKey = "h5_base_url_key";
    public static final String commentAddressKey = "comment_address_key";
    public static final String shopAddressKey = "shop_address_key";
    public static final String configAddressKey = "config_address_key";

    //基本域名
    private static Context appContext = TeldaBexApplication.getInstance();
    /**
     * Loaded once, here, ahead of the base address constants below; static fields initialize top
     * to bottom, so moving this line after them would leave the list null during their lookups and
     * every base would come back as an empty string.
     */
    private static List<ServerAddressBean> serverAddressList = ServerAddressStore.loadAddresses(appContext);

    /**
     * Each base is resolved once at class load and then frozen in its constant; later calls to the
     * getters look up the same list object again instead of reloading it.
     */
    public static final String apiAddress = getApiAddress();
    public static final String searchAddress = getSearchAddress();
    public static final String reportAddress = getReportAddress();
    public static final String h5BaseUrl = getH5BaseUrl();
    public static final String commentAddress = getCommentAddress();
    public static final String shopAddress = getShopAddress();
    public static final String configAddress = getConfigAddress();
    /**
     * HOST is the same string as apiAddress, a second name for it.
     */
    public static final String HOST = apiAddress;

    //关于页面
    public static final String aboutUrl = h5BaseUrl + "m/about/index.html";
    //推荐有赏
    public static final String referralUrl = h5BaseUrl + "m/special/referral/app.html";
    //玩美币
    public static final String playMeCoinUrl = h5BaseUrl + "m/app/playMeCoin/me.html";
    //签到有礼
    public static final String signInUrl = h5BaseUrl + "m/app/new-sign/sign.html";
    //服务条款
    public static final String agreementUrl = h5BaseUrl + "m/account/agreement.html";
    //VIP 会员
    public static final String vipUrl = h5BaseUrl + "m/my/vip.html";
    //帮助中心
    public static final String helpUrl = h5BaseUrl + "m/special/help/help.html";

    //检查关键字链接
    public static final String keywordLinkUrl = apiAddress + "search/getKeywordLink";
    //热门搜索
    public static final String hotSearchUrl = apiAddress + "search/hot";
    //全球价格
    public static final String globalPriceUrl = searchAddress + "global/price";
    //全球搜索
    public static final String globalSearchUrl = searchAddress + "global/search";

    //new 账户首页
    public static final String accountIndexUrl = apiAddress + "newaccount/index";
    //设置昵称
    public static final String setNicknameUrl = apiAddress + "newaccount/setNickname";
    //获取账户信息
    public static final String accountInfoUrl = apiAddress + "newaccount/getInfo";
    //更改密码
    public static final String updatePasswordUrl = apiAddress + "newaccount/updatePassword";
    //设置生日
    public static final String setBirthdayUrl = apiAddress + "newaccount/setBirthday";
    //SNS授权检查
    public static final String snsAppStatusUrl = apiAddress + "sns/appstatus";
    //SNS账户绑定
    public static final String snsBindUrl = apiAddress + "sns/bind";
    //SNS邀请
    public static final String snsInviteUrl = apiAddress + "sns/invite";

    //登录注册接口
    //登录
    public static final String loginUrl = apiAddress + "customer/login";
    //快速登录
    public static final String quickLoginUrl = apiAddress + "customer/quickLogin";
    //注册用户
    public static final String registerUrl = apiAddress + "customer/register";
    //忘记密码
    public static final String forgotPasswordUrl = apiAddress + "customer/forgotPassword";
    //注销用户
    public static final String logoutUrl = apiAddress + "customer/logout";
    //获取用户信息
    public static final String customerInfoUrl = apiAddress + "customer/info";
    //获取短信验证码
    public static final String smsAuthUrl = apiAddress + "sms/getauth";

    //心愿单
    public static final String wishlistUrl = apiAddress + "account/wishlist";
    //获取会员头像
    public static final String avatarUrl = apiAddress + "account/avatar";
    //添加评论
    public static final String addCommentUrl = apiAddress + "account/addComment";

    //支付
    //支付宝支付
    public static final String alipayPaymentUrl = apiAddress + "payment/alipayPayment";
    //微信支付
    public static final String wechatPayUrl = apiAddress + "wechat/pay";
    //获取最后一次订单
    public static final String lastEatOrderUrl = apiAddress + "order/getOrderLasteatInfo";
    //推送状态
    public static final String notifyStatusUrl = apiAddress + "notify/status";

    //属性接口
    //获取品牌列表
    public static final String brandListUrl = apiAddress + "attribute/brandList";
    //获取分类列表
    public static final String categoryListUrl = apiAddress + "attribute/categoryList";
    //获取商品功能列表
    public static final String functionListUrl = apiAddress + "attribute/functionList";
    //获取商品列表
    public static final String productListUrl = apiAddress + "attribute/productList";

    //分享接口
    //分享成功回调
    public static final String shareSuccessUrl = apiAddress + "share/successNotify";

    //地址接口
    //地址列表
    public static final String addressListUrl = apiAddress + "address/list";
    //保存地址
    public static final String addressSaveUrl = apiAddress + "address/save";
    //删除地址
    public static final String addressDeleteUrl = apiAddress + "address/delete";
    //设置默认地址
    public static final String addressSetDefaultUrl = apiAddress + "address/setDefault";
    //地址信息
    public static final String addressInfoUrl = apiAddress + "address/getInfo";

    //产品接口
    //详情
    public static final String productDetailUrl = apiAddress + "product/detail";
    //属性
    public static final String productOptionsUrl = apiAddress + "product/options";
    //获取用户收藏的商品列表
    public static final String productWishlistUrl = apiAddress + "account/productWishlist";
    //添加到收藏
    public static final String addToWishlistUrl = apiAddress + "account/addToWishlist";
    //从收藏夹删除
    public static final String removeFromWishlistUrl = apiAddress + "account/removeFromWishlist";
    //产品信息
    public static final String memeClubProductExtraUrl = apiAddress + "memeclub/productExtra";

    //浏览接口
    //检查公会
    public static final String checkGuildUrl = apiAddress + "view/checkGuild";
    //检查版本
    public static final String checkVersionUrl = apiAddress + "view/checkVersion";
    //图片配置
    public static final String imgConfigUrl = apiAddress + "view/imgconfig";
    //获取轮播图
    public static final String bannerUrl = apiAddress + "view/banner";
    //菜单
    public static final String menuUrl = apiAddress + "view/menu";
    //页面组件
    public static final String pageWidgetUrl = apiAddress + "view/pagewidget";
    //图标
    public static final String iconUrl = apiAddress + "view/icon";
    //闪购
    public static final String flashUrl = apiAddress + "view/flash";
    //团购
    public static final String grouponUrl = apiAddress + "view/groupon";
    //折扣
    public static final String discountUrl = apiAddress + "view/discount";
    //获取分类
    public static final String getCategoryUrl = apiAddress + "view/getCategory";
    //get分类
    public static final String getcategoryUrl = apiAddress + "view/getcategory";
    //get 双品
    public static final String getDoubleUrl = apiAddress + "view/getdouble";
    //首页商品列表
    public static final String homeProductListUrl = apiAddress + "view/homeProductList";
    //获取主题列表
    public static final String topicUrl = apiAddress + "view/topic";
    //子菜单
    public static final String subMenuUrl = apiAddress + "view/subMenu";
    //广告列表
    public static final String adListUrl = apiAddress + "view/adList";
    //限时秒杀
    public static final String seckillUrl = apiAddress + "seckill/index";
    //直播信息
    public static final String liveUrl = apiAddress + "view/live";

    // 分类接口
    public static final String categoryBannerUrl = apiAddress + "category/banner";
    /**
     * Built like the category banner above: the path is appended with no separator, so the api
     * base must end with a slash for the result to be a path under it, e.g. a base X/ gives
     * X/category/events.
     */
    public static final String categoryEventsUrl = apiAddress + "category/events";
    //活动横幅
    public static final String categoryEventsBannerUrl = apiAddress + "category/eventsBanner";
    /**
     * Same concatenation as the other category endpoints; the value is fixed when the class loads,
     * so it reflects the api address entry as stored at that moment.
     */
    public static final String categoryProductListUrl = apiAddress + "category/productList";

    // 评论接口
    //评论列表
    public static final String reviewListUrl = commentAddress + "Review/list";
    //评论添加
    public static final String reviewAddUrl = commentAddress + "Review/add";
    //获取评论分享
    public static final String shareCommentUrl = commentAddress + "share/comment";
    //获取未评论订单列表
    public static final String noCommentOrderListUrl = apiAddress + "order/getNoCommentList";
    //获取评论规则
    public static final String reviewRuleUrl = apiAddress + "review/rule";
    //获取评论数
    public static final String reviewCountUrl = commentAddress + "Review/count";
    //评论图片上传
    public static final String reviewUploadImgUrl = apiAddress + "review/uploadImg";

    // 取消订单
    //获取取消说明列表
    public static final String cancelOrderReasonListUrl = apiAddress + "cancelOrder/getReasonlist";
    //申请取消订单
    public static final String cancelOrderApplyUrl = apiAddress + "cancelOrder/apply";
    //取消订单详情
    public static final String cancelOrderDetailUrl = apiAddress + "cancelOrder/detail";
    //取消订单更新
    public static final String cancelOrderUpdateUrl = apiAddress + "cancelOrder/update";
    //撤销取消请求
    public static final String cancelOrderRecallUrl = apiAddress + "cancelOrder/recall";

    //RMA订单
    //文件上传
    public static final String rmaUploadImgUrl = apiAddress + "rma/uploadImg";
    //创建退货信息->快递信息
    public static final String rmaApplyExpressUrl = apiAddress + "rma/applyExpress";
    //创建退货申请
    public static final String rmaApplyUrl = apiAddress + "rma/apply";
    //获取物流公司
    public static final String rmaExpressListUrl = apiAddress + "rma/expressList";
    //退货订单列表
    public static final String rmaListUrl = apiAddress + "rma/list";
    //预申请检查
    public static final String rmaPreApplyUrl = apiAddress + "rma/preApply";
    //修改申请信息
    public static final String rmaModifyInfoUrl = apiAddress + "rma/modifyInfo";
    //取消退换货申请
    public static final String rmaCancelUrl = apiAddress + "rma/cancel";
    //退货详情
    public static final String rmaDetailUrl = apiAddress + "rma/detail";

    //积分接口
    //使用积分
    public static final String useRewardPointsUrl = apiAddress + "checkout/useRewardPoints";
    //积分明细
    public static final String rewardDetailUrl = apiAddress + "newaccount/rewarddetail";
    //礼品卡列表
    public static final String giftListUrl = apiAddress + "gift/list";

    //物流信息
    //物流信息获取
    public static final String trackerInfoUrl = apiAddress + "tracker/info";

    //结算接口
    //结算订单列表
    public static final String checkoutOrderListUrl = apiAddress + "checkout/orderList";

    //自提点接口
    //获取自提点信息
    public static final String saddressInfoUrl = apiAddress + "saddress/getAddressInfo";

    //礼品卡详情
    public static final String giftListDetailUrl = apiAddress + "gift/listDetail";

    //订单接口
    //订单列表
    public static final String orderListUrl = apiAddress + "order/list";
    //订单详情
    public static final String orderDetailUrl = apiAddress + "order/detail";
    //取消订单
    public static final String orderCancelUrl = apiAddress + "order/cancel";
    //确认收货
    public static final String confirmReceiveUrl = apiAddress + "order/confirmReceive";

    //检查配置
    public static final String checkJsonUrl = configAddress + "check.json";
    //tag 接口
    public static final String tagUrl = reportAddress + "tag";

    //晒单列表
    public static final String excellentReviewListUrl = commentAddress + "Review/excellentList";
    //退货说明页面
    public static final String returnableUrl = h5BaseUrl + "/m/about/returnable.html";
    //标签保存
    public static final String tagSaveUrl = apiAddress + "newaccount/tagSave";
    //属性详情
    public static final String attributeDetailUrl = apiAddress + "newaccount/attributeDetail";
    //美容资料
    public static final String beautyInfoUrl = apiAddress + "newaccount/beautyInfo";
    //美容资料百分比
    public static final String beautyPercentageUrl = apiAddress + "newaccount/beautyPercentage";
    //美容调查
    public static final String surveyIndexUrl = apiAddress + "survey/index";
    //推荐首页
    public static final String recommendIndexUrl = apiAddress + "recommend/index";
    //推荐购物车
    public static final String recommendCartUrl = apiAddress + "recommend/cart";
    //推荐产品
    public static final String recommendProductUrl = apiAddress + "recommend/product";
    //美容属性
    public static final String beautyAttributeUrl = apiAddress + "newaccount/beautyAttribute";

    //视频详情
    public static final String videoDetailUrl = apiAddress + "video/detail";
    //相关视频
    public static final String relatedVideoListUrl = apiAddress + "video/relatedVideoList";
    //直播详情
    public static final String liveRoomInfoUrl = apiAddress + "live/roomInfo";
    //直播聊天token
    public static final String liveChatTokenUrl = apiAddress + "live/getChatToken";
    //商品属性列表
    public static final String productOptionListUrl = apiAddress + "product/optionList";


    /**
     * Runs the lookup on every call, against the same list object that apiAddress was resolved
     * from at class load.
     */
    public static String getApiAddress() {
        return lookupAddress(apiAddressKey);
    }

    /**
     * searchAddress is the base for the global price and global search endpoints.
     */
    public static String getSearchAddress() {
        return lookupAddress(searchAddressKey);
    }

    /**
     * reportAddress is the base for tagUrl.
     */
    public static String getReportAddress() {
        return lookupAddress(reportAddressKey);
    }

    /**
     * h5BaseUrl prefixes the web page URLs such as aboutUrl, vipUrl and helpUrl.
     */
    public static String getH5BaseUrl() {
        return lookupAddress(h5BaseUrlKey);
    }

    /**
     * commentAddress prefixes the Review list, add, count and excellentList endpoints, while
     * review rule, image upload and the no-comment order list are built on apiAddress instead.
     */
    public static String getCommentAddress() {
        return lookupAddress(commentAddressKey);
    }

    /**
     * Resolved like the others and exposed through shopAddress and this getter.
     */
    public static String getShopAddress() {
        return lookupAddress(shopAddressKey);
    }

    /**
     * configAddress feeds checkJsonUrl; like the other getters it falls back to an empty string
     * when no entry has this key.
     */
    public static String getConfigAddress() {
        return lookupAddress(configAddressKey);
    }

    /**
     * Scans the entries in list order and returns the defaultUrl of the first one whose saveKey
     * equals key. For example, with entries keyed api_address_key then search_address_key, a call
     * with search_address_key skips the first, takes the second's defaultUrl and stops. Returns an
     * empty string when the list is null or empty or when no entry matches.
     */
    private static String lookupAddress(String key) {
        String url = "";
        // The null check covers loadAddresses returning null; the size check skips the loop for an
        // empty list.
        if (serverAddressList != null && serverAddressList.size() > 0) {
            int size = serverAddressList.size();
            for (int i = 0; i < size; i++) {
                ServerAddressBean bean = serverAddressList.get(i);
                // The comparison is saveKey.equals(key), so each entry scanned must have a
                // non-null saveKey or this throws NullPointerException.
                if (bean.saveKey.equals(key)) {
                    url = bean.defaultUrl;
                    if ("QA_TEST".equals("teldabex_upgrade")) {
                        url = SharedPrefsUtils.getString(appContext, key, url);
                        if (bean.saveKey.equals(ApiUrls.reportAddressKey)) {
                            url = "https://preprodreport.example/";
                        }
                    }
                    // Stops at the first match, so if two entries share a key the earlier one
                    // wins.
                    break;
                }
            }
        }

        // Returns null only if the matching entry's defaultUrl is null, and string concatenation
        // would then put the text null in front of each path built on it.
        return url;
    }

}
