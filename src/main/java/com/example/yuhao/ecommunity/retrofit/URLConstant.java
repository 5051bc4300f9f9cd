/*
 * Holds the server base URLs and the endpoint paths as String constants. Paths without a leading
 * slash are appended under a base URL's last segment. Paths that start with "/" replace the whole
 * base path when resolved as relative references under RFC 3986. Three web-page addresses are
 * built by joining BASE_DOMAIN_NAME with a static page path. Every field is a compile-time
 * constant expression, so javac copies its value into each class that reads it. Editing one value
 * therefore means recompiling those classes.
 */
package com.example.yuhao.ecommunity.retrofit;

/**
 * 放置url常量
 */

public class URLConstant {
    /**
     * The trailing slash matters. Resolving "app/appLogin.do" against this base keeps the
     * Ecommunity segment and gives the path /Ecommunity/app/appLogin.do. Without the slash, that
     * last segment would be replaced and the path would become /app/appLogin.do.
     */
    public static final String BASE_URL = "https://www.community-service.example/Ecommunity/";//基础url
    /**
     * Holds the same string as BASE_URL, but it is a separate constant. The page addresses below
     * are built only from this one, so changing BASE_URL alone would not move them.
     */
    public static final String BASE_DOMAIN_NAME = "https://www.community-service.example/Ecommunity/";//服务器地址
    /**
     * Uses a different host with explicit port 8888 and base path /clockingIn/. A path with a
     * leading slash resolved against it loses the clockingIn segment.
     */
    public static final String CLOCKING_IN_BASE_URL = "https://test.community-service.example:8888/clockingIn/";//打卡服务基础url


    public static final String CHECK_UPDATE = "app/version/checkUpdate";//检查更新

    /**
     * The ".do" suffix is part of the endpoint path, unlike most relative paths here, which have
     * no extension.
     */
    public static final String API_LOGIN = "app/appLogin.do";//登录
    public static final String WX_LOGIN = "app/user/wechatLogin";//微信登录
    public static final String CODE_LOGIN = "app/verifyCodeLogin";//验证码登录
    public static final String WHETHER_ROOMER = "app/user/checkTenantApplication";//检查是否能申请租客
    public static final String CHECK_LOGIN_TYPE = "app/user/selectUserLoginType";//查询登录方式

