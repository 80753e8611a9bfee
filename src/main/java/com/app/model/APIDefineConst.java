/*
 * Holds the app's shared string constants: the API version, broadcast action names, relative
 * server paths under /api, and six-digit function and action codes. Some paths are incomplete on
 * their own: API_USERS and API_PRODUCTS end in a slash for an appended id, profile and follow end
 * in an open uid= query, and API_PAYMENT ends in an open order_id= query, so callers must append a
 * value. API_MESSAGE_IGNORE already carries ignore=all, so any further parameter needs & instead
 * of ?. Codes pair a function ending in 00 with actions that share its first four digits, such as
 * 100600 and 100601.
 */
package com.app.model;

public class APIDefineConst {

    /**
     * Kept as a string, so any comparison against it is textual, and "1.5" and "1.50" would not
     * match.
     */
    public static final String API_VERSION = "1.5";

    /**
     * Broadcast actions are matched by exact string, so changing a value here breaks any receiver
     * still registered for the old text.
     */
    public static final String BROADCAST_ACTION_USER_DETAILS_REFRESH = "DETAIL_REFRESH";

    public static final String BROADCAST_ACTION_YF_SOUYUAN_REFRESH = "YF_SOUYUAN";

    public static final String BROADCAST_ACTION_WEB_LOAD = "action.com.google.web.load";

    public static final String BROADCAST_ACTION_TAB_CHANGE = "TAB_CHANGE";

    public static final String BROADCAST_ACTION_DESTROY = "action.refresh";

    public static final String BROADCAST_ACTION_NOTIFICATION = "action.notification";

    // 用户
    public static final String API_USERS = "/api/users/";

    // 注册
    public static final String API_USER_REGISTER = "/api/users/register";

    // LOGIN
    public static final String API_USER_LOGIN = "/api/users/login";

    // USER PROFILE
    public static final String API_USER_PROFILE = "/api/users/profile?uid=";

    // FOLLOW
    public static final String API_USER_FOLLOW = "/api/users/follow?uid=";

    //挑逗发送信息
    public static final String API_MESSAGES_RING = "/api/messages/ring";

    //批量打招呼
    public static final String API_MESSAGES_BATCH_RING = "/api/messages/batch_ring";

    // 通知
    public static final String API_NOTIFIES = "/api/notifies";

    // 删除消息
    public static final String API_MESSAGE_IGNORE = "/api/messages?ignore=all";

    // 消息获取
    public static final String API_MESSAGES = "/api/messages";

    // 消息显示
    public static final String API_MESSAGE_SHOW = "/api/messages/show";

    // 消息黑名单
    public static final String API_BLACK = "/api/blacks";

    public static final String API_DOMAINS = "/api/domains";

    // 用户信息修改
    public static final String API_USER_UPDATE = "/api/users/update";

    // 产品信息
    public static final String API_PRODUCTS = "/api/products/";

    public static final String API_USER_ONLINE = "/api/users/online";

    public static final String API_USER_ACTIVE = "/api/users/active";

    // 重置密码
    public static final String API_USER_REQ_PASSWD = "/api/users/req_passwd";

    public static final String API_USER_ABILITIES = "/api/users/abilities";

    // 用户雷达
    public static final String API_USER_RADAR = "/api/users/radar";
    //用户定位
    public static final String API_USER_LOCATION = "/api/users/location";



    // 用户上传头像
    public static final String API_USER_AVATAR = "/api/users/create_avatar";

    //用户注册后手机验证
    public static final String API_USER_MOBILE_AUTH="/api/users/req_mobile_auth";

    //用户预注册后手机验证
    public static final String API_USER__PRE_MOBILE_AUTH = "/api/users/register_verify_code";


    public static final String API_USER_MOBILE_VERIFY_CODE = "/api/users/check_mobile_verify_code";


    //用户预注册完成后提交登记
    public static final String API_USER_MOBILE_REGIST = "/api/users/mobile_register";

    // 手机充值
    public static final String API_USER_MOBILE_RECHARGE = "/api/users/mobile_recharge";


    // 用户搜索
    public static final String API_USER_SEARCH = "/api/users/search";

    // 用户诚信
    public static final String API_USER_HONEST = "/api/users/honest";

    //更改密码
    public static final String API_USER_PASSWORD_CHANGE = "/api/users/change_password";

    // 预注册
    public static final String API_USER_PRE_REGISTER = "/api/users/pre_register";

    //身份证验证
    public static final String API_IDCARD_AUTH = "/api/users/idcard_auth";



