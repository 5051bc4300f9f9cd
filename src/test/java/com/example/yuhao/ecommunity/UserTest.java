/*
 * Exercises the account screens against StubServer: the 我的 tab of MainActivity, UserInfoActivity,
 * IntegralActivity, SuggestActivity and the house-binding steps of UserFixActivity. Navigation is
 * checked without starting the next screen, by reading the next started intent through next and
 * nextClass; dialogs are matched by their visible text with dialogSays. click, text, type, toast,
 * settle and wxLogin come statically from LoginTest. Logins go through ServerTest.login, so the
 * server's sessions and sample users decide what each screen receives.
 */
package com.example.yuhao.ecommunity;

import static com.example.yuhao.ecommunity.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.UserLoginBean;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.*;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account tab, user info, points, feedback and binding a house (UserFixActivity "address"). */
public class UserTest extends ServerTest {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees the
     * following start, or null when none is left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String nextClass(Activity a) {
        Intent i = next(a);
        // The regex drops everything up to the last dot, e.g. ".view.Activity.LoginActivity"
        // becomes "LoginActivity".
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * True only when the latest dialog is showing and some view in its window contains the text.
     * Callers first check that getLatestDialog is not null.
     */
    static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return d.isShowing() && !found.isEmpty();
    }

    /**
     * Builds UserFixActivity with the fragmentName extra that picks its page, the same extra that
     * UserInfoActivity's rows send.
     */
    static UserFixActivity userFix(String fragmentName) {
        return Robolectric.buildActivity(UserFixActivity.class, new Intent(EAppCommunity.context, UserFixActivity.class)
                .putExtra("fragmentName", fragmentName)).setup().get();
    }