    /**
     * The leading slash makes resolution discard the base path, and the path then puts
     * /Ecommunity/ back. Against BASE_URL it therefore ends where the relative form
     * app/house/getUserBoundHouseInCommunitys would.
     */
    public static final String GET_COMMUNITY = "/Ecommunity/app/house/getUserBoundHouseInCommunitys";//查询所有绑定过的小区
    public static final String GET_HOUSE_TIME = "appLandlord/houseTime";//获取最近的房屋上下架数量
    /**
     * Identical to GET_COMMUNITY_ID_BY_COMMUNITY_NAME further down, so both constants call the
     * same endpoint.
     */
    public static final String GET_COMMUNITY_BY_NAME = "community/getCommunityByCommunityName";//通过小区名字查询小区信息
    public static final String GET_PROPERTY_NAME = "app/user/selectUserPropertyList";//查询所有物业公司信息
    public static final String GET_PROPERTY_CONSTANT_NAME = "app/user/selectDefaultPropertyCompany";//查询默认物业公司信息
    /**
     * Coexists with BOUND_COMMUNITY further down; the two hold different paths.
     */
    public static final String BOUND_HOUSING = "app/house/boundHousing";//绑定房屋
    public static final String CHANGE_HOUSE_OWNER = "app/house/changeHouseOwner";//变更业主
    public static final String REVIEW_TENANTS = "app/house/reviewTenants";//审核租户
    public static final String GET_BOUND_COMMUNITY = "app/house/getBoundCommunity";//查询已绑定的小区列表
    public static final String GET_BOUND_HOUSE = "app/house/getBoundHouse";//根据小区id查询用户绑定的房间
    public static final String UNTIED_HOUSE = "app/house/untiedHouse";//解绑
    public static final String CANCEL_BOUND = "app/house/cancelBoundHouseApplication";//取消绑定
    public static final String CHECK_BOUND_STATUS = "app/user/checkBoundStatus";//查询已经申请住过的绑定信息
    /**
     * Starts with "/user/", so against BASE_URL it resolves to /user/app/applying/getVerifyCode at
     * the host root, outside /Ecommunity/. VERIFY_VERIFY_CODE behaves the same way.
     */
    public static final String SEND_VERIFY_CODE = "/user/app/applying/getVerifyCode";//发送验证码
    public static final String VERIFY_VERIFY_CODE = "/user/app/applying/checkVerifyCode";//检验验证码
    /**
     * Has no leading slash, so against BASE_URL it resolves to
     * /Ecommunity/user/app/applying/addAnOldUser. That is a different prefix from
     * SEND_VERIFY_CODE, even though both contain user/app/applying.
     */
    public static final String ADD_OLD_USER = "user/app/applying/addAnOldUser";//领取养老套餐，添加老人个人信息
    public static final String BIND_AN_OLD_USER = "user/app/applying/bindAnOldUser";//绑定已经申请过养老的老人
    /**
     * Same path as PAYMENT_URL, so both constants reach one endpoint.
     */
    public static final String ALI_PAY = "pay/appPay";//支付宝支付
    public static final String WX_RECHARGE = "pay/wechatRecharge";//微信充值
    public static final String APP_RECHARGE = "pay/aliRecharge";//钱包充值
    /**
     * Absolute paths such as this one already carry /Ecommunity/. They only match BASE_URL's
     * prefix because the base path is also /Ecommunity/, and changing the base path would not
     * change them.
     */
    public static final String TRY_TO_UNLOCK = "/Ecommunity/app/device/oneClickUnlock";//点击开门
    public static final String UNLOCK_HISTORY = "app/device/getUnlockRecord";//开门记录
    public static final String VISITORREGISTRATION = "/Ecommunity/app/device/visitorRegistration";//发送访客二维码
    public static final String GETVISITORRECORD = "/Ecommunity/app/device/getVisitorRecord";//获取访客记录
    public static final String GETBOUNDHOUSEBYCOMMUNITYID = "/Ecommunity/app/house/getBoundHouseByCommunityId";//获取该用户在此小区所有绑定的房屋
    public static final String GET_LOCK_LIST = "/Ecommunity/app/device/getHouseDeviceList";//根据用户id和房屋id查询门禁设备列表

    /**
     * An absolute path again; it resolves independently of the base path, as described for
     * TRY_TO_UNLOCK.
     */
    public static final String BANLANCE ="/Ecommunity/appLandlord/getUserWallet";//获取用户钱包余额

    public static final String HOUSE_LIST ="/Ecommunity/appLandlord/landlordHouseList";//房屋列表

    public static final String LandlordIncome="/Ecommunity/appLandlord/landlordIncome";//    房东收入页面房间信息

    public static final String LandlordHasBeenBooked ="/Ecommunity/appLandlord/landlordHasBeenBooked";//获取出租中的房屋信息

    public static final String AllLandlordHasBeenBooked ="/Ecommunity/appLandlord/landlordHasBeenBookedAll";//获取查看全部出租中的房屋信息

    /**
     * Uses the same landlordApprove prefix as the landlordApproveList paths, but it is a distinct
     * endpoint.
     */
    public static final String IF_OWNER_HAVE_APPROVED ="/Ecommunity/appLandlord/landlordApprove";//通过小区名字和房屋名字查房是否已被委托

    /**
     * Relative, unlike most appLandlord paths around it, so it follows whatever path BASE_URL has.
     */
    public static final String SUMMIT_ROOMER_DELEGATION ="appLandlord/submitHouseDelegation";//提交房屋委托状态

    public static final String WITHDRAW ="/Ecommunity/appLandlord/applyForWithdrawal";//从钱包提现至支付宝