    /**
     * User function; its actions ACTION_USER_HOME, ACTION_USER_WRITE_MESSAGE and ACTION_USER_GREET
     * follow as 100601 to 100603.
     */
    public static final String FUNCTION_USER = "100600";

    public static final String ACTION_USER_HOME = "100601";

    public static final String ACTION_USER_WRITE_MESSAGE = "100602";

    public static final String ACTION_USER_GREET = "100603";

    /**
     * Yuanfen function 101400; its only action, ACTION_YUANFEN 101401, is declared much later,
     * alongside the list codes.
     */
    public static final String FUNCTION_YUANFEN = "101400";



    // 用户举报
    public static final String API_USER_REPORT = "/api/users/complain";

    // 用户PK
    public static final String API_USER_PK = "/api/users/pk";

    // 广告
    public static final String API_ADVS = "/api/advs";

    // 版本升级
    public static final String API_SOFT_VERSIONS = "/api/soft_versions/latest";
    // 用户历史记录
    public static final String API_VISIT_HISTORIES = "/api/visit_histories";
    // 我的关注
    public static final String API_MY_FOLLOWERS = "/api/followers";

    /**
     * Avatar function; its actions run from 100101 to 100105, with the front camera taking the
     * last slot after upload and fail reason.
     */
    public static final String FUNCTION_AVATAR = "100100";

    // 用户相册选择相机
    public static final String ACTION_AVATAR_BACK_CAMERA = "100101";
    // 从手机相册获取
    public static final String ACTION_AVATAR_OPEN_PHONE_ALBUM = "100102";

    // 头像上传
    public static final String ACTION_AVATAR_UPLOAD = "100103";

    // 头像失败原因
    public static final String ACTION_AVATAR_FAIL_REASON = "100104";

    // 用户相册头像前置相机
    public static final String ACTION_AVATAR_FRONT_CAMERA = "100105";

    /**
     * Album actions 100201 to 100205 follow the avatar numbering for back camera, phone album,
     * fail reason and front camera; the third slot is browsing instead of upload.
     */
    public static final String FUNCTION_ALBUM = "100200";

    // 用户相册选择相机
    public static final String ACTION_ALBUM_BACK_CAMERA = "100201";

    // 从手机相册获取
    public static final String ACTION_ALBUM_OPEN_PHONE_ALBUM = "100202";

    // 浏览相册
    public static final String ACTION_ALBUM_BROWSER_USER_ABLUM = "100203";

    // 查看失败原因
    public static final String ACTION_ALBUM_FAIL_REASON = "100204";

    // 用户相册选择前置相机
    public static final String ACTION_ALBUM_FRONT_CAMERA = "100205";

    /**
     * Condition function; its one action, ACTION_CONDITION_FRIEND 100401, is declared further
     * down, after the profile codes.
     */
    public static final String FUNCTION_CONDITION = "100400";

    // 诚信认证
    public static final String FUNCTION_HONEST = "100700";

    // 手机号认证
    public static final String ACTION_HONEST_AUTH_PHONE = "100701";

    // 身份证认证
    public static final String ACTION_HONEST_AUTH_IDCARD = "100702";

    /**
     * Profile function, with edit at 100301 and monologue at 100302.
     */
    public static final String FUNCTION_PROFILE = "100300";

    public static final String ACTION_PROFILE_EDIT = "100301";

    public static final String ACTION_PROFILE_MONOLOGUE = "100302";

    public static final String ACTION_CONDITION_FRIEND = "100401";

    // 充值
    public static final String FUNCTION_FEE = "100500";

    // 消息包月
    public static final String ACTION_FEE_MESSAGE_MONTH = "100501";

    // VIP会员
    public static final String ACTION_FEE_VIP_MEMBER = "100502";

    // 爱车支付
    public static final String ACTION_FEE_CAR_MEMBER = "100503";

    // 红豆支付
    public static final String ACTION_FEE_RED_BEAN = "100504";

    // 钻石会员
    public static final String ACTION_FEE_DIAMOND_MEMEBER = "100505";

    // 财富中心
    public static final String ACTION_FEE_RICHES_CENTER = "100506";

    // 手机充值
    public static final String ACTION_FEE_MOBILE_RECHARGE = "100507";

    // 活动优惠
    public static final String ACTION_FEE_ACTIVITY_DISCOUNT = "100508";

    // 红娘牵线
    public static final String ACTION_FEE_GO_BETWEEN = "100509";

    // 直聊小助手
    public static final String ACTION_FEE_HELPER = "100510";

    // 支付页面
    public static final String ACTION_FEE_PAY = "100511";

