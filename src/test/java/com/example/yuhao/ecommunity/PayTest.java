/*
 * Robolectric tests for the pay-type dialogs: a bill paid from the balance after a password, the
 * row that marks a short balance, and a repair fee paid through Alipay and WeChat Pay. A shadow of
 * WXAPIFactory gives the app a proxy IWXAPI that records every request passed to sendReq in one
 * static list. Tests clear that list before a WeChat payment and take from it with awaitSent. The
 * click helper idles the main looper on both sides of a tap, and enterPassword fills and confirms
 * the latest AlertDialog.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yuhao.ecommunity.imgpreview.ChoosePayTypeDialog;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailChoosePayTypeDialog;
import com.example.yuhao.ecommunity.util.MD5Util;
import com.example.yuhao.ecommunity.view.Activity.PayServiceNewActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay type dialogs and PayUtil (balance, Alipay, WeChat Pay). */
@Config(shadows = PayTest.ShadowWXAPIFactory.class)
public class PayTest extends ServerTest {

    /** WeChat is not installed here: the API the app creates records what it is asked to send. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWXAPIFactory {
        /**
         * Copy-on-write, so adds from whichever thread calls sendReq cannot clash with the test's
         * reads and removes. Being static, it lasts across tests, which is why tests clear it
         * before paying.
         */
        static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // One handler answers every IWXAPI method: sendReq records its argument, and methods
            // return false for boolean, 0 for int and null otherwise. For example,
            // isWXAppInstalled reports false.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, args) -> {
                if (m.getName().equals("sendReq")) {
                    sent.add((BaseReq) args[0]);
                }
                return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
            });
        }

        static BaseReq awaitSent() {
            // Waits for at least one request, then removes the first, so successive calls return
            // requests in the order they were sent.
            await(() -> !sent.isEmpty());
            return sent.remove(0);
        }
    }

    /**
     * Lays the list out at 1080x1920 so that rows near the top exist. Unlike MainActivityTest.row
     * it never scrolls, so a row outside the first screen gives null.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    static void click(Dialog d, int id) {
        // Idling first lets work posted while the dialog opened finish; idling after runs what the
        // click posted, such as the password AlertDialog.
        shadowOf(getMainLooper()).idle();
        d.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void enterPassword(String password) {
        // Takes the latest AlertDialog's custom view to be the EditText itself; the positive
        // button submits the password.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ad).getView()).setText(password);
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String text(Dialog d, int id) {
        // Reads a TextView's current text; tests poll it with await because the balances are
        // filled in only after a server answer.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void billPaidWithBalanceAfterPassword() {
        login("13800000001", "123456");
        PayServiceNewActivity a = Robolectric.buildActivity(PayServiceNewActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_payment_list);
        // This user has two bills. Tapping the first row opens the pay-type dialog, whose balances
        // load from the server.
        await(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        await(() -> text(d, R.id.tv_amount_balance).equals("账户余额：200.00"));
        assertEquals("积分余额：500.00", text(d, R.id.tv_integral_balance));
        // A balance of 200.00 covers the bill, so the not-enough row stays GONE.
        assertEquals(View.GONE, d.findViewById(R.id.ll_amount_not_enough).getVisibility());

        // Wrong password: the refusal is toasted, the dialog stays open and both bills remain.
        click(d, R.id.rl_pay_account);
        enterPassword("654321");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertEquals(2, rv.getAdapter().getItemCount());
        // With requests failing, the toast carries the connection error's message and the dialog
        // stays for another try.
        offline(true); // 请求失败：支付失败，提示原因
        click(d, R.id.rl_pay_account);
        enterPassword("123456");
        await(() -> ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        offline(false);
        assertTrue(d.isShowing());

        // Right password with the server reachable again: the paid bill leaves the list, one row
        // remains, and the dialog closes.
        click(d, R.id.rl_pay_account);
        enterPassword("123456");
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());

        // WeChat Pay for the bill left: the screen closes, WeChat gets a pay_online request
        ShadowWXAPIFactory.sent.clear();
        // Row 0 is now the bill that is still unpaid.
        row(rv, 0).performClick();
        Dialog wx = ShadowDialog.getLatestDialog();
        click(wx, R.id.rl_pay_weixin);
        assertFalse(wx.isShowing());
        assertEquals("pay_online", ((PayReq) ShadowWXAPIFactory.awaitSent()).extData);
        // Paying a bill by WeChat finishes the bill screen; the repair case below checks the
        // opposite.
        assertTrue(a.isFinishing());
    }

    @Test
    public void notEnoughRowSaysSo() {
        login("13800000002", "abc12345"); // 李四：积分 20，余额 5.50，没有账单
        PayServiceNewActivity a = Robolectric.buildActivity(PayServiceNewActivity.class).setup().get();
        await(() -> a.findViewById(R.id.tv_payment_empty).getVisibility() == View.VISIBLE);
        // A bill made by hand for 10.00 against a balance of 5.50 must flag the balance as short
        // while points are not flagged.
        Bundle bill = new Bundle();
        bill.putString("orderId", "b9");
        bill.putString("amount", "10.00");
        ChoosePayTypeDialog d = new ChoosePayTypeDialog(a, bill, null);
        d.show();
        await(() -> text(d, R.id.tv_amount_balance).equals("账户余额：5.50"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_amount_not_enough).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_integral_not_enough).getVisibility());

        // The balance tap is refused with a toast before any password box, so no AlertDialog has
        // been recorded. The points tap does ask for a password.
        click(d, R.id.rl_pay_account);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(d, R.id.rl_pay_integral);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The back icon dismisses the dialog without paying.
        click(d, R.id.iv_back);
        assertFalse(d.isShowing());
    }

    @Test
    public void repairFeeByAlipayAndWeChat() {
        // RepairTest.openRecords returns the repair records list. Row 1's pay button opens the
        // repair version of the dialog, which loads the same balances.
        RecyclerView rv = RepairTest.openRecords();
        row(rv, 1).findViewById(R.id.tv_repair_pay).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RepairDetailChoosePayTypeDialog);
        await(() -> text(d, R.id.tv_integral_balance).equals("积分余额：500.00"));
        assertEquals("账户余额：200.00", text(d, R.id.tv_amount_balance));

        // the stand-in Alipay never takes money: the order string comes back unpaid
        click(d, R.id.rl_pay_alipay);
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        // The close icon dismisses the dialog.
        click(d, R.id.rl_closs);
        assertFalse(d.isShowing());

        ShadowWXAPIFactory.sent.clear();
        row(rv, 1).findViewById(R.id.tv_repair_pay).performClick();
        Dialog wx = ShadowDialog.getLatestDialog();
        click(wx, R.id.rl_pay_weixin);
        assertFalse(wx.isShowing());
        // The PayReq is checked field by field: the prepay id starts with "wx", and sign equals
        // the upper-case MD5 of appid, noncestr, package, partnerid, prepayid and timestamp as
        // key=value pairs in that order joined by &, with key appended last.
        PayReq req = (PayReq) ShadowWXAPIFactory.awaitSent();
        assertEquals("repair_online", req.extData);
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals(MD5Util.encodeMD532("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=YOUR_WECHAT_API_KEY").toUpperCase(), req.sign);
        assertFalse(((Activity) rv.getContext()).isFinishing()); // only pay_online closes its screen
    }
}