    public static final String WITHDRAW_RECORD ="/Ecommunity/appLandlord/landlordWithdrawalList";//房东提现申请记录

    /**
     * Absolute under /Ecommunity/, whereas CHECK_ARREARS on the next constant uses a sibling path
     * under the same payment segment.
     */
    public static final String CHECKARREARSBYHOUSID ="/Ecommunity/app/payment/checkArrearsByHouseId";//根据房屋id查询是否欠费

    public static final String CHECK_ARREARS ="/Ecommunity/app/payment/checkArrears";//查询用户是否欠费

    public static final String GET_USER_BOUND_COMMUNITY ="app/house/getUserBoundCommunity";//获取用户所有绑定的小区

    public static final String GET_USER_BOUND_DEFAULT_COMMUNITY ="app/user/getUserBoundDefaultCommunity";//查询用户绑定的默认的小区id

    public static final String GET_COMMUNITY_ID_BY_USER = "app/user/getCommunityIdByUser";//查询用户所在小区id

    public static final String GET_USER_HOUSE_RELATION_LIST ="app/house/getUserHouseRelationList";//查询用户的所有房屋列表(自租和托管)

    public static final String GET_PAYMENT_RECORD = "app/payment/getPaymentRecordList";//查询缴费记录列表

    public static final String PAYMENT_RECORD_DETAIL = "app/payment/getPaymentRecordDetail";//查询缴费记录详情

    public static final String PAYMENT_LIST = "app/payment/getPaymentList";//查询待缴费清单(待缴费)

    public static final String PAYMENT_DETAIL = "app/payment/getPaymentDetail";//查询待缴费详情

    public static final String USER_VERIFIED = "app/user/verified";//查询用户是否有动态验证码

    public static final String CANCEL_VERIFY = "app/user/cancelReview";//取消审核

    public static final String UPDATE_USER_NAME = "app/user/updateUserName";//修改用户名

    public static final String CHECK_VERIFY = "app/user/checkVerify";//查询验证码是否正确

    public static final String CHECK_EMAIL_VERIFY = "app/user/checkEmailVerify";//查询邮箱验证码是否正确

    public static final String GET_USER_MAIL = "app/user/getUserEmail";//获取用户邮箱

    public static final String SEND_EMAIL = "app/user/sendEmail";//发送邮件

    public static final String SUBMIT_REPAIR = "app/repair/submitRepair";//提交报修信息

    public static final String REPAIR_PROJECT_LIST = "app/repair/getRepairProjectList";//查询维修项目列表

    public static final String GET_REPAIR_RECORD_LIST = "app/repair/getRepairRecordList";//查询报修记录列表

    public static final String GET_USER_INFO = "app/user/getAppUserInfo";//查询用户信息

    public static final String UPLOAD_USER_HEADER_IMG = "app/user/uploadPortrait";//上传用户头像

    public static final String GET_TOPIC_LIST = "topic/getTopicListV2";//查询话题列表

    public static final String DELETE_TOPIC = "topic/deleteTopic";//删除话题

    public static final String GET_MY_TOPIC = "app/user/getMyTopic";//查询我的话题

    public static final String GET_MY_RECEIVE = "app/user/getMyTopicReply";//我的接收消息

    public static final String COLLECT_TOPIC = "app/user/addCollection";//收藏话题

    public static final String GET_COLLECTION = "app/user/getCollection";//查询收藏话题

    public static final String TOPIC_LIKE = "topic/topicLike";//点赞话题

    public static final String ADD_TOPIC = "topic/addTopic";//添加新话题

    public static final String GET_TOPIC_DETAIL = "topic/getTopicDetail";//查询话题详情

    public static final String GET_TOPIC_LIKE_USERS = "topic/getTopicLikeUsers";//查询点赞某条话题的用户

    public static final String GET_TOPIC_REPLY_LIST = "topic/getTopicReplyList";//查询某个话题id的回复

