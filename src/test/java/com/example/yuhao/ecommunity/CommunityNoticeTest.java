/*
 * Drives the community notice screen in Robolectric against the `server` inherited from
 * ServerTest, covering paging, failed load-more, pull-to-refresh, opening one notice, the empty
 * state and the community picker. The static helpers are reused by other test classes. `open`
 * builds the activity that the last click started. `laidOut` measures and lays out a RecyclerView
 * so its view holders exist. `tapItem` clicks a row and drains the main looper. `pickCommunity`
 * chooses an entry from the community popup. Each test awaits asynchronous answers before
 * asserting and switches `offline` around requests whose failure it needs.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yuhao.ecommunity.Adapter.NoticeListAdapter;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.CommunityNoticeActivity;
import com.example.yuhao.ecommunity.view.Activity.MoreContentActivity;
import com.example.yuhao.ecommunity.view.Activity.NoticeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommunityNoticeTest extends ServerTest {

    /** Builds the activity that the last click started (checking its class). */
    static <A extends Activity> A open(Activity from, Class<A> cls) {
        // Takes the next started intent off the shadow's queue, so a second call sees the
        // following start; if nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity has already sent its
        // first requests.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the list out (tall enough for every row). */
    static RecyclerView laidOut(RecyclerView rv) {
        // Without a measure and layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; 10000 px of exact height leaves room for
        // every row these lists hold.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    static void tapItem(RecyclerView rv, int position) {
        // The position must be bound after layout, or the holder is null and this throws.
        laidOut(rv).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the click posted to the main looper, such as the popup dismissing itself or a
        // reload starting.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the community popup by its label and picks the entry at the position. */
    static void pickCommunity(Activity a, int position) {
        a.findViewById(R.id.ll_home_community).performClick();
        // The latest popup of the whole application is taken, so this relies on the click above
        // being the one that showed it.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tapItem(popup.getContentView().findViewById(R.id.pop_recycle), position);
        assertFalse(popup.isShowing());
    }

    /**
     * The tests treat a null adapter as "not loaded yet" and await until it is set.
     */
    private static NoticeListAdapter list(Activity a) {
        return (NoticeListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** From 更多服务 to the notices of the first community page by page, refresh, one opened, none. */
    @Test
    public void noticesPageByPage() throws Exception {
        MoreContentActivity more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
        more.findViewById(R.id.ll_community_notifications).performClick();
        CommunityNoticeActivity a = open(more, CommunityNoticeActivity.class);
        await(() -> list(a) != null);
        assertEquals("阳光花园小区", label(a));
        assertEquals(10, list(a).getData().size());
        assertEquals("端午节放假安排", list(a).getData().get(0).getTitle());

        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        offline(true); // 加载更多失败，再加载一次还是第二页
        refresh.autoLoadMore();
        // A failed load-more shows a toast, which is the only visible sign that the request was
        // made and failed.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        offline(false);
        refresh.autoLoadMore();
        // The first page had 10 items, so 12 means the retry fetched page two with two more; the
        // failed attempt did not advance the page.
        await(() -> list(a).getData().size() == 12);
        assertEquals("小区停水通知", list(a).getData().get(11).getTitle());
        offline(true); // a request now would fail
        ShadowToast.reset();
        refresh.autoLoadMore();
        // The sleep gives any background request time to run, and idle delivers its callback;
        // while offline a request would toast, so a null toast means no request was sent after the
        // last page.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast()); // last page: nothing asked
        offline(false);

        // The listener is private to SwipeRefreshLayout; reading it from the SmartRefreshLayout
        // instance lets the test fire a pull-to-refresh directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener"); // pull to refresh
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        // Refresh goes back to page one, so the 12 items shrink to 10.
        await(() -> list(a).getData().size() == 10);

        RecyclerView rv = a.findViewById(R.id.recyclerView);
        tapItem(rv, 1);
        // Row 1 is the second notice; its id, title and picture travel as extras, with type "list"
        // telling NoticeActivity where it was opened from.
        Intent notice = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("a11", notice.getStringExtra("id"));
        assertEquals("list", notice.getStringExtra("type"));
        assertEquals("开锁服务电话", notice.getStringExtra("title"));
        assertEquals("https://img.community-service.example/notice/a11.jpg", notice.getStringExtra("pic"));

        pickCommunity(a, 3); // 明月小区 has none
        await(() -> list(a).getData().isEmpty());
        laidOut(rv);
        // With no data the list shows a single placeholder row whose second child holds the empty
        // text.
        assertEquals("暂无公告", ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(1)).getText().toString());
        // Refresh and load-more are switched off while the list is empty, and turned back on for a
        // community that has notices.
        assertFalse(refresh.isEnabled());
        // 再选一个有两页的小区：下拉刷新和加载更多又能用
        pickCommunity(a, 0);
        await(() -> list(a).getData().size() == 10);
        List<?> shown = list(a).getData();
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        // Compared by identity: a refresh must install a new list object even when the content is
        // the same 10 notices.
        await(() -> list(a).getData() != shown);
        refresh.autoLoadMore();
        await(() -> list(a).getData().size() == 12);
    }

    /** 全部 takes every community of the list (only the user's own when logged in), one entry its own. */
    @Test
    public void allFilter() {
        // A logged-in user's popup lists only that user's community followed by 全部.
        login("13800000001", "123456");
        CommunityNoticeActivity a = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().get();
        await(() -> list(a) != null);
        List<?> first = list(a).getData();
        pickCommunity(a, 1); // [阳光花园小区, 全部]
        assertEquals("全部", label(a));
        // The await needs a new list object, because 全部 here yields the same first page as the
        // user's own community.
        await(() -> list(a).getData() != first && list(a).getData().size() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        await(() -> list(a).getData().size() == 12);

        // After logout the popup lists four communities with 全部 at index 4.
        UserStateInfoUtil.clearUserInfo(EAppCommunity.context);
        CommunityNoticeActivity b = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().get();
        await(() -> list(b) != null);
        pickCommunity(b, 2);
        await(() -> list(b).getData().size() == 1);
        assertEquals("锦绣家园广场舞比赛", list(b).getData().get(0).getTitle());
        pickCommunity(b, 4); // 全部 of all four
        // 全部 merges the notices of every community, so the single notice of the community at index
        // 2 appears fifth in the first page.
        await(() -> list(b).getData().size() == 10 && list(b).getData().get(4).getTitle().equals("锦绣家园广场舞比赛"));
    }

    private static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_home_community)).getText().toString();
    }
}
