/*
 * Robolectric tests that drive MainActivity against a local server: the bottom navigation, the
 * pager and incoming intents must agree on the page shown, and the tests cover reselecting home,
 * the back key, start-up session and default-community handling, and the update and coupon dialogs
 * that follow. The shared helpers start the activity while holding the server's monitor, read the
 * latest dialog or toast, and lay views out at a fixed size so that RecyclerView rows exist. The
 * coupon dialog's count is reset before every test, and once more inside the last test before it
 * starts a second activity.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.example.yuhao.ecommunity.imgpreview.UpdateHintDialog;
import com.example.yuhao.ecommunity.util.DialogForCouponsList;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MainActivityTest extends ServerTest {

    /**
     * Runs before each test, so a coupon count left by an earlier test or activity does not change
     * whether the coupon dialog appears.
     */
    @Before
    public void resetCoupons() {
        DialogForCouponsList.resetCount();
    }

    /** The server holds its answers until the start is done: layout runs first, as with a real network. */
    static ActivityController<MainActivity> start(StubServer server, Intent intent) {
        // While the server object's monitor is held, server code that synchronizes on the same
        // object waits through the whole setup() chain (create, start, resume, visible). The lock
        // is released only when the resumed activity is returned.
        synchronized (server) {
            return Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
    }

    /**
     * Returns the most recent dialog Robolectric recorded, or null if there is none yet. Tests
     * compare its identity to tell a new dialog from one an earlier activity left behind.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the text of the most recent toast, or null if no toast has been shown in this test.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next started activity is "Class k=v ..." (extras it carries). */
    static void opened(Activity a, String what) {
        // getNextStartedActivity consumes the intent it returns, so each call checks the next
        // started screen in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        String[] w = what.split(" ");
        // The package is stripped from the class name, so "x.y.MainActivity" is compared as
        // "MainActivity". The first token must match it exactly.
        assertEquals(w[0], i.getComponent().getClassName().replaceAll(".*\\.", ""));
        for (int k = 1; k < w.length; k++) {
            // Each later token only has to appear in the Bundle's toString(). For example,
            // "fragmentName=address" passes when that extra is present, and the bundle text
            // becomes the failure message.
            assertTrue(i.getExtras().toString(), i.getExtras().toString().contains(w[k]));
        }
    }

    /**
     * Measures and lays out at exactly 320x400 pixels, so that without a real window the
     * RecyclerView still creates views for the rows that fit.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 320, 400);
    }

    /**
     * scrollToPosition only records the target; the layout pass that follows applies it.
     * findViewByPosition then returns row i's view, or null if that row was not laid out.
     */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        layout(rv);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void pagesFollowNavigationSwipesAndIntents() throws Exception {
        // The fragmentName extra "perinfo" selects pager page 3 during the first start.
        ActivityController<MainActivity> c = start(server, new Intent().putExtra("fragmentName", "perinfo"));
        MainActivity a = c.get();
        ViewPager vp = a.findViewById(R.id.vp_main);
        BottomNavigationView nav = a.findViewById(R.id.nav_main);
        assertEquals(3, vp.getCurrentItem());
        int[] ids = {R.id.navigation_home, R.id.navigation_mall, R.id.navigation_message, R.id.navigation_myinfo};
        // The order 1, 2, 0, 3 makes every selection a change from the page before. ids[i] is the
        // navigation item for pager index i.
        for (int i : new int[]{1, 2, 0, 3}) {
            nav.setSelectedItemId(ids[i]);
            assertEquals(i, vp.getCurrentItem());
        }
        // Checks the reverse link: moving the pager also selects the matching navigation item.
        vp.setCurrentItem(2);
        assertEquals(ids[2], nav.getSelectedItemId());
        // 首页：从别的页回来只切换，再点一次回到顶部并刷新
        SwipeRefreshLayout srl = a.findViewById(R.id.swipeLayout);
        RecyclerView rv = a.findViewById(R.id.topic_recycler_view);
        // The refresh from the first load must end first, so that isRefreshing afterwards reflects
        // only what the home tab did.
        await(() -> !srl.isRefreshing());
        nav.setSelectedItemId(ids[0]);
        assertFalse(srl.isRefreshing());
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Scrolls the topic list down to row 5, so the later return to position 0 can be observed.
        row(rv, 5);
        assertNotEquals(0, lm.findFirstVisibleItemPosition());
        nav.setSelectedItemId(ids[0]);
        // The scroll to the top takes effect on the next layout, so a pass is forced before
        // reading the first visible position.
        layout(rv);
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertTrue(srl.isRefreshing());

        // Each pair is a fragmentName extra and the pager index it must select; "msgList" and
        // "noticeList" both land on 2. newIntent delivers the intent to the running activity, so
        // the same ViewPager is checked each time.
        String[][] names = {{"msgList", "2"}, {"noticeList", "2"}, {"perinfo", "3"}, {"mainActivityMall", "1"}};
        for (String[] n : names) {
            c.newIntent(new Intent().putExtra("fragmentName", n[0]));
            assertEquals(Integer.parseInt(n[1]), vp.getCurrentItem());
        }
        assertEquals(View.GONE, a.findViewById(R.id.ll_today_special).getVisibility());
        // A new intent carrying today_special=true makes the block visible that was GONE before.
        c.newIntent(new Intent().putExtra("today_special", true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_today_special).getVisibility());

        // The scan icon starts no screen; it only shows a toast.
        a.findViewById(R.id.iv_scan).performClick();
        assertEquals("扫码功能未开放", toast());
        // 返回：两次间隔不超过 2 秒才退出
        a.onBackPressed();
        assertEquals("再按一次退出", toast());
        // The sleep uses real time, so the gap from the first press is over 2 s. The second press
        // is then treated as a first press again and only toasts, while the third press, inside
        // the window, finishes the activity.
        Thread.sleep(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void startUpChecksSessionUpdateAndDefaultCommunity() {
        // With a logged-in session, start-up must both set the default community to "c2" and show
        // the update dialog, so await waits for both together.
        login("13800000002", "abc12345");
        MainActivity a = start(server, new Intent()).get();
        await(() -> "c2".equals(UserStateInfoUtil.getDefaultCommunityId(a)) && dialog() instanceof UpdateHintDialog);
        assertTrue(UserStateInfoUtil.isUserLogin(a));

        // 服务器重启后旧 session 失效：清除登录信息和推送别名、标签
        server.stop();
        // Port 0 lets the new server take any free port. It reassigns the inherited server field,
        // and the property then carries its URL to the next start.
        server = StubServer.start(0);
        System.setProperty("ecommunity.server", server.url());
        // Sets a push alias and tag first, so that clearing them on the rejected session can be
        // observed.
        JPushInterface.alias = "u2";
        JPushInterface.tags = new HashSet<>(Collections.singleton("c2"));
        MainActivity b = start(server, new Intent()).get();
        // The new server does not know the old session, so the login flag clears and the default
        // community becomes "c1".
        await(() -> !UserStateInfoUtil.isUserLogin(b) && "c1".equals(UserStateInfoUtil.getDefaultCommunityId(b)));
        assertNull(JPushInterface.alias);
        assertTrue(JPushInterface.tags.isEmpty());

        // 没有任何小区（空列表或没有列表）：默认小区不变，启动照常
        for (String none : new String[]{"\"data\":[]", "\"data\":null"}) {
            // Two empty answers are tried: an empty array and a null data field. With either one
            // the activity must start and leave "c1" as the default.
            server.answer("app/user/getCommunityIdByUser", "{\"success\":true,\"message\":\"查询成功\"," + none + "}");
            MainActivity c = start(server, new Intent()).get();
            LoginTest.settle();
            assertEquals("c1", UserStateInfoUtil.getDefaultCommunityId(c));
        }
    }

    @Test
    public void updateDialogUpdatesOrExits() throws Exception {
        // On a first start with nothing ignored, the update offer is not compulsory, so only the
        // optional hint row is visible.
        MainActivity a = start(server, new Intent()).get();
        await(() -> dialog() instanceof UpdateHintDialog);
        Dialog d = dialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_no_force_hint).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.ll_force_hint).getVisibility());
        // Choosing update dismisses the dialog once the main looper runs, then asks for storage
        // permission before any download.
        d.findViewById(R.id.tv_no_force_update).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
        ShadowActivity.PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, p.requestedPermissions[0]);
        // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED. A denial only
        // toasts; a grant enqueues a DownloadManager request.
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{-1});
        assertEquals("未授予相应权限，无法更新!", toast());
        a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[]{0});
        // The first enqueued request must point at the APK of the version the server offered.
        DownloadManager dm = a.getSystemService(DownloadManager.class);
        assertEquals("https://www.community-service.example/download/ecommunity-2.20.10.apk",
                shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        // 强制更新：只有退出和更新，退出关闭主页面
        Object data = field(server, "data");
        Object version = ((List<?>) field(data, "versions")).get(0);
        Field f = version.getClass().getDeclaredField("compulsory");
        f.setAccessible(true);
        f.set(version, true);
        MainActivity b = start(server, new Intent()).get();
        // dialog() != d makes sure the check sees the new activity's dialog, not the first one,
        // which may still be recorded as the latest.
        await(() -> dialog() != d && dialog() instanceof UpdateHintDialog);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.ll_force_hint).getVisibility());
        dialog().findViewById(R.id.tv_exit_app).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(b.isFinishing());
    }

    /**
     * Reads a declared field of any access, but only from o's own class. An inherited field is not
     * found, and getDeclaredField throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * True only while a dialog is showing that contains the coupon container; the null check
     * covers the time before any dialog exists.
     */
    static boolean couponShown() {
        return dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.ll_coupons_container) != null;
    }

    @Test
    public void ignoredVersionGivesTheCouponDialogInstead() {
        MainActivity a = start(server, new Intent()).get();
        await(() -> dialog() instanceof UpdateHintDialog);
        // Cancel on the optional dialog stores the offered version code (22010) as ignored, and
        // the coupon dialog then appears in its place.
        dialog().findViewById(R.id.tv_no_force_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(22010, UserStateInfoUtil.getIgnoreVersionCode(a));
        await(MainActivityTest::couponShown);

        // Second start with that version ignored: after the count is reset, coupons appear again
        // without a second update dialog.
        DialogForCouponsList.resetCount();
        start(server, new Intent());
        await(MainActivityTest::couponShown);
        int updates = 0;
        // getShownDialogs lists every dialog shown in this test. Exactly one update dialog, from
        // the first start, proves the ignored version was not offered again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            updates += d instanceof UpdateHintDialog ? 1 : 0;
        }
        assertEquals(1, updates);
    }
}