    public static final String DELETE_COMMENT = "topic/deleteTopicReply";//删除某个话题的回复

    public static final String ADD_TOPIC_REPLY = "topic/addTopicReply";//添加话题回复

    public static final String UPDATE_PASSWORD = "app/user/updatePassword";

    public static final String FORGET_PASSWORD = "app/user/forGetPassWord";

    public static final String SET_DEFAULT_ADDRESS = "app/house/settingDefaultAddress";//设置/取消默认地址

    public static final String CHANGE_PHONE = "app/user/changePhone";//修改手机号码

    public static final String GET_ADDRESS_DETAIL = "app/house/getAddressDetails";//查询地址详情

    public static final String VERIFY_CARD_PASSWORD = "app/cardPackage/varifyCardPassword";//验证卡密

    public static final String GET_ALL_CARD = "app/cardPackage/getCouponsListDetail";//查询卡券包列表

    public static final String GET_CARD_PACKAGE = "app/cardPackage/getCardPackage";//查询卡券包消费记录

    /**
     * The only card-package path that is absolute; the other cardPackage paths are relative.
     */
    public static final String DELETE_CARD = "/Ecommunity/app/cardPackage/deleteCardEntity";//删卡

    public static final String GET_ANNOUNCEMENT_DETAIL = "app/announcement/getAnnouncementDetails"; //公告详情.

    public static final String GET_APP_ANNOUNCEMENT = "app/announcement/getAppAnnouncementById";//根据id查询公告

    public static final String ALI_PAYMENT = "app/payment/appPayment";//支付宝支付

    public static final String BALANCE_PAY = "pay/balancePay";//余额支付

    public static final String SELECT_COMMUNITY_LIST = "app/house/selectCommunityList";//查询小区

    public static final String SELECT_CONSTRUCTION_LIST = "app/house/selectConstructionList";//查询楼栋

    public static final String SELECT_UNIT_LIST = "app/house/selectUnitList";//查询单元

    public static final String SELECT_HOUSE_LIST = "app/house/selectHouseList";//查询房屋

    public static final String SELECT_USER_PHONE = "app/house/selectUserPhone";//查询用户手机号

    /**
     * Distinct from CHARGE_PROJECT_LIST further down, which drops the "New" suffix.
     */
    public static final String SELECT_CHARGE_PROJECT_LIST_NEW = "app/payment/selectChargeProjectListNew";//查询收费项目列表(不带收费配置id)

    public static final String GET_ROOMER_COMMUNITY = "appLandlord/selectCommunityList";//获取房东委托可选小区列表

    /**
     * Relative, so against BASE_URL it resolves to /Ecommunity/appLandlord/selectFacilitiesList.
     */
    public static final String GET_ROOMER_FACILITIES = "appLandlord/selectFacilitiesList";//获取房屋设施列表

    /**
     * The leading slash replaces /Ecommunity/ with a different root segment. This facilities list
     * therefore comes from another path tree than GET_ROOMER_FACILITIES, although the last two
     * segments match.
     */
    public static final String GET_ROOMER_FACILITIES_NEW = "/shtms_2_0/appLandlord/selectFacilitiesList"; //获取房屋设施列表

    public static final String GET_INCOME_DETAILS = "appLandlord/incomeDetails";//获取收入详情

    public static final String GET_RECOMMEND_MODULE = "app/user/selectRecommendModule";//查询推荐模块

    public static final String GET_ADVERTISEMENT = "app/user/getAdvertisement";//获取广告

    public static final String GET_SHOPPING_CART = "market/order/getShoppingCart";//查询购物车列表

    public static final String ADD_IN_SHOPPING_CART = "market/order/addInShoppingCart";//添加商品到购物车

    public static final String REMOVE_SHOPPING_CART = "market/order/removeShoppingCart";//从购物车减少商品数量

    public static final String CHANGE_SHOPPING_CART_GOODS_SIZE = "market/order/changeShoppingCartGoodsSize";//修改购物车商品数量

