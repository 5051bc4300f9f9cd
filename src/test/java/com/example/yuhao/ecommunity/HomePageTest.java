/*
 * Exercises the home page of MainActivity: the notice marquee, the banner, the menu entries in the
 * list header and the topic list below them. The checks use `start`, `opened`, `row`, `dialog` and
 * `toast` from MainActivityTest. `startHome` stores the controller, activity, header view and
 * topic adapter in fields that the other helpers read, so each test calls it first. `topics()`
 * flattens the adapter into topic ids, with "+" after liked topics, so the whole list state
 * compares as one string. Before each test the count kept by DialogForCouponsList is reset.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static com.example.yuhao.ecommunity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yuhao.ecommunity.Adapter.TopicListAdapter;
import com.example.yuhao.ecommunity.util.DialogForCouponsList;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.youth.banner.Banner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class HomePageTest extends ServerTest {
    ActivityController<MainActivity> c;
    MainActivity a;
    View header;
    TopicListAdapter ad;

    @Before
    public void resetCoupons() {
        DialogForCouponsList.resetCount();
    }

    void startHome() {
        c = start(server, new Intent());
        a = c.get();
        RecyclerView rv = a.findViewById(R.id.topic_recycler_view);
        // The header, which holds the banner and the menu views, is the topic list's first child,
        // so topic rows start at position 1.
        header = rv.getChildAt(0);
        ad = (TopicListAdapter) rv.getAdapter();
    }

    void tap(int id) {
        // Advances main-looper time by 1100 ms before every click, so consecutive menu taps in a
        // loop are at least that far apart in simulated time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        header.findViewById(id).performClick();
    }

    String topics() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ad.getData().size(); i++) {
            // For example p5 liked, then p2 and p1, gives "p5+p2p1".
            b.append(ad.getItem(i).getTopicId()).append(ad.getItem(i).isLiked() ? "+" : "");
        }
        return b.toString();
    }

    @Test
    public void homePageOpensItsScreensAndManagesTopics() {
        login("wx_zhangsan", null);
        startHome();
        ViewGroup mv = a.findViewById(R.id.mv_image_scroll);
        Banner banner = header.findViewById(R.id.image_banner);
        // Marquee, banner and topics load separately, so the test waits for all three: five
        // marquee lines and topics p6 down to p1.
        await(() -> mv.getChildCount() == 5 && banner.getChildCount() > 0 && topics().equals("p6p5p3p2p1"));
        assertEquals("端午节放假安排", ((TextView) mv.getChildAt(0)).getText());
        mv.getChildAt(0).performClick();
        opened(a, "NoticeActivity id=a12 type=home");
        banner.getChildAt(0).performClick();
        opened(a, "RNActivity goodId=g100 userId=u1");

        int[] ids = {R.id.tv_pay_online, R.id.iv_fix_online, R.id.tv_advice, R.id.iv_community_help,
                R.id.tv_info_convinience, R.id.iv_community_notice, R.id.tv_life_circle, R.id.iv_life_more,
                R.id.tv_menus_more, R.id.iv_activity_enroll, R.id.tv_today_special};
        String[] to = {"PayServiceNewActivity", "RepairMainActivity", "UserAdviceMainActivity",
                "CommunityBangbangActivity", "InfActivity", "CommunityNoticeActivity", "LifeCircleActivity",
                "LifeCircleActivity", "MoreContentActivity", "ActivityListActivity",
                "MainActivity fragmentName=mainActivityMall today_special=true"};
        // ids and to are paired by index, so both arrays must keep the same length and order.
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            opened(a, to[i]);
        }

        // 自己的话题：三个点 - 删除 - 确认，服务器删除后去掉这一行
        RecyclerView rv = a.findViewById(R.id.topic_recycler_view);
        // Row 1 is topic p6, which belongs to the logged-in user, so the popover offers delete.
        row(rv, 1).findViewById(R.id.popover_points).performClick();
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.pop_delete).getVisibility());
        pop.findViewById(R.id.pop_delete).performClick();
        dialog().findViewById(R.id.tv_confirm_delete).performClick();
        await(() -> topics().equals("p5p3p2p1"));
        // 别人的话题只能分享；没有微信时提示
        row(rv, 1).findViewById(R.id.popover_points).performClick();
        // The same popup content view is reused; for another user's topic the delete entry is
        // hidden and only sharing remains.
        assertEquals(View.GONE, pop.findViewById(R.id.pop_delete).getVisibility());
        pop.findViewById(R.id.share).performClick();
        shadowOf(getMainLooper()).idle();
        dialog().findViewById(R.id.wx_share).performClick();
        // No WeChat client exists in the test environment, so sharing ends in this toast.
        assertEquals("您还未安装微信", toast());

        // 其他页面留下的位置：点赞、删除，以及整页刷新
        SharedPerferenceUtil.setParam(a, "praise_position", 0);
        SharedPerferenceUtil.setParam(a, "delete_position", 1);
        c.pause().resume();
        assertEquals("p5+p2p1", topics());
        assertEquals("已赞 1", ((TextView) row(rv, 1).findViewById(R.id.tv_topic_like_num)).getText());
        SharedPerferenceUtil.setParam(a, "keyFlagHomeMomentNeedFresh", true);
        // The refresh flag reloads the list from the server, dropping the local like and delete,
        // and both saved positions are reset to -1.
        c.pause().resume();
        await(() -> topics().equals("p5p3p2p1"));
        assertEquals(-1, SharedPerferenceUtil.getParam(a, "praise_position", 0));
        assertEquals(-1, SharedPerferenceUtil.getParam(a, "delete_position", 0));
    }

    @Test
    public void menuChecksLoginThenBoundHouse() {
        // Not logged in, so the banner and each guarded menu entry open LoginActivity instead of
        // their screens.
        startHome();
        Banner banner = header.findViewById(R.id.image_banner);
        await(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        opened(a, "LoginActivity");
        int[] ids = {R.id.iv_pay_online, R.id.tv_fix_online, R.id.iv_advice, R.id.tv_community_help, R.id.iv_info_convinience};
        for (int id : ids) {
            tap(id);
            opened(a, "LoginActivity");
        }
        // 登录了但没有绑定房屋：提示绑定，确认后去绑定房屋
        login("wx_new", null);
        c.pause().resume();
        for (int id : ids) {
            tap(id);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(dialog().isShowing());
            dialog().findViewById(R.id.tv_cancel_choose_house).performClick();
        }
        tap(R.id.tv_pay_online);
        dialog().findViewById(R.id.tv_confirm_choose_house).performClick();
        // Confirming the dialog opens the address page of UserFixActivity, where a house is bound.
        opened(a, "UserFixActivity fragmentName=address");
    }

    @Test
    public void refreshRefillsTheMarqueeAndKeepsFiveTopics() {
        startHome();
        ViewGroup mv = a.findViewById(R.id.mv_image_scroll);
        // Logged out, the first load shows the five newest topics, p7 to p3.
        await(() -> mv.getChildCount() == 5 && topics().equals("p7p6p5p4p3"));
        // Emptying the marquee and reselecting the home tab shows that the tab reloads it, again
        // with five notices.
        mv.removeAllViews();
        ((android.support.design.widget.BottomNavigationView) a.findViewById(R.id.nav_main))
                .setSelectedItemId(R.id.navigation_home);
        await(() -> mv.getChildCount() > 0);
        assertEquals(5, mv.getChildCount());
        assertEquals("家政服务电话", ((TextView) mv.getChildAt(4)).getText());
        mv.getChildAt(4).performClick();
        opened(a, "NoticeActivity id=a08");
    }
}
