/*
 * Robolectric tests for MoreContentActivity's grid of entries. Each tap is judged by the screen it
 * starts, which depends on whether the user is logged in, verified or skilled, and on whether the
 * bound-house lookup has answered. Every tap goes through opens: it moves the main looper's clock
 * two seconds ahead, clicks, idles, and reads the next started intent into started, whose extras
 * the assertions then read. Logins change between taps inside one activity, so each check depends
 * on the calls made before it.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.yuhao.ecommunity.view.Activity.MoreContentActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreContentTest extends ServerTest {
    /**
     * The activity under test, read by next and opens; a test that builds a new activity replaces
     * it.
     */
    private MoreContentActivity more;
    /**
     * The intent of the last screen started, kept so that a test can read its extras after next()
     * has returned only the name.
     */
    private Intent started;

    /** The simple name of the next screen started, or null. */
    private String next() {
        // getNextStartedActivity consumes the intent, so the following call returns the one after
        // it, or null.
        started = shadowOf(more).getNextStartedActivity();
        // For example, "a.b.view.RepairMainActivity" becomes "RepairMainActivity".
        return started == null ? null : started.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Taps past the click limit; returns the screen it started, or null. */
    private String opens(View v) {
        // idleFor moves Robolectric's clock forward 2 s while running due tasks, so the previous
        // tap lies far enough back for this one to count.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        // Runs the work the click posted to the main looper, such as showing a dialog or starting
        // a screen, before the result is read.
        shadowOf(getMainLooper()).idle();
        return next();
    }

    private String opens(int id) {
        return opens(more.findViewById(id));
    }

    /** Taps an entry whose screen comes with a request's answer: at once, or a little later. */
    private void opensAfterAnswer(int id, String screen) {
        // A null means the screen depends on an answer still pending, so await keeps reading
        // next() until the expected screen appears. Any other screen started before it is consumed
        // and skipped.
        String now = opens(id);
        if (now == null) {
            await(() -> screen.equals(next()));
        } else {
            assertEquals(screen, now);
        }
    }

    /** The four recommended modules from the server, each tapped like the entry whose id it took. */
    @Test
    public void recommendedModules() {
        login("13800000001", "123456");
        // setup() sends the recommended-module request. The content becomes visible only after the
        // answer, by which time the loading view is GONE.
        more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
        await(() -> more.findViewById(R.id.ll_recommend_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, more.findViewById(R.id.ll_recommend_loading).getVisibility());
        assertEquals("积分抵现", ((TextView) more.findViewById(R.id.tv_recommend_three)).getText().toString());
        View rec = more.findViewById(R.id.ll_recommend_content);
        // The recommended online-pay slot opens its page only once the house lookup has answered,
        // so earlier taps return null and await taps again.
        await(() -> "PayServiceNewActivity".equals(opens(rec.findViewById(R.id.ll_online_pay)))); // after the house lookup
        assertEquals("RepairMainActivity", opens(rec.findViewById(R.id.ll_online_repair)));
        // The points module opens RNActivity with the module's activity value as the entrance
        // extra.
        assertEquals("RNActivity", opens(rec.findViewById(R.id.ll_integral)));
        assertEquals("makePoints", started.getStringExtra("entrance"));
        assertEquals("CommunityNoticeActivity", opens(rec.findViewById(R.id.ll_community_notifications)));

        // 只给了两个推荐：其余两格隐藏
        server.answer("app/user/selectRecommendModule", "{\"success\":true,\"message\":\"查询成功\",\"data\":["
                + "{\"name\":\"积分抵现\",\"activity\":\"makePoints\",\"icon\":\"\"},{\"name\":\"社区商城\",\"activity\":\"shangcheng\",\"icon\":\"\"}]}");
        // A new activity picks up the answer with only two modules: slot two shows the second
        // name, and slot three turns INVISIBLE, keeping its space, rather than GONE.
        more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
        await(() -> more.findViewById(R.id.ll_recommend_content).getVisibility() == View.VISIBLE);
        assertEquals("社区商城", ((TextView) more.findViewById(R.id.tv_recommend_two)).getText().toString());
        assertEquals(View.INVISIBLE, more.findViewById(R.id.ll_recommend_three).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.ll_recommend_two).getVisibility());
    }

    /** Before the bound-house lookup answers: the bind-house dialog (to binding); after it: the page. */
    @Test
    public void boundHouseCheck() {
        login("13800000001", "123456");
        synchronized (server) { // the stand-in answers under its lock: nothing answers in here
            // While the monitor is held the lookup is still pending, so the repair tap starts no
            // screen and shows the bind-house dialog instead.
            more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
            assertNull(opens(R.id.ll_online_repair));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // Confirming in that dialog opens UserFixActivity on its address fragment.
            d.findViewById(R.id.tv_confirm_choose_house).performClick();
            assertEquals("UserFixActivity", next());
            assertEquals("address", started.getStringExtra("fragmentName"));
        }
        // Once the lock is released the answer arrives; await taps again until repair opens its
        // page.
        await(() -> "RepairMainActivity".equals(opens(R.id.ll_online_repair)));
        assertEquals("CommunityBangbangActivity", opens(R.id.ll_community_help));
        assertEquals("UserAdviceMainActivity", opens(R.id.ll_advice));
    }

    /** Every entry's login, review and skill checks, the toast of smart access control, the check-in choice. */
    @Test
    public void entries() {
        // Logged out: every entry in this list must send the user to LoginActivity.
        ActivityController<MoreContentActivity> c = Robolectric.buildActivity(MoreContentActivity.class).setup();
        more = c.get();
        for (int id : new int[] {R.id.ll_landlord, R.id.ll_online_pay, R.id.ll_online_repair, R.id.ll_community_information,
                R.id.ll_advice, R.id.ll_check_in, R.id.ll_community_help, R.id.ll_integral}) {
            assertEquals("LoginActivity", opens(id));
        }
        // These three entries open without a login.
        assertEquals("LifeCircleActivity", opens(R.id.ll_life_circle));
        assertEquals("ActivityListActivity", opens(R.id.ll_activity_sign_up));
        // Today's offer returns to MainActivity on the mall page with today_special set;
        // MainActivityTest shows that this extra reveals the special block.
        assertEquals("MainActivity", opens(R.id.ll_today_offer));
        assertTrue(started.getBooleanExtra("today_special", false));
        assertEquals("mainActivityMall", started.getStringExtra("fragmentName"));
        assertNull(opens(R.id.ll_smart_access_control));
        assertEquals("此功能暂未开放！", ShadowToast.getTextOfLatestToast());
        assertNull(opens(R.id.ll_skill_certification)); // not verified: the verify prompt
        // Confirming the verify prompt opens UserFixActivity on the identifyUser fragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("UserFixActivity", next());
        assertEquals("identifyUser", started.getStringExtra("fragmentName"));

        login("13800000002", "abc12345"); // not verified, has an elderly-care package
        // For this user the points entry starts no screen and shows a dialog instead.
        assertNull(opens(R.id.ll_integral));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Taps on the same activity now read the logged-in state: landlord opens the house list,
        // and check-in leads to the calendar, possibly once an answer arrives.
        assertEquals("HouseListActivity", opens(R.id.ll_landlord));
        opensAfterAnswer(R.id.ll_check_in, "CalendarActivity");

        login("13800000001", "123456"); // verified and skilled, no package
        // A skilled user reaches UserFixActivity on the skill fragment instead of the verify
        // prompt.
        assertEquals("UserFixActivity", opens(R.id.ll_skill_certification));
        assertEquals("skill", started.getStringExtra("fragmentName"));
        // Without a package, check-in leads to choosing relatives to bind instead of the calendar.
        opensAfterAnswer(R.id.ll_check_in, "BindRelativesChooseActivity");
        // 登录后回到本页：重新查房屋，在线缴费直接打开
        c.pause().stop().restart().resume();
        await(() -> "PayServiceNewActivity".equals(opens(R.id.ll_online_pay)));
    }
}