    /**
     * Same path as GET_BANGBANG_GOODS_TYPE_NAMES, so the two constants issue identical requests.
     * Only GET_GOODS_TYPE_NAMES_MALL uses the getApp variant.
     */
    public static final String GET_GOODS_TYPE_NAMES = "market/goodsType/getGoodsTypeNameForUser";//查询市场商品的类别（全）

    public static final String GET_BANGBANG_GOODS_TYPE_NAMES = "market/goodsType/getGoodsTypeNameForUser";//查询帮帮商品的类别

    public static final String GET_GOODS_TYPE_NAMES_MALL = "market/goodsType/getAppGoodsTypeNameForUser";//查询市场商品的类别（商店专用）

    /**
     * Ends in _v2; GET_SERVICE_LIST uses the _v3 path of the same goods endpoint family.
     */
    public static final String GET_MALL_GOODS_LIST = "market/goods/selectMallGoodsList_v2";//查询商城商品列表

    public static final String GET_SHOP_CAR_NUMBER = "market/order/getShoppingCartNum";//查询购物车里商品的总数

    public static final String GET_USER_COMPLAINT_DETAIL = "app/user/selectUserComplaintAll";//查询投诉建议列表

    public static final String GET_USER_ADVICE_TYPE = "app/user/complaintType";//查询投诉建议类型

    public static final String SUBMIT_ADVICE = "app/user/complaintTenement";//提交建议

    public static final String GET_MY_MESSAGE_TYPE = "app/user/getMyMessageType";//查询我的消息的分类

    public static final String GET_MY_MESSAGE_BY_TYPE = "app/user/getMyMessage";//查询某个类别的消息列表

    public static final String GET_USER_SELECTION_COMPLAINT = "app/user/selectUserComplaint";//查询物业电话报事报修电话

    public static final String GET_REPAIL_DETAIL = "repair/getRepairProgressRate";//查询维修详情（报事接口）

    /**
     * Both operands are constants, so the concatenation happens at compile time. The result ends
     * in the path /Ecommunity/static/Privacy&Agreement/UserAgreement.html. The "&" is a literal
     * path character here, because the string has no "?".
     */
    public static final String WEB_AGGREMENT = BASE_DOMAIN_NAME + "static/Privacy&Agreement/UserAgreement.html";   //   用户使用协议.

    /**
     * Built from BASE_DOMAIN_NAME, so changing that constant moves this page along with the other
     * two page addresses.
     */
    public static final String SHARE_NOTICE_HEAD = BASE_DOMAIN_NAME + "static/sharedOnMobile/sharedOnMobileForNotice.html"; //   公告分享网址（后面跟 ID）.

    /**
     * An absolute path, although the neighbouring user paths are relative.
     */
    public static final String SHARE_LOAD = "/Ecommunity/app/user/getShareDownload";//分享应用程序下载二维码

    /**
     * Holds the same string as GET_COMMUNITY_BY_NAME.
     */
    public static final String GET_COMMUNITY_ID_BY_COMMUNITY_NAME = "community/getCommunityByCommunityName"; //      根据小区名称获取小区 ID .

    /**
     * Holds the same string as BUILDING_GET_BUILDING_BY_COMMUNITY_ID.
     */
    public static final String GET_BUILDING_BY_COMMUNITY = "building/getBuildingByCommunityId"; //  根据小区 ID 获取楼栋信息.

    public static final String GET_UNIT_BY_BUILDING = "unit/getUnitByBuildingId"; //   根据楼栋 ID 获取单元信息.

    public static final String GET_ALL_SKILLS = "market/skill/getAllSkills"; //     获取所有技能列表.

    public static final String GET_ALL_VIEW_BUILDINGS = "market/skill/getAllViewBuildings";//   获取所有能够看见增项的栋数以及其社区、单元信息.

    public static final String GET_BUILDINGS_BY_SKILLID = "market/skill/getBuildingsBySkillId";// 获取技能对应的能看见的增项的社区、栋和单元信息.

