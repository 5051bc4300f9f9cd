/*
 * Drives the repair-record list of RepairMainActivity against StubServer after a password login.
 * It checks which action buttons each status row shows, and that the satisfied and dissatisfied
 * dialogs send their answer and reload the list. openRecords is the shared entry: it logs in,
 * builds the activity and waits until the adapter holds four rows. status and shown read a single
 * row through PayTest.row. Answers arrive on the main looper, so each test runs it with idle or
 * await before asserting.
 */
package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yuhao.ecommunity.imgpreview.RepairDetailEnsureSatisfactionDialog;
import com.example.yuhao.ecommunity.view.Activity.RepairMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The repair records and their satisfied / not satisfied dialogs. */
public class RepairTest extends ServerTest {

    /** Logs in 张三 and opens the records: r4 待受理, r2 待支付, r1 待确认, r3 已完成 (newest first). */
    static RecyclerView openRecords() {
        login("13800000001", "123456");
        RepairMainActivity a = Robolectric.buildActivity(RepairMainActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_repair_record);
        // The records load asynchronously; until the adapter reaches four rows, the positions read
        // below would not exist.
        await(() -> rv.getAdapter().getItemCount() == 4);
        return rv;
    }

    static String status(RecyclerView rv, int i) {
        return ((TextView) PayTest.row(rv, i).findViewById(R.id.tv_repair_status)).getText().toString();
    }

    static int shown(RecyclerView rv, int i, int id) {
        return PayTest.row(rv, i).findViewById(id).getVisibility();
    }

    @Test
    public void satisfiedCompletesAndReloads() {
        RecyclerView rv = openRecords();
        // Row 1 is the 待支付 record, so only its pay button shows. Row 2 is 待确认 and offers both
        // satisfied and dissatisfied. Row 3 (已完成) offers no dissatisfied button.
        assertEquals(View.VISIBLE, shown(rv, 1, R.id.tv_repair_pay));
        assertEquals(View.GONE, shown(rv, 1, R.id.tv_repair_satisfied));
        assertEquals(View.GONE, shown(rv, 2, R.id.tv_repair_pay));
        assertEquals(View.VISIBLE, shown(rv, 2, R.id.tv_repair_satisfied));
        assertEquals(View.VISIBLE, shown(rv, 2, R.id.tv_repair_dissatisfied));
        assertEquals(View.GONE, shown(rv, 3, R.id.tv_repair_dissatisfied));

        PayTest.row(rv, 2).findViewById(R.id.tv_repair_satisfied).performClick();
        // Runs pending main-looper work, so the dialog opened by the click exists before
        // ShadowDialog is asked for the latest one.
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RepairDetailEnsureSatisfactionDialog);
        d.findViewById(R.id.tv_detail_ensure).performClick();
        // StubServer's repairComplete moves a status-3 record to 4. The list is sorted by
        // createTime, which that answer leaves unchanged, so after the reload the record is still
        // row 2 and reads 已完成.
        await(() -> "已完成".equals(status(rv, 2)));
        assertEquals("维修结果满意度已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(rv, 2, R.id.tv_repair_satisfied));
    }

    @Test
    public void dissatisfiedNeedsReason() {
        RecyclerView rv = openRecords();
        PayTest.row(rv, 2).findViewById(R.id.tv_repair_dissatisfied).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_finish_input).performClick();
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast()); // at once: nothing is sent
        // Even after the looper has run, the dialog must still be open, because an empty reason
        // never reaches the server.
        shadowOf(getMainLooper()).idle();
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.et_input_reason)).setText("还是漏水");
        d.findViewById(R.id.tv_finish_input).performClick();
        // secondaryRepair puts the record back to status 1 and stores the reason, so the reloaded
        // row reads 维修中 and the dialog closes.
        await(() -> "维修中".equals(status(rv, 2)));
        assertEquals("维修结果不满意已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }
}
