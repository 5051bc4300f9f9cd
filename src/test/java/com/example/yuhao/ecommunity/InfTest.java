/*
 * Tests InfActivity, which shows one tab title and one pager page of notices for each notice type
 * of the chosen community. `tabs()` walks the view tree that InfActivity builds in ll_container:
 * the scroll layout, its first child, then the row of titles. It therefore depends on that
 * nesting. `page()` reads the notice ids shown by a pager fragment and returns an empty list while
 * that fragment has no view, so awaits can keep polling. Communities are chosen through
 * CommunityNoticeTest.pickCommunity, and each pick rebuilds the tab row.
 */
package com.example.yuhao.ecommunity;

import static com.example.yuhao.ecommunity.CommunityNoticeTest.open;
import static com.example.yuhao.ecommunity.CommunityNoticeTest.pickCommunity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yuhao.ecommunity.Adapter.InfViewPagerAdapter;
import com.example.yuhao.ecommunity.Adapter.NoticeListAdapter;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.AnnouncementListBean;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.InfActivity;
import com.example.yuhao.ecommunity.view.Activity.MoreContentActivity;
import com.example.yuhao.ecommunity.view.Widget.bar.NavitationFollowScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InfTest extends ServerTest {

    /** The titles of the tab row that InfActivity put into ll_container. */
    private static List<TextView> tabs(InfActivity a) {
        ViewGroup container = a.findViewById(R.id.ll_container);
        // Exactly one tab row is expected; a rebuilt row replaces the previous one rather than
        // being added.
        assertEquals(1, container.getChildCount());
        ViewGroup scroll = (ViewGroup) ((NavitationFollowScrollLayout) container.getChildAt(0)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add((TextView) row.getChildAt(i));
        }
        return titles;
    }

    /** The notices shown on the pager's page. */
    private static List<String> page(InfActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.inf_viewpager);
        // getItem returns the page fragment, whose view is null until the pager has created it.
        View view = ((InfViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
        List<String> ids = new ArrayList<>();
        if (view == null) {
            return ids;
        }
        for (AnnouncementListBean.DataBean b : ((NoticeListAdapter) ((RecyclerView) view.findViewById(R.id.rv_inf_item)).getAdapter()).getData()) {
            ids.add(b.getId());
        }
        return ids;
    }

    /** From 更多服务 (logged in), one tab and page per type of the user's community; tabs follow the pager. */
    @Test
    public void typesAsTabsAndPages() {
        login("13800000001", "123456");
        MoreContentActivity more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
        more.findViewById(R.id.ll_community_information).performClick();
        InfActivity a = open(more, InfActivity.class);
        // The tab row and both pages fill in asynchronously, so the test waits for all of them
        // before reading.
        await(() -> ((ViewGroup) a.findViewById(R.id.ll_container)).getChildCount() == 1 && page(a, 1).size() == 4 && page(a, 0).size() == 8);
        assertEquals("阳光花园小区", ((TextView) a.findViewById(R.id.tv_home_community)).getText().toString());
        List<TextView> tabs = tabs(a);
        assertEquals(2, tabs.size());
        assertEquals("通知公告", tabs.get(0).getText().toString());
        assertEquals("便民信息", tabs.get(1).getText().toString());
        assertEquals("[a12, a10, a09, a07, a06, a04, a02, a01]", page(a, 0).toString());
        assertEquals("[a11, a08, a05, a03]", page(a, 1).toString());
        // The loading dialog is still the latest dialog but must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading view is gone

        // The selected tab's text takes colorPrimary; the colour is compared both ways so tabs and
        // pager stay in step.
        int selected = ContextCompat.getColor(a, R.color.colorPrimary);
        ViewPager pager = a.findViewById(R.id.inf_viewpager);
        assertEquals(selected, tabs.get(0).getCurrentTextColor());
        tabs.get(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, tabs.get(1).getCurrentTextColor());
        // Moving the pager recolours the tabs, just as tapping a tab moves the pager.
        pager.setCurrentItem(0);
        assertEquals(selected, tabs.get(0).getCurrentTextColor());
        assertTrue(selected != tabs.get(1).getCurrentTextColor());
    }

    /** 全部 gives the types of every listed community and pages without a community filter; no types: the empty view. */
    @Test
    public void allAndNoTypes() {
        login("13800000001", "123456");
        InfActivity mine = Robolectric.buildActivity(InfActivity.class).setup().get();
        await(() -> ((ViewGroup) mine.findViewById(R.id.ll_container)).getChildCount() == 1);
        View row = ((ViewGroup) mine.findViewById(R.id.ll_container)).getChildAt(0);
        // A new tab row object appears, yet for a logged-in user 全部 still covers only their
        // community's two types; page 0 grows from 8 to 9 notices because the community filter is
        // dropped.
        pickCommunity(mine, 1); // 全部 of [阳光花园小区, 全部]: still only its types
        await(() -> ((ViewGroup) mine.findViewById(R.id.ll_container)).getChildAt(0) != row && page(mine, 0).size() == 9);
        assertEquals(2, tabs(mine).size());

        UserStateInfoUtil.clearUserInfo(EAppCommunity.context);
        InfActivity a = Robolectric.buildActivity(InfActivity.class).setup().get();
        await(() -> ((ViewGroup) a.findViewById(R.id.ll_container)).getChildCount() == 1);
        // Logged out, the default community still has two types.
        assertEquals(2, tabs(a).size());
        pickCommunity(a, 4); // 全部
        // 全部 over all four communities adds a third type, 社区活动, whose page holds a31 and a22.
        await(() -> tabs(a).size() == 3 && page(a, 2).size() == 2 && page(a, 0).size() == 9);
        assertEquals("社区活动", tabs(a).get(2).getText().toString());
        assertEquals("[a31, a22]", page(a, 2).toString());

        pickCommunity(a, 3); // 明月小区: no types
        // A community without types shows the empty view and removes the tab row.
        await(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.ll_container)).getChildCount());
        pickCommunity(a, 1);
        // Picking a community with types hides the empty view again and rebuilds two tabs.
        await(() -> a.findViewById(R.id.emptyView).getVisibility() == View.GONE && page(a, 1).size() == 1);
        assertEquals("[a22]", page(a, 1).toString());
        assertEquals(2, tabs(a).size());
    }

    /** A tap on the community bar before the list arrives does nothing; answers without a list: 全部, then the message. */
    @Test
    public void earlyTapAndNoLists() {
        // Both list requests answer with a failure.
        server.answer("app/user/getCommunityIdByUser", "{\"success\":false,\"message\":\"请先登录\"}");
        server.answer("app/announcement/getAnnouncementType", "{\"success\":false,\"message\":\"查询失败\"}");
        InfActivity a;
        synchronized (server) { // the stand-in answers under its lock: nothing answers in here
            a = Robolectric.buildActivity(InfActivity.class).setup().get();
            // The click runs while no answer can arrive, so there is no community list yet and the
            // tap does nothing.
            a.findViewById(R.id.ll_home_community).performClick();
        }
        // The failed type request reports its message in a toast.
        await(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // Without a community list the label falls back to 全部, and no tab row is built.
        assertEquals("全部", ((TextView) a.findViewById(R.id.tv_home_community)).getText().toString());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.ll_container)).getChildCount());
    }
}