    public static final String APPLY_SKILLS = "market/skill/applySkill";//     申请技能.

    public static final String GET_POPULAR_SEARCH_MESSAGE = "market/goods/getPopularSearchMessage";//获取热门消息

    /**
     * Shares the goods endpoint family with GET_MALL_GOODS_LIST but uses its _v3 suffix.
     */
    public static final String GET_SERVICE_LIST = "market/goods/selectMallGoodsList_v3";//获取服务列表

    /**
     * A different page from SHARE_NOTICE_HEAD under the same sharedOnMobile folder.
     */
    public static final String SHARE_URL_HEAD = BASE_DOMAIN_NAME + "static/sharedOnMobile/sharedOnMobile.html";//物品转发分享网址（后面跟 ID）.

    public static final String GET_USER_REVIEWS_DETAIL = "app/user/getUserReviewsDetail";//获取用户审核详情

    public static final String GET_USER_SKILLS = "market/skill/getSkillsByUserId";//    查询用户申请的技能资格.

    public static final String FEED_BACK = "app/user/addFeedBack";//提意见

    /**
     * Absolute under /Ecommunity/, like the other device paths.
     */
    public static final String CHECK_FUNCTION_OPENED = "/Ecommunity/app/device/checkCommunityDeviceFeatures";//查询设备二维码功能开放情况

    public static final String MERGE_ACCOUNT = "app/user/mergeAccount";//合并账号

    public static final String USER_FINANCE_INFO = "app/user/getUserSimpleFinanceInfo";//简单的用户余额钱包等信息

    public static final String GET_ACTIVITY_LIST = "activity/appActivityInfoList";//活动列表

    /**
     * Against CLOCKING_IN_BASE_URL, the leading slash gives
     * /user/app/clockingInRecord/getRecordInCalendarStyle on that host and port, dropping
     * /clockingIn/. Against BASE_URL it drops /Ecommunity/ instead. GET_DETAILED_RECORD_ON_DAY
     * resolves the same way.
     */
    public static final String GET_RECORD_IN_CALENDAR_STYLE = "/user/app/clockingInRecord/getRecordInCalendarStyle"; //     日历样式的打卡记录.

    public static final String GET_DETAILED_RECORD_ON_DAY = "/user/app/clockingInRecord/getDetailedRecordOnDay"; //  打卡记录详情

    /**
     * Has no leading slash, so it stays under the base path. GET_OLD_USERS_BY_PHONE_NUM on the
     * next constant starts with "/" and goes to the host root.
     */
    public static final String GET_OLD_USER_LIST_BY_USER_ID = "user/app/user/getOldUserListByUserId"; //  获取当前登陆账号的老人打卡设备列表    .

    public static final String GET_OLD_USERS_BY_PHONE_NUM = "/user/app/user/getOldUsersByPhoneNum"; //  获取手机号下面绑定的老人列表

    public static final String GET_ANNOUNCEMENT_LIST = "app/announcement/getAppAnnouncementList"; //查询公告和咨询

    public static final String GET_CARD_CONSUME_DETAIL = "app/cardPackage/getConsumeDetail"; //     获取卡券包消费详情

    /**
     * The same final segments as CHECK_HOUSE_STATUS. This one is relative and that one is
     * absolute, so against BASE_URL both resolve to /Ecommunity/appLandlord/landlordApproveList.
     */
    public static final String HOUSE_OWNER_AUTHENTICATION_LIST = "appLandlord/landlordApproveList"; //房东认证资料列表

    public static final String CHECK_HOUSE_STATUS = "/Ecommunity/appLandlord/landlordApproveList";//查询房屋认证状态

    /**
     * Relative, so against BASE_URL it resolves to /Ecommunity/appLandlord/getAgreement. That
     * differs from ELDERLY_CARE_PURCHASE_NOTES, whose leading slash gives /agreement/getAgreement
     * at the host root.
     */
    public static final String GET_COMMISSION_AGREEMENT = "appLandlord/getAgreement";//佣金协议


