/*
 * Checks the landlord's house list for a user with houses and for one without. The first test
 * opens the screen from 更多服务 through CommunityNoticeTest.open, and the second builds it directly.
 * Rows with a status do not open the income detail, and both the header arrow and the empty
 * layout's button go to the commission flow and close the list.
 */
package com.example.yuhao.ecommunity;

import static com.example.yuhao.ecommunity.CommunityNoticeTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.yuhao.ecommunity.view.Activity.CommissionProcessActivity;
import com.example.yuhao.ecommunity.view.Activity.HostIncomeDetailActivity;
import com.example.yuhao.ecommunity.view.Activity.HouseListActivity;
import com.example.yuhao.ecommunity.view.Activity.MoreContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HouseListTest extends ServerTest {

    /** From 更多服务 the landlord's houses; income detail only for one without status; to commission. */
    @Test
    public void landlordHouses() {
        login("13800000001", "123456");
        MoreContentActivity more = Robolectric.buildActivity(MoreContentActivity.class).setup().get();
        more.findViewById(R.id.ll_landlord).performClick();
        HouseListActivity a = open(more, HouseListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_house_list);
        await(() -> rv.getAdapter() != null);
        // Layout is needed before the rows exist as children.
        CommunityNoticeTest.laidOut(rv);
        // Row 0 is an approved house and row 1 one under review, in the order the server lists
        // them.
        View approved = rv.getChildAt(0), reviewing = rv.getChildAt(1);
        assertEquals("翠湖苑小区 3栋1单元201", ((TextView) reviewing.findViewById(R.id.tv_house_name)).getText().toString());
        assertEquals("审核中", ((TextView) reviewing.findViewById(R.id.tv_house_status)).getText().toString());
        reviewing.findViewById(R.id.ll_item_body).performClick();
        // A house with a status such as 审核中 ignores the tap and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        approved.findViewById(R.id.ll_item_body).performClick();
        Intent income = shadowOf(a).getNextStartedActivity();
        assertEquals(HostIncomeDetailActivity.class.getName(), income.getComponent().getClassName());
        // The approved house opens its income detail keyed by houseId.
        assertEquals("1102", income.getStringExtra("houseId"));

        a.findViewById(R.id.img_go_to_commison).performClick();
        assertEquals(CommissionProcessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going to commission also finishes the list screen.
        assertTrue(a.isFinishing());
    }

    /** No houses: the empty layout, whose button goes to commission and whose back closes. */
    @Test
    public void emptyLayout() {
        login("13800000002", "abc12345");
        HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        // For a user without houses the empty layout replaces the content, so the list view no
        // longer exists.
        await(() -> a.findViewById(R.id.btn_go_to_commison) != null);
        assertNull(a.findViewById(R.id.rv_house_list));
        a.findViewById(R.id.btn_go_to_commison).performClick();
        assertEquals(CommissionProcessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A second instance checks the back button, since the first activity is already finishing.
        HouseListActivity b = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        await(() -> b.findViewById(R.id.iv_back_in_null) != null);
        assertFalse(b.isFinishing());
        b.findViewById(R.id.iv_back_in_null).performClick();
        assertTrue(b.isFinishing());
        // Back in the empty layout closes the screen without starting another.
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
