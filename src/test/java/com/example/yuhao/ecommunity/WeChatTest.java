/*
 * Checks how WXPayEntryActivity reacts to WeChat Pay responses and how ToWXSimple builds a mini
 * program launch. result builds the activity and hands it a PayResp directly. In that response,
 * extData names the kind of order (repair_online, pay_online, recharge, rn_order) and errCode is
 * 0, -1 or -2. started clicks a button and returns the class of the screen it started. Requests
 * sent through the WeChat SDK are caught by PayTest.ShadowWXAPIFactory, and
 * miniProgramLaunchJoinsParameters reads them back from there.
 */
package com.example.yuhao.ecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.yuhao.ecommunity.RNmoudle.WeChatModule;
import com.example.yuhao.ecommunity.toWXMiniProgram.PathConstant;
import com.example.yuhao.ecommunity.toWXMiniProgram.ToWXSimple;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.view.Activity.PaymentRecordDetailActivity;
import com.example.yuhao.ecommunity.view.Activity.RepairMainActivity;
import com.example.yuhao.ecommunity.view.Activity.WalletActivity;
import com.example.yuhao.ecommunity.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat Pay results in WXPayEntryActivity; the mini program launch. */
@Config(shadows = PayTest.ShadowWXAPIFactory.class)
public class WeChatTest extends ServerTest {

    /** WeChat hands the result of the request marked extData to the activity. */
    static WXPayEntryActivity result(String extData, int errCode) {
        // onResp is called directly, in the place of WeChat returning from its payment page.
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.extData = extData;
        resp.errCode = errCode;
        a.onResp(resp);
        return a;
    }

    static String started(WXPayEntryActivity a, int button) {
        a.findViewById(button).performClick();
        // Each of these buttons finishes the payment screen as well as starting the next one.
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void paidShowsTheLayoutOfItsKind() {
        // errCode 0 is success: a success toast and the pay_success layout, with the activity left
        // open until a button is chosen.
        WXPayEntryActivity a = result("repair_online", 0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pay_success).getVisibility());
        assertFalse(a.isFinishing());
        assertEquals(RepairMainActivity.class.getName(), started(a, R.id.back_to_main));

        // The bill button reads the paymentId saved in shared preferences, not anything in the
        // response, so the value is stored before the result arrives.
        SharedPerferenceUtil.setParam(RuntimeEnvironment.getApplication(), "paymentId", "b1");
        a = result("pay_online", 0);
        a.findViewById(R.id.check_bill).performClick();
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentRecordDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("b1", bill.getStringExtra("paymentId"));

        // A recharge shows its own layout and hides the pay layout.
        a = result("recharge", 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.recharge_success).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pay_success).getVisibility());
        assertEquals(WalletActivity.class.getName(), started(a, R.id.back_to_wallet));
    }

    @Test
    public void failedCancelledAndReactNativeResults() {
        // errCode -1 means failure and -2 means cancel; both show a toast and finish at once,
        // without the success layout.
        assertTrue(result("pay_online", -1).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        WXPayEntryActivity a = result("repair_online", -2);
        assertTrue(a.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.pay_success).getVisibility());

        Object[] resolved = new Object[1];
        // For rn_order the result goes to the React Native side through WeChatModule.promise; the
        // lambda captures the value it receives, which prints as {errCode=-1}.
        WeChatModule.promise = value -> resolved[0] = value;
        assertTrue(result("rn_order", -1).isFinishing());
        assertEquals("{errCode=-1}", String.valueOf(resolved[0]));
    }

    @Test
    public void miniProgramLaunchJoinsParameters() {
        // Clearing the shadow's collected requests keeps earlier ones out of what awaitSent
        // returns.
        PayTest.ShadowWXAPIFactory.sent.clear();
        new ToWXSimple(RuntimeEnvironment.getApplication(), null, null, PathConstant.MINP_RELEASE)
                .Path(PathConstant.USE_DUANZU_VOUCHER_MINP).Param("goodsId", "1").Param("voucher", "2")
                .Type(PathConstant.MINP_PREVIEW).MPId(PathConstant.DUANZU_MINIPROGRAME_ID).ToWX();
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) PayTest.ShadowWXAPIFactory.awaitSent();
        // Params are joined to the path as a query string in the order they were added (goodsId=1,
        // then voucher=2). Type replaces the MINP_RELEASE given to the constructor, and MPId sets
        // the userName.
        assertEquals("pages/homePage/searchResult/searchResult?goodsId=1&voucher=2", req.path);
        assertEquals(PathConstant.MINP_PREVIEW, req.miniprogramType);
        assertEquals(PathConstant.DUANZU_MINIPROGRAME_ID, req.userName);

        // With no Param calls, the constructor's path is sent unchanged, with no question mark.
        new ToWXSimple(RuntimeEnvironment.getApplication(), "gh_1", "pages/index", PathConstant.MINP_TEST).ToWX();
        req = (WXLaunchMiniProgram.Req) PayTest.ShadowWXAPIFactory.awaitSent();
        assertEquals("pages/index", req.path);
        assertEquals(PathConstant.MINP_TEST, req.miniprogramType);
    }
}