    public static final String ADD_CARD_PRIORITY = "app/cardPackage/addCardPriority";//提升卡券包优先级

    /**
     * Duplicates ALI_PAY.
     */
    public static final String PAYMENT_URL = "pay/appPay";//支付宝支付
    public static final String GET_CHECK_CODE = "app/getVerifyCode"; //获取验证码.
    public static final String UPDATE_EMAIL = "app/user/updateEmail"; //修改邮箱.
    public static final String GET_CARD_PACAGGE = "app/cardPackage/getCardContentList";//获取卡包列表信息
    public static final String GET_PAY_CODE = "app/cardPackage/getPayCode";//获取支付码接口
    /**
     * Uses the appCoupons segment, while PAY_CODE_POLLING on the next constant uses cardPackage.
     */
    public static final String PAY_CODE_POLLING_VOUCHER = "appCoupons/selectCouponsStatus";//卡券轮询接口
    public static final String PAY_CODE_POLLING = "app/cardPackage/payCodePolling";//支付码轮询接口
    public static final String GET_TICKET_DETAIL = "appCoupons/selectCouponsEntity";//卡券详情接口
    public static final String GET_TICKET_CONSUME_DETAIL = "appCoupons/selectUseAllCoupons\n";//卡券消费详情接口
    /**
     * The WeChat open API host. It is separate from BASE_URL, so the WeChat token request goes to
     * that service.
     */
    public static final String WX_LOGIN_BASEURL = "https://api.weixin.qq.com/";//微信登陆根地址
    /**
     * Ends with "?", so a string appended directly to it becomes the query part. Resolved against
     * WX_LOGIN_BASEURL, it gives the path /sns/oauth2/access_token.
     */
    public static final String WX_LOGIN_GET_ACCESS_TOKEN = "sns/oauth2/access_token?";//微信登陆获取access_token
    public static final String GET_COUPON = "coupons/getCoupons";//查询卡券包列表
    public static final String GET_COUPONS_TYPE_LIST = "appCoupons/getCouponsTypeList";//查询卡券类型列表
    public static final String RECEIVE_COUPONS = "coupons/receiveCoupons";//卡券领取接口

    /**
     * Returns the type values used with GET_USER_FINANCE_DETAIL, defined two constants below.
     */
    public static final String SELECT_FINANCE_DETAIL_TYPE = "app/user/selectFinanceDetailType";//查询GET_USER_FINANCE_DETAIL的type枚举

    public static final String CHECK_SESSION = "app/checkSession";//检查绑定房屋时，session中信息是否存在

    public static final String GET_USER_FINANCE_DETAIL = "app/user/getUserFinanceDetail"; //财务和收入数据接口
    /**
     * A separate endpoint with the _New suffix; the older GET_USER_FINANCE_DETAIL path is still
     * defined.
     */
    public static final String GET_USER_FINANCE_DETAIL_NEW = "app/user/getUserFinanceDetail_New"; //财务和收入数据接口.New
    public static final String BOUND_WX = "app/user/boundWechatAccount"; //绑定微信账号
    public static final String SELECT_CITY_LIST = "app/house/selectCityList";//获取所有市

