/*
 * Receives the WeChat SDK's authorization callback and turns an approved authorization code into
 * either an account binding or a login. onCreate and onNewIntent hand the intent to the shared
 * EAppCommunity.mWxApi, which calls back onReq or onResp on this activity. onResp chooses the path
 * from the state string of the auth response. A successful login stores the user state, flags the
 * shop cart count for refresh, registers the JPush alias and tags, and opens the phone-binding
 * screen when no phone is stored. Network callbacks use the application context for toasts because
 * the activity may already be finishing.
 */
package com.example.yuhao.ecommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.SimpleInfoBean;
import com.example.yuhao.ecommunity.entity.UserLoginBean;
import com.example.yuhao.ecommunity.entity.getWxTokenBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.ApiService;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.LoadingViewUtil;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private String tokenCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent and dispatches it to onReq or onResp on this handler.
        EAppCommunity.mWxApi.handleIntent(getIntent(),this);
        Log.e("2", "oncreate: 微信回调");
        // The activity closes right after dispatch; any request started from onResp still delivers
        // its callback later.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("2", "onReq: 微信回调");
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A granted code goes to a server request, denial and cancel close the activity, and other
        // codes are only logged.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                String code = ((SendAuth.Resp) baseResp).code;
                // The state string is the one set on the SendAuth request: "bound_wechat" binds,
                // "wx_login" logs in, and any other state drops the code without a request.
                if (((SendAuth.Resp) baseResp).state.equals("bound_wechat")) {
                    wxBound(code);
                } else if (((SendAuth.Resp) baseResp).state.equals("wx_login")) {
                    wxLogin(code);
                }
                break;
            // Denial and cancel share one path: it dismisses the loading view, shows a toast and
            // closes.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户拒绝授权或取消
                LoadingViewUtil.dismiss();
                ToastUtil.showShort(getApplicationContext(), "取消登录");
                finish();
                break;
            // Other error codes are logged only, so no loading view is dismissed and no toast is
            // shown.
            default:
                Log.e("onResp: ", "default");
                break;
        }
    }

    /**
     * Sends the code as the "code" query parameter to the binding endpoint. On success it shows
     * the server's message and closes; on failure it only shows the error text and leaves the
     * activity open.
     */
    private void wxBound(String code){
        ApiBuilder build = new ApiBuilder().Url("app/user/boundWechatAccount")
                .Params("code",code);
        ApiClient.getInstance().doGet(build, new CallBack<SimpleInfoBean>() {
            @Override
            public void onResponse(SimpleInfoBean data) {
                ToastUtil.showShort(getApplicationContext(),data.getMessage());
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(getApplicationContext(),msg);
            }
        },SimpleInfoBean.class,getApplicationContext());
    }


    /**
     * Exchanges an authorization code for an access token directly with WeChat's OAuth endpoint.
     * The code is passed as instruction and appended to the full request URL, which is used as
     * Retrofit's base URL. The parsed result or an error text goes to onCallback.
     */
    private void getTokenCode(final CallBack<getWxTokenBean> onCallback, String instruction) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + instruction + "&grant_type=authorization_code";

        //创建retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .build();
        Call<ResponseBody> call = retrofit.create(ApiService.class).getWxAccessToken();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An empty body is reported as a failure carrying the HTTP message and status
                    // code, for example "...Not Found404".
                    if (response.body() == null) {
                        onCallback.onFail("请求服务器失败！" + response.message() + response.code());
                        return;
                    }
                    //解析返回的json数据
                    Gson gson = new Gson();
                    // The raw body string is mapped onto getWxTokenBean by Gson; an IOException
                    // while reading the body becomes a parse-failure message.
                    onCallback.onResponse(gson.fromJson(response.body().string(), getWxTokenBean.class));
                } catch (IOException e) {
                    e.printStackTrace();
                    onCallback.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport-level failures pass the throwable's message straight through.
                onCallback.onFail(t.getMessage());
                Log.d("NET---", t.getMessage());
            }
        });
    }

    /**
     * Logs in with the WeChat code through the server's wechatLogin endpoint. A success flag of
     * false shows the server message and keeps the activity open; a request failure shows a
     * network hint and closes.
     */
    private void wxLogin(String code) {
        ApiBuilder build = new ApiBuilder("app/user/wechatLogin")
                .Params("code", code);
        ApiClient.getInstance().doGet(build, new CallBack<UserLoginBean>() {
            @Override
            public void onResponse(UserLoginBean data) {
                if (data.isSuccess()) {
                    Log.i("login", data.getData().getNickName() + "--" + data.getData().getId());
                    UserStateInfoUtil.setUserStateInfo(
                            getApplicationContext(),
                            data.getData());
                    // Stores true under "need_refresh_shop_cart_num" so the shop cart count is
                    // reloaded for the newly logged-in user.
                    SharedPerferenceUtil.setParam(EAppCommunity.context, "need_refresh_shop_cart_num", true);
                    /*存储所需数据*/
                    // The int argument is the JPush sequence number that identifies this operation
                    // in JPush callbacks.
                    JPushInterface.setAlias(getApplicationContext(), 30, data.getData().getId());
                    // The server's tag list is copied into a HashSet because setTags takes a Set;
                    // duplicate tags collapse.
                    Set<String> tags = new HashSet<>(data.getData().getTags());
                    // Sequence number 40 keeps this tag operation distinct from the alias
                    // operation numbered 30 in JPush callbacks.
                    JPushInterface.setTags(getApplicationContext(), 40, tags);

                    judgeUserPhone();
                } else {
                    ToastUtil.showShort(getApplicationContext(), data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(getApplicationContext(), "请检查网络重试");
                finish();
            }
        }, UserLoginBean.class, getApplicationContext());
    }

    /**
     * Opens UserFixActivity on its "bound" fragment, with the WX extra set to true, only when the
     * stored phone is an empty string; otherwise it does nothing.
     */
    public void judgeUserPhone() {
        if (UserStateInfoUtil.getUserPhone(this).equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", "bound");
            startActivity(new Intent(this, UserFixActivity.class).putExtras(bundle).putExtra("WX", true));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("2", "onNewIntent: 微信回调");
        // setIntent must come first so that getIntent returns the new intent rather than the one
        // that started the activity.
        setIntent(intent);
        EAppCommunity.mWxApi.handleIntent(getIntent(),this);
    }
}