    @Test
    public void accountTabLogsInAndOpensRows() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        // With no login, the account name reads 点击登录, and a row that needs an account starts
        // LoginActivity instead of its own screen.
        click(m, R.id.navigation_myinfo);
        assertEquals("点击登录", text(m, R.id.tv_account_name));
        click(m, R.id.rl_account_suggest);
        assertEquals("LoginActivity", nextClass(m));
        // 在首页（在线缴费）登录租户，再点“我的”：租户标签随页面出现
        click(m, R.id.navigation_home);
        click(m, R.id.tv_pay_online);
        assertEquals("LoginActivity", nextClass(m));
        login("13800000002", "abc12345");
        // Cycling the controller through stop, restart and resume makes MainActivity refresh after
        // a login that happened outside it; await then waits for the name and the label from the
        // server's answers.
        c.pause().stop().restart().resume();
        click(m, R.id.navigation_myinfo);
        await(() -> "李四".equals(text(m, R.id.tv_account_name))
                && m.findViewById(R.id.tv_account_roomer).getVisibility() == View.VISIBLE);
        // The server sends the user's points and balance from getUserSimpleFinanceInfo, and the
        // tab shows them with two decimals.
        assertEquals("20.00", text(m, R.id.tv_account_points));
        assertEquals("5.50", text(m, R.id.tv_account_balance));
        int[] rows = {R.id.ll_account_user, R.id.rl_account_user_info, R.id.ll_account_points,
                R.id.rl_account_integral, R.id.rl_account_suggest};
        String[] screens = {"UserInfoActivity", "UserInfoActivity", "IntegralActivity", "IntegralActivity", "SuggestActivity"};
        // rows and screens pair by index: the two header rows both lead to UserInfoActivity, and
        // the two points rows both lead to IntegralActivity.
        for (int i = 0; i < rows.length; i++) {
            click(m, rows[i]);
            assertEquals(screens[i], nextClass(m));
        }
    }

    @Test
    public void userInfoShowsFieldsAndNineRows() {
        login("13800000001", "123456");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> "张三".equals(text(a, R.id.tv_user_name)));
        assertEquals("13800000001", text(a, R.id.tv_user_phone));
        assertEquals("zhangsan@mail.example", text(a, R.id.tv_user_mail));
        // The address is the first bound house: the server joins that house's community name and
        // house name.
        assertEquals("阳光花园小区1栋1单元101", text(a, R.id.tv_user_address));
        assertEquals("已实名", text(a, R.id.tv_user_identify));
        assertEquals("已认证", text(a, R.id.tv_user_skill));
        // Resetting ShadowToast before each click makes sure the toast read back belongs to this
        // click rather than the one before.
        for (int id : new int[]{R.id.ll_upload_pic, R.id.bt_upload_head}) {
            ShadowToast.reset();
            click(a, id);
            assertEquals("暂不支持修改头像", toast());
        }
        int[] rows = {R.id.rl_user_select_host, R.id.rl_user_mail, R.id.rl_user_phone, R.id.rl_user_info_address,
                R.id.rl_user_info_skill, R.id.rl_user_identify};
        String[] names = {"name", "mail", "bound", "address", "skill", "identifyUser"};
        // Each row opens UserFixActivity, told apart only by its fragmentName extra; the phone
        // row, for example, sends "bound".
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(names[i], next(a).getStringExtra("fragmentName"));
        }
        click(a, R.id.rl_owner_authentication);
        assertEquals("HouseListActivity", nextClass(a));
        assertEquals("技能认证", text(userFix("skill"), R.id.tv_user_fix_title));
    }

    @Test
    public void pointsAskLoginThenShowBalance() {
        IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        // Opened without a login, IntegralActivity asks LoginActivity for a result with request
        // code 2, and a cancelled result finishes it.
        assertEquals(2, login.requestCode);
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());

        ActivityController<IntegralActivity> c = Robolectric.buildActivity(IntegralActivity.class).setup();
        IntegralActivity b = c.get();
        login = shadowOf(b).getNextStartedActivityForResult();
        assertEquals("LoginActivity", login.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        login("13800000001", "123456");
        // The result is delivered between pause and resume, as when returning from the login
        // screen, with login=true after a real login has stored the user.
        c.pause();
        shadowOf(b).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("login", true));
        c.resume();
        // 500.00 is the logged-in user's points balance from the server.
        await(() -> "500.00".equals(text(b, R.id.tv_integral_show)));
        assertFalse(b.isFinishing());
        click(b, R.id.rl_integral_record);
        assertEquals("IntegralRecordActivity", nextClass(b));
        click(b, R.id.rl_earn_integral);
        assertEquals("makePoints", next(b).getStringExtra("entrance"));
        click(b, R.id.iv_back);
        assertTrue(b.isFinishing());
    }

    @Test
    public void earningPointsFollowsReviewAndSkillStatus() {
        UserLoginBean.DataBean user = login("13800000001", "123456");
        IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        // Each case holds: reviewStatus, marketSkillAuthStatus, the expected dialog text (null for
        // no dialog) and the simple name of the expected screen (null for none). For example, 已实名
        // with 未认证 opens UserFixActivity with no dialog, while 已实名 with 待认证 shows 技能认证已提交 and
        // starts RNActivity.
        String[][] cases = {
                {"审核中", "已认证", "实名认证已提交", null},
                {"未实名", "已认证", "请先实名认证", null},
                {"已实名", "未认证", null, "UserFixActivity"},
                {"已实名", "待认证", "技能认证已提交", "RNActivity"}};
        for (String[] k : cases) {
            user.setReviewStatus(k[0]);
            user.setMarketSkillAuthStatus(k[1]);
            // The click decides from the stored user state, so each case rewrites that state
            // before clicking rather than asking the server.
            UserStateInfoUtil.setUserStateInfo(a, user);
            ShadowDialog.reset();
            click(a, R.id.rl_earn_integral);
            assertEquals(k[2] != null, ShadowDialog.getLatestDialog() != null && dialogSays(k[2]));
            assertEquals(k[3], nextClass(a));
            // A second call finds nothing, so each click started at most one screen.
            assertNull(next(a));
        }
    }

    @Test
    public void feedbackNeedsBothFields() {
        login("13800000002", "abc12345");
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // With only the contact filled, the send is refused on the device with the feedback hint;
        // the next step is the reverse. Neither case reaches the server.
        type(a, R.id.et_user_link, "13800000002");
        click(a, R.id.bt_suggest_send);
        assertEquals("请填写反馈意见", toast());
        type(a, R.id.et_suggest, "楼道灯坏了");
        type(a, R.id.et_user_link, "");
        click(a, R.id.bt_suggest_send);
        assertEquals("请填写联系方式", toast());
        type(a, R.id.et_user_link, "13800000002");
        click(a, R.id.bt_suggest_send);
        // On success the activity finishes, and the toast shows the server's message for
        // addFeedBack.
        await(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertEquals("SuccessHintActivity", nextClass(a));
    }

    /** Picks the second house of the first community and the tenant identity, then goes to step 3. */
    static void pickHouse(UserFixActivity a) {
        Spinner house = a.findViewById(R.id.sp_house);
        // Selection index 1 needs the spinner filled, so this waits for the house list of the
        // first community to load.
        await(() -> house.getCount() == 3);
        house.setSelection(1);
        click(a, R.id.rb_identity_tenant);
        click(a, R.id.tv_change_address_next);
    }

    @Test
    public void stepThreeWithBoundPhone() {
        login("13800000001", "123456");
        UserFixActivity a = userFix("address");
        pickHouse(a);
        // This user has a phone, so step 3 shows it masked and hides the code row and button. The
        // server asks for a code only when verifyCode is sent or the user has no phone, so this
        // binding needs none.
        await(() -> "138****0001".equals(text(a, R.id.tv_phone_number)));
        assertEquals(View.GONE, a.findViewById(R.id.rl_code).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bt_get_code).getVisibility());
        // Cancel returns to the first step and takes tv_next out of the view tree, so step 3 must
        // be reached again by a new pick.
        click(a, R.id.tv_cancel_choose);
        assertNull(a.findViewById(R.id.tv_next));
        pickHouse(a);
        await(() -> a.findViewById(R.id.rl_code).getVisibility() == View.GONE);
        // A blank name is refused on the device as incomplete information.
        type(a, R.id.ed_input_name, " ");
        click(a, R.id.tv_next);
        assertEquals("请填写完整信息", toast());
        type(a, R.id.ed_input_name, "张三");
        click(a, R.id.tv_next);
        await(() -> "房屋绑定成功".equals(toast()));
        // After the binding succeeds, the back stack is empty and the house spinner of the first
        // step is shown again.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(a.findViewById(R.id.sp_house));
    }

    @Test
    public void stepThreeWithoutPhoneNeedsCode() {
        // The WeChat-only account has no phone, so the code row shows. The phone typed here is
        // stored on the user once the binding succeeds.
        wxLogin("wx_wangwu");
        UserFixActivity a = userFix("address");
        pickHouse(a);
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_code).getVisibility());
        type(a, R.id.ed_input_name, "王五");
        // Ten digits fail the phone check; a well-formed phone with no code then fails the code
        // check.
        type(a, R.id.tv_phone_number, "1390000000");
        click(a, R.id.tv_next);
        assertEquals("请输入正确手机号", toast());
        type(a, R.id.tv_phone_number, "13900000005");
        click(a, R.id.tv_next);
        assertEquals("请输入正确验证码", toast());
        click(a, R.id.bt_get_code);
        await(() -> "验证码已发送!".equals(toast()));
        // The code the server made for this phone is read back from it; the server removes it once
        // the binding accepts it.
        type(a, R.id.ed_input_code, server.lastVerifyCode("13900000005"));
        click(a, R.id.tv_next);
        await(() -> "房屋绑定成功".equals(toast()));
    }
}
