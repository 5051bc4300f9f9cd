/*
 * Shared constants for WeChat mini program launches: the three version codes that ToWXSimple puts
 * in the launch request's miniprogramType, the app and mini program ids, and one target page path.
 */
package com.example.yuhao.ecommunity.toWXMiniProgram;

public class PathConstant {

    //微信小程序目标版本，体验版，正式版，开发版本
    public static final int MINP_RELEASE = 0;
    public static final int MINP_TEST = 1;
    public static final int MINP_PREVIEW = 2;

    //小程序原始id
    public static final String DUANZU_MINIPROGRAME_ID = "YOUR_MINIPROGRAM_ORIGINAL_ID";
    //咱们社区的项目appid
    public static final String ECOMMUNITY_APP_ID = "YOUR_WECHAT_APP_ID";


    //二维码跳转的小程序页面（使用代用券的）
    public static final String USE_DUANZU_VOUCHER_MINP = "pages/homePage/searchResult/searchResult";
}
