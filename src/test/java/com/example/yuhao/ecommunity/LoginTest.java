/*
 * Covers LoginActivity with code and password login, WeChat login through WXEntryActivity, and the
 * bind-phone page of UserFixActivity, including merging accounts. Static helpers `wxResp` and
 * `wxLogin` are reused elsewhere. `wxResp` feeds a SendAuth response straight into onResp, and
 * `wxLogin` waits until the login is stored and returns the screen it opened. Verification codes
 * come from `server.lastVerifyCode`, which returns null once a code is used. JPushInterface.alias
 * and tags are read back to confirm that a login registered push state. Each test starts logged
 * out unless it calls `login`.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Activity.UserAgreementActivity;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;
import com.example.yuhao.ecommunity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.lang.reflect.Proxy;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login screen, WeChat login and binding the phone (BoundPhoneFragment). */
public class LoginTest extends ServerTest {

    /** WeChat answers an auth request as it does: WXEntryActivity.onResp. */
    static WXEntryActivity wxResp(int errCode, String state, String code) {
        // WXEntryActivity is built without the WeChat app; the response object is made by hand and
        // passed to onResp as the SDK would pass it.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        wx.onResp(resp);
        return wx;
    }

    /** Logs in by WeChat; gives the screen it opened (null: none). */
    static Intent wxLogin(String openId) {
        // The state "wx_login" selects the login path, and the code value is what the server maps
        // to an account.
        WXEntryActivity wx = wxResp(BaseResp.ErrCode.ERR_OK, "wx_login", openId);
        // Login completes after a server round trip, so the test waits until the user is stored.
        await(() -> UserStateInfoUtil.isUserLogin(wx));
        // Null when the login opened nothing, for example when the account already has a phone.
        return shadowOf(wx).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lets answers to requests sent earlier arrive (no screen change shows them). */
    static void settle() {
        // `await` polls while answers from background requests are delivered; waiting one
        // wall-clock second lets answers with no visible effect land before the next step.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test
    public void codeLoginStoresUserAndReturnsLoginTrue() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty field, a number starting with 12, and ten digits are all rejected locally,
        // without a request.
        for (String bad : new String[]{"", "12800000001", "1390000000"}) {
            type(a, R.id.et_userName, bad);
            click(a, R.id.bt_get_code);
            assertEquals("请输入正确的手机号", toast());
        }
        type(a, R.id.et_userName, "13900000009");
        click(a, R.id.bt_get_code);
        await(() -> "验证码已发送!".equals(toast()));
        assertEquals("验证码已发送至 13900000009", text(a, R.id.tv_input_code_phone));
        // Resend stays disabled while the countdown runs after a code is sent.
        assertFalse(a.findViewById(R.id.bt_input_code_resend).isEnabled());
        // Five digits, a letter and seven digits are all refused, so only a six-digit numeric code
        // passes the local check.
        for (String bad : new String[]{"12345", "12345a", "1234567"}) {
            type(a, R.id.et_input_code, bad);
            click(a, R.id.bt_code_login);
            assertEquals("请输入正确验证码", toast());
        }
        type(a, R.id.et_input_code, server.lastVerifyCode("13900000009"));
        click(a, R.id.bt_code_login);
        await(a::isFinishing);
        // On success the screen returns RESULT_OK with login=true, stores the phone, and sets the
        // push alias to the user id.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("login", false));
        assertEquals("13900000009", UserStateInfoUtil.getUserPhone(a));
        assertEquals(UserStateInfoUtil.getUserId(a), JPushInterface.alias);
        // The shopping-cart count is flagged for refresh after every login.
        assertEquals(true, SharedPerferenceUtil.getParam(a, "need_refresh_shop_cart_num", false));
    }

    @Test
    public void phoneCodeButtonsAndPasswordLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.iv_wechat_login);
        // Without a WeChat client the button only shows a toast.
        assertEquals("您还未安装微信客户端", toast());
        click(a, R.id.tv_users_agreement);
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        type(a, R.id.et_userName, "13800000002");
        click(a, R.id.iv_nameClear);
        assertEquals("", text(a, R.id.et_userName));
        type(a, R.id.et_userName, "13800000002");
        click(a, R.id.tv_password_login);
        // Switching to password login carries the typed phone over.
        assertEquals("13800000002", text(a, R.id.et_password_phone));
        click(a, R.id.bt_password_login);
        assertEquals("请输入密码", toast());
        type(a, R.id.et_password, "abc");
        click(a, R.id.bt_password_login);
        // A wrong password is checked by the server, so the test awaits its toast.
        await(() -> "密码错误".equals(toast()));
        type(a, R.id.et_password, "abc12345");
        click(a, R.id.bt_password_login);
        await(a::isFinishing);
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("login", false));
        assertEquals("u2", UserStateInfoUtil.getUserId(a));

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(b, R.id.iv_close);
        assertTrue(b.isFinishing());
        // Closing without logging in finishes with no result intent.
        assertNull(shadowOf(b).getResultIntent());
    }

    @Test
    public void wechatLoginOpensBindPhoneWhichBinds() {
        // wx_wangwu has no phone, so WeChat login opens UserFixActivity on its bound page.
        Intent fix = wxLogin("wx_wangwu");
        assertEquals("u3", JPushInterface.alias);
        assertEquals(true, SharedPerferenceUtil.getParam(EAppCommunity.context, "need_refresh_shop_cart_num", false));
        assertEquals(UserFixActivity.class.getName(), fix.getComponent().getClassName());
        assertEquals("bound", fix.getStringExtra("fragmentName"));
        UserFixActivity a = Robolectric.buildActivity(UserFixActivity.class, fix).setup().get();
        type(a, R.id.et_input_phone, "12900000003");
        click(a, R.id.bt_get_code);
        assertEquals("请输入正确手机号", toast());
        type(a, R.id.et_input_phone, "13900000003");
        click(a, R.id.bt_get_code);
        await(() -> "验证码已发送!".equals(toast()));
        Button get = a.findViewById(R.id.bt_get_code);
        assertEquals("10秒", get.getText().toString());
        assertFalse(get.isEnabled());
        // The button counts down from 10 seconds; 11 seconds of looper time re-enable it as 重新获取.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("重新获取", get.getText().toString());
        assertTrue(get.isEnabled());
        String code = server.lastVerifyCode("13900000003");
        type(a, R.id.et_code_input, code);
        // The phone number is checked before the code, so a bad phone wins even with a valid code
        // typed.
        type(a, R.id.et_input_phone, "12900000003");
        click(a, R.id.bt_fix_password_send);
        assertEquals("请输入正确手机号", toast());
        type(a, R.id.et_input_phone, "13900000003");
        // iv_clear empties the code field, and sending then fails the code check.
        click(a, R.id.iv_clear);
        assertEquals("", text(a, R.id.et_code_input));
        click(a, R.id.bt_fix_password_send);
        assertEquals("请输入正确验证码", toast());
        type(a, R.id.et_code_input, code);
        click(a, R.id.bt_fix_password_send);
        await(a::isFinishing);
        assertEquals("手机号绑定成功", toast());
        // A successful bind uses up the code on the server.
        assertNull(server.lastVerifyCode("13900000003"));
    }

    @Test
    public void backAndNumberInUseFollowLoginType() {
        // WeChat login that must bind a phone: back asks first, a number in use offers the merge
        UserFixActivity a = Robolectric.buildActivity(UserFixActivity.class, wxLogin("wx_wangwu")).setup().get();
        settle();
        // After a WeChat login that still needs a phone, back asks first; 继续绑定 keeps the page
        // open.
        click(a, R.id.iv_back);
        assertTrue(dialogShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue_bind).performClick();
        assertFalse(dialogShowing());
        assertFalse(a.isFinishing());
        type(a, R.id.et_input_phone, "13800000001");
        click(a, R.id.bt_get_code);
        // A number that belongs to another account opens the merge dialog; confirming it sends a
        // code to that number.
        await(LoginTest::dialogShowing);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_merge).performClick();
        await(() -> server.lastVerifyCode("13800000001") != null);
        // The send button is relabelled 合并 in merge mode.
        assertEquals("合并", text(a, R.id.bt_fix_password_send));
        type(a, R.id.et_code_input, server.lastVerifyCode("13800000001"));
        click(a, R.id.bt_fix_password_send);
        await(a::isFinishing);
        assertEquals("账号合并成功，请重新登录", toast());
        // A merge logs the user out and opens LoginActivity.
        assertFalse(UserStateInfoUtil.isUserLogin(a));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // password login: a number in use is told; WeChat login with a phone: not told. Back leaves at once
        for (int i = 0; i < 2; i++) {
            UserStateInfoUtil.clearUserInfo(EAppCommunity.context);
            if (i == 0) {
                login("13800000002", "abc12345");
            } else {
                // wx_zhangsan already has a phone, so WeChat login opens no screen.
                assertNull(wxLogin("wx_zhangsan"));
            }
            ShadowToast.reset();
            UserFixActivity b = Robolectric.buildActivity(UserFixActivity.class,
                    new Intent(EAppCommunity.context, UserFixActivity.class).putExtra("fragmentName", "bound")).setup().get();
            settle();
            type(b, R.id.et_input_phone, i == 0 ? "13800000001" : "13800000002");
            click(b, R.id.bt_get_code);
            settle();
            assertEquals(i == 0 ? "手机号码已被使用" : null, toast());
            assertFalse(dialogShowing());
            click(b, R.id.iv_back);
            assertTrue(b.isFinishing());
        }
    }

    @Test
    public void wechatBindAndCancel() {
        login("13800000002", "abc12345");
        // The state "bound_wechat" binds WeChat to the logged-in account rather than logging in.
        wxResp(BaseResp.ErrCode.ERR_OK, "bound_wechat", "wx_lisi");
        await(() -> "微信绑定成功".equals(toast()));
        UserStateInfoUtil.clearUserInfo(EAppCommunity.context);
        // After the bind, logging in with wx_lisi reaches account u2 and registers its community
        // c2 as the push tag.
        assertNull(wxLogin("wx_lisi"));
        assertEquals("u2", UserStateInfoUtil.getUserId(EAppCommunity.context));
        assertEquals(Collections.singleton("c2"), JPushInterface.tags);
        for (int err : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            ShadowToast.reset();
            // Auth denied and user cancel both end with the 取消登录 toast.
            wxResp(err, "wx_login", null);
            assertEquals("取消登录", toast());
        }

        // 微信登录后取消授权、关掉登录页：登录状态不再轮询
        UserStateInfoUtil.clearUserInfo(EAppCommunity.context);
        // A proxy IWXAPI answers true to boolean calls, 0 to int calls and null otherwise, so the
        // login screen acts as if WeChat were installed.
        EAppCommunity.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (p, m, args) -> m.getReturnType() == boolean.class ? true : m.getReturnType() == int.class ? 0 : null);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        click(c.get(), R.id.iv_wechat_login);
        wxResp(BaseResp.ErrCode.ERR_USER_CANCEL, "wx_login", null);
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the login screen is destroyed after a cancelled WeChat auth, no task remains
        // scheduled on the main looper, so no status check keeps repeating.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