    /**
     * FUNCTION_PRODUCT and ACTION_PRODUCT_PAGE share the value 100800, so a check on the code
     * string alone cannot tell the function from its action.
     */
    public static final String FUNCTION_PRODUCT = "100800";

    public static final String ACTION_PRODUCT_PAGE = "100800";

    // 用户支付
    public static final String API_PAYMENT = "/api/payments/create?order_id=";

    /**
     * Bare payments path; API_PAYMENT extends it with /create and an open order_id= query that
     * needs the order id appended.
     */
    public static final String API_PAYMENT_SDK = "/api/payments";

    //get user order
    public static final String API_ORDERS = "/api/orders";

    // 用户获取产品信息
    public static final String API_PRODUCT_GROUPS = "/api/product_groups";

    // 用户获取产品信息
    public static final String API_PROMOTIONS = "/api/product_groups/list";

    /**
     * Same text as API_PRODUCTS followed by 2, so it always addresses one fixed product.
     */
    public static final String URL_VIP = "/api/products/2";

    public static final String API_SHAKE = "/api/users/shake";

    //上传推送
    public static final String  API_PUSH = "/api/push";

    //获取个推CID绑定token
    public static final String API_BIND_PUSH_CID = "/api/users/client";
    //验证token
    public static final String API_CLIENT_STATUS = "/api/users/client_status";

    //ABLUM
    public static final String API_ALBUMS = "/api/albums";

    //FATE_RANKING_LIST
    public static final String API_FATE_RANKING_LIST = "/api/match_questions/rate_list";

    //CONDITION BASIC
    public static final String API_MATCH_QUESTIONS = "/api/match_questions";

    //FOLLOW_ME_USER 谁看过我、喜欢我、关注我列表
    public static final String API_FOLLOW_ME_USERS = "/api/followers/list";

    /**
     * Webview function; its actions use 200101 to 200104, with 200104 declared before 200102 and
     * 200103.
     */
    public static final String FUNCTION_WEBVIEW = "200100";

    public static final String ACTION_OPEN_WEBVIEW = "200101";

    public static final String ACTION_DOWN_OPEN_BROWSER = "200104";

    public static final String ACTION_NOTIFICTION_DOWN_AUTO_INSTALL = "200102";

    public static final String ACTION_NOTIFICTION_DOWN_CLICK_INSTALL = "200103";

    /**
     * Account function, with password edit at 101701 and phone binding at 101702.
     */
    public static final String FUNCTION_ACCOUNT = "101700";

    public static final String ACTION_ACCOUNT_EDIT_PASSWORD = "101701";

    public static final String ACTION_ACCOUNT_BIND_PHONE = "101702";

    public static final String FUNCTION_ACTIVITY = "101600";

    public static final String ACTION_ACTIVITY = "101601";

    /**
     * FUNCTION_PUSH and FUNCTION_UPDATE share 101900, and ACTION_CHECK_UPDATE and
     * ACTION_PUSH_SILENT share 101901, so a code value alone cannot tell push from update.
     */
    public static final String FUNCTION_PUSH = "101900";

    public static final String FUNCTION_UPDATE = "101900";

    public static final String ACTION_CHECK_UPDATE = "101901";

    public static final String ACTION_PUSH_SILENT = "101901";

    /**
     * Re-pay function 101800, whose single action is 101801.
     */
    public static final String FUNCTION_RE_PAY = "101800";

    public static final String ACTION_RE_PAY = "101801";

    /**
     * Search function 101500, whose single action is 101501.
     */
    public static final String FUNCTION_SEARCH = "101500";

    public static final String ACTION_SEARCH = "101501";

    /**
     * Nearby actions 101201 and 101202 sit on either side of their function 101200, which is
     * declared between them.
     */
    public static final String ACTION_NEARBY_USER_LIST = "101201";

    public static final String FUNCTION_NEARBY = "101200";

    public static final String ACTION_NEARBY_RADAR = "101202";

    /**
     * See-me function 101300, whose list action is 101301.
     */
    public static final String FUNCTION_SEE_ME = "101300";

    public static final String ACTION_SEE_MEE_LIST = "101301";

    public static final String ACTION_YUANFEN = "101401";

    /**
     * Message function; the user list, follow list, system and chat actions run from 101101 to
     * 101104.
     */
    public static final String FUNCTION_MESSAGE = "101100";

    public static final String ACTION_MESSAGE_USER_LIST = "101101";

    public static final String ACTION_MESSAGE_FOLLOW_LIST = "101102";

    public static final String ACTION_MESSAGE_SYSTEM = "101103";

    public static final String ACTION_MESSAGE_CHAT = "101104";
}
