/*
 * Builds and sends a WeChat request that opens a mini program at a given page, with optional query
 * parameters. An instance is set up through a constructor or by chaining Path, Param, Type and
 * MPId, each of which changes the instance and returns it. ToWX then reads the fields, creates the
 * SDK API object for the host app id and sends a launch request. Param calls build up one query
 * string, which ToWX appends to the path after a "?".
 */
package com.example.yuhao.ecommunity.toWXMiniProgram;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 链式调用方式跳转微信小程序
 */

/**
 * ToWXSimple
 * .Path("pages/homePage/searchResult/searchResult")
 * .Param("商品ID","1")
 * .Param("小程序参数","2")
 * .Param("小程序参数","2")
 * .Param("小程序参数","2")
 * .Param("小程序参数","2")
 * .Param("小程序参数","2")
 * .Type(MINP_PREVIEW)
 * .MPId("直接跳转的小程序的ID")
 * .ToWX();
 */

public class ToWXSimple {

    //执行跳转动作的Activity
    private Context context;

    //目标微信的appId，默认为咱们社区
    private String appId;

    //目标小程序的appId
    private String miniProgramId;

    //目标小程序的页面路径
    private String miniProgramPath;

    //传递的参数
    private String param;

    //跳转目标版本，默认为正式版
    private int type;

    /**
     * Leaves type at the int default 0, which equals MINP_RELEASE, and leaves context, mini
     * program id and path unset.
     */
    public ToWXSimple() {
        this.appId = PathConstant.ECOMMUNITY_APP_ID;
    }

    public ToWXSimple(Context context, String miniProgramId, String miniProgramPath, int type) {
        this.context = context;
        this.appId = PathConstant.ECOMMUNITY_APP_ID;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
        this.type = type;
    }

    /**
     * Unlike the other constructors, this one does not take a type and sets it to MINP_PREVIEW.
     */
    public ToWXSimple(String appId, Context context, String miniProgramId, String miniProgramPath) {
        this.appId = appId;
        this.context = context;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
        this.type = PathConstant.MINP_PREVIEW;
    }

    public ToWXSimple(String appId, Context context, String miniProgramId, String miniProgramPath, int type) {
        this.appId = appId;
        this.context = context;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
        this.type = type;
    }

    /**
     * 设置参数
     *
     * @param key   参数的key
     * @param value 参数的值
     * @return 链式调用的ToWXSimple
     */
    public ToWXSimple Param(String key, String value) {
        // Null or empty means no parameter yet, so the pair starts the string; otherwise it is
        // joined with "&". For example, Param("a","1") then Param("b","2") gives "a=1&b=2"; keys
        // and values are joined as given, without URL encoding, and repeated keys are all kept.
        if (this.param != null && !this.param.equals("")) {
            this.param = this.param + "&" + key + "=" + value;
        } else
            this.param = key + "=" + value;
        return this;
    }

    /**
     * 设置跳转的目标页面路径
     *
     * @param path 微信小程序页面的path
     * @return 链式调用的ToWXSimple
     */
    public ToWXSimple Path(String path) {
        this.miniProgramPath = path;
        return this;
    }

    /**
     * 设置跳转目标小程序版本
     *
     * @param type 跳转目标小程序版本
     * @return 链式调用的ToWXSimple
     */
    public ToWXSimple Type(int type) {
        this.type = type;
        return this;
    }

    /**
     * 设置目标小程序的appId
     *
     * @param Id 目标小程序的appId
     * @return 链式调用的ToWXSimple
     */
    public ToWXSimple MPId(String Id) {
        this.miniProgramId = Id;
        return this;
    }

    /**
     * 开始跳转到微信小程序
     */
    public void ToWX() {
        // The host app id identifies the calling app to the SDK; the mini program itself is named
        // by req.userName.
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, this.appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = this.miniProgramId;
        // For example, path "pages/x" with param "a=1" becomes "pages/x?a=1"; with no Param call
        // the path is sent unchanged.
        if (this.param != null && !this.param.equals("")) {
            req.path = this.miniProgramPath + "?" + this.param;
        } else {
            req.path = this.miniProgramPath;
        }
        //可选打开 开发版，体验版和正式版
        req.miniprogramType = this.type;
        Log.d("ToWX", "appId=" + appId + " miniProgramId=" + miniProgramId + req.path);
        api.sendReq(req);
    }
}