    public static final String ELDERLY_CARE_PACKAGE = "packageType/getAllPackageType";//老人入住套餐
    /**
     * The leading slash sends it to /agreement/getAgreement at the host root rather than under the
     * base path.
     */
    public static final String ELDERLY_CARE_PURCHASE_NOTES = "/agreement/getAgreement";//购买须知
    public static final String ELDERLY_CARE_DEAL_SUCCEED = "user/app/applying/getDetailedOrderOfPackage";//获取套餐订单详情
    /**
     * Relative, so against BASE_URL it resolves to /Ecommunity/user/app/applying/paidByWechatpay.
     * ELDERLY_CARE_ALI_PAY on the next constant starts with "/" and resolves to
     * /user/app/applying/paidByAlipay instead.
     */
    public static final String ELDERLY_CARE_WX_PAY = "user/app/applying/paidByWechatpay";//养老微信支付
    public static final String ELDERLY_CARE_ALI_PAY = "/user/app/applying/paidByAlipay";//养老支付宝支付
    public static final String GET_YANGLAO_ORDERS = "user/app/packageRecord/getPackageRecords";//获取订单列表
    public static final String GET_YANGLAO_ORDERS_DETAIL = "user/app/packageRecord/getDetailedOrderByRecordId";//获取订单详情
    public static final String GET_PACKAGE_RECORD_ID_BY_USER_ID = "user/app/applying/getPackageRecordIdByUserId";//获取套餐id

    public static final String GET_All_RELATIONS = "userRelativeType/getAllUserRelativeTypes";//获取关系数据
    /**
     * Lacks the "New" suffix of SELECT_CHARGE_PROJECT_LIST_NEW; the two are distinct endpoints.
     */
    public static final String CHARGE_PROJECT_LIST = "app/payment/selectChargeProjectList";//获取收费项目列表
    /**
     * The leading slash resolves this at the host root under /user/, unlike
     * GET_PACKAGE_RECORD_ID_BY_USER_ID above.
     */
    public static final String APPLYING_COMMUNITY = "/user/app/applying/applyingCommunity";//查询正在养老申请的小区
    public static final String CHECK_HOUSE_OWNER = "app/house/checkHouseOwner";//校验认房的房屋是否绑定
    public static final String GET_ANNOUNCEMENT_TYPE = "app/announcement/getAnnouncementType";//查询公告类型
    public static final String CONFIRM_PAYMENT = "app/repair/confirmPayment";//确认缴费接口
    public static final String WARRANTY_PERIOD = "app/repair/getWarrantyPeriod";//获取保修期限接口
    public static final String GIVE_UP_REPAIR = "app/repair/giveUpRepair";//取消维修(放弃订单)接口
    public static final String REPAIR_COMPLETE = "app/repair/repairComplete";//维修完成接口
    public static final String SECONDARY_REPAIR = "app/repair/secondaryRepair";//二次维修
    public static final String ZHIMA_QUERY = "app/user/zhimaQuery";//芝麻信用分查询
    public static final String ZHIMA_CERIFICATION = "app/user/zhimaCerification";//芝麻认证初始化
    /**
     * A pay-segment path, like BALANCE_PAY, rather than one under app/repair.
     */
    public static final String ZERO_PAYMENT = "pay/skipRepairPayment";//0元支付
    /**
     * Holds the same string as GET_BUILDING_BY_COMMUNITY.
     */
    public static final String BUILDING_GET_BUILDING_BY_COMMUNITY_ID = "building/getBuildingByCommunityId";//根据小区ID查楼栋
    public static final String UPADTE_PAY_PASSWORD = "app/user/updatePayPassword";//修改支付密码
    public static final String UPDATE_MESSAGE_VIEWED = "app/user/updateMessageViewed";//全部已读
    public static final String CHECK_PASSWORD_SET = "app/user/checkPayPassword";//查询是否设置密码
    /**
     * Defined alongside the older BOUND_HOUSING. Both are relative paths under app/house.
     */
    public static final String BOUND_COMMUNITY = "app/house/boundCommunity";//新的绑定房屋接口
    /**
     * Has no app/ prefix, like GET_UNIT_BY_BUILDING, so it resolves directly under the base path.
     */
    public static final String GET_ROOM_BY_UNIT = "house/getHouseByUnitId";//通过单元楼查询所有的房屋列表
    public static final String SELECT_CONVENIENT_INFORMATION = "app/announcement/selectConvenientInformationNew";//查询便民信息
    /**
     * Relative under app/cardPackage, like the other card-package paths except DELETE_CARD.
     */
    public static final String ADD_CARD = "app/cardPackage/activeCard";//添加卡券
}
