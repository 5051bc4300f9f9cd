/*
 * Tests LifeCircleActivity, whose pager holds a life page of topics and a notice page, with a
 * community picker and a publish button. The tests check how switching tabs changes text size and
 * the publish button's visibility, and how choosing a community filters the topics. Publishing
 * needs login first and then a bound community. Helpers `row`, `opened` and `dialog` come from
 * MainActivityTest.
 */
package com.example.yuhao.ecommunity;

import static com.example.yuhao.ecommunity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.LifeCircleActivity;
import com.example.yuhao.ecommunity.view.Fragment.main.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LifeCircleTest extends ServerTest {

    @Test
    public void lifeCircleTabsCommunityPublishAndBack() {
        login("wx_zhangsan", null);
        // Sets the stored default community before the activity is built, since the screen reads
        // it on creation.
        UserStateInfoUtil.setDefaultCommunityId(RuntimeEnvironment.getApplication(), "c2");
        LifeCircleActivity a = Robolectric.buildActivity(LifeCircleActivity.class).setup().get();
        RecyclerView lifeList = a.findViewById(R.id.topic_recycler_view);
        RecyclerView noticeList = a.findViewById(R.id.rv_inf_item);
        TextView community = a.findViewById(R.id.tv_home_community);
        TextView life = a.findViewById(R.id.tv_home_life);
        TextView notice = a.findViewById(R.id.tv_home_notice);
        View publish = a.findViewById(R.id.fl_publish);
        ViewPager vp = a.findViewById(R.id.fragment_home);
        // At first the label reads 全部, with seven topics and two notices.
        await(() -> lifeList.getAdapter().getItemCount() == 7 && noticeList.getAdapter().getItemCount() == 2
                && community.getText().toString().equals("全部"));

        notice.performClick();
        assertEquals(1, vp.getCurrentItem());
        // The active tab's title is drawn larger, and the publish button appears only on the life
        // page.
        assertTrue(notice.getTextSize() > life.getTextSize());
        assertEquals(View.GONE, publish.getVisibility());
        vp.setCurrentItem(0);
        assertTrue(life.getTextSize() > notice.getTextSize());
        assertEquals(View.VISIBLE, publish.getVisibility());

        // 选一个绑定的小区：生活页只显示该小区的动态
        a.findViewById(R.id.ll_home_community).performClick();
        PopupWindow pw = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        // Row 1 of the popup list is 阳光花园小区, as the label assertion below confirms.
        row(pw.getContentView().findViewById(R.id.pop_recycle), 1).performClick();
        assertFalse(pw.isShowing());
        assertEquals("阳光花园小区", community.getText().toString());
        // Only that community's topics remain, five of them.
        await(() -> lifeList.getAdapter().getItemCount() == 5);
        // 点话题的文字（或三个点）与点整行一样打开详情
        row(lifeList, 1).findViewById(R.id.topic_content).performClick();
        opened(a, "TopicDetailActivity topicId=p5");

        publish.performClick();
        opened(a, "PublishWordActivity");
        a.findViewById(R.id.iv_home_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void publishNeedsLoginThenABoundCommunity() {
        // The controller is kept so the test can pause and resume after logging in.
        ActivityController<LifeCircleActivity> c = Robolectric.buildActivity(LifeCircleActivity.class).setup();
        LifeCircleActivity a = c.get();
        View publish = a.findViewById(R.id.fl_publish);
        TextView community = a.findViewById(R.id.tv_home_community);
        // The community label is invisible while logged out, and publishing then opens
        // LoginActivity.
        assertEquals(View.INVISIBLE, community.getVisibility());
        publish.performClick();
        opened(a, "LoginActivity");

        login("wx_new", null);
        c.pause().resume();
        await(() -> community.getText().toString().equals("全部"));
        publish.performClick();
        // Logged in without a bound community, publishing starts nothing and shows the
        // choose-house dialog instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        dialog().findViewById(R.id.tv_confirm_choose_house).performClick();
        opened(a, "UserFixActivity fragmentName=address");
    }

    /** Asked for the notice list before its view exists, the page opens on the notices and stays there. */
    @Test
    public void noticeListAskedFirst() {
        LifeCircleActivity a = Robolectric.buildActivity(LifeCircleActivity.class).setup().get();
        HomeFragment f = new HomeFragment();
        // setSs asks for the notice list before the fragment has a view; after commitNow and idle
        // the pager must have opened on page 1.
        f.setSs("noticeList");
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fl_life_circle_container, f).commitNow();
        shadowOf(a.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) f.getView().findViewById(R.id.fragment_home)).getCurrentItem());
    }
}
