/*
 * Shows the signed-in user's repair records in a pull-to-refresh list and turns each record's
 * status into the actions it allows. BaseListActivity owns the list: initList builds it and calls
 * getList, getList fetches with the session cookie and passes the result to showList, and convert
 * fills one row. Row buttons reach the adapter's child-click listener, which opens one of three
 * dialogs. Each dialog is handed this activity, TAG and the record's repair process id.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.RepairRecordListBean;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailChoosePayTypeDialog;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailDissatisfactionReasonDialog;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailEnsureSatisfactionDialog;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.retrofit.URLConstant;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseListActivity;

/**
 * 报修记录：每条记录按状态给出操作，待支付可支付，待确认可满意/不满意；弹窗回报后重新加载
 */
public class RepairMainActivity extends BaseListActivity<RepairRecordListBean.DataBean> {
    private static final String TAG = "RepairMainActivity";
    /**
     * Status codes index into STATUS_NAMES: 2 is the to-pay entry and 3 the to-confirm entry,
     * matching the labels at those positions.
     */
    private static final int STATUS_TO_PAY = 2;
    private static final int STATUS_TO_CONFIRM = 3;
    /**
     * Indexed directly by the server status, so the order must match the codes 0 to 4.
     */
    private static final String[] STATUS_NAMES = {"待受理", "维修中", "待支付", "待确认", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.activity_repair_main, R.layout.item_repair_record,
                R.id.tv_repair_empty, R.id.rv_repair_record, R.id.swipe_layout_repair);
        // Set after initList because the adapter is created there. Clicks arrive only from the
        // views registered by addOnClickListener in convert, and the clicked view's id selects the
        // dialog.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            RepairRecordListBean.DataBean record = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_repair_pay:
                    // The pay dialog is the only one given the amount; all three get the repair
                    // process id of the clicked record.
                    new RepairDetailChoosePayTypeDialog(this, R.style.RoundDialog, this,
                            TAG, record.getRepairProcessId(), record.getAmount()).show();
                    break;
                case R.id.tv_repair_satisfied:
                    new RepairDetailEnsureSatisfactionDialog(this, R.style.RoundDialog, this,
                            TAG, record.getRepairProcessId()).show();
                    break;
                case R.id.tv_repair_dissatisfied:
                    new RepairDetailDissatisfactionReasonDialog(this, R.style.RoundDialog, this,
                            TAG, record.getRepairProcessId()).show();
                    break;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairRecordListBean.DataBean record) {
        int status = record.getStatus();
        // One visibility value drives both confirm buttons, so they are always shown or hidden
        // together.
        int toConfirm = status == STATUS_TO_CONFIRM ? View.VISIBLE : View.GONE;
        helper.setText(R.id.tv_repair_project, record.getRepairProject());
        // Out-of-range codes show an empty label instead of throwing: status 4 shows the last
        // name, while status 5 or -1 shows nothing.
        helper.setText(R.id.tv_repair_status, status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
        helper.setText(R.id.tv_repair_time, record.getCreateTime());
        // A null amount leaves the fee text empty; otherwise the label is put in front of the
        // MoneyUtil-formatted amount.
        helper.setText(R.id.tv_repair_amount, record.getAmount() == null ? "" : "维修费用：￥" + MoneyUtil.showMoney(record.getAmount()));
        // Visibility is set both ways on every bind because recycled rows keep whatever a previous
        // record set.
        helper.getView(R.id.tv_repair_pay).setVisibility(status == STATUS_TO_PAY ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_repair_satisfied).setVisibility(toConfirm);
        helper.getView(R.id.tv_repair_dissatisfied).setVisibility(toConfirm);
        // Registers the three buttons for the child-click listener set in onCreate. GONE buttons
        // cannot be tapped, so a record only reaches the dialogs its status allows.
        helper.addOnClickListener(R.id.tv_repair_pay, R.id.tv_repair_satisfied, R.id.tv_repair_dissatisfied);
    }

    @Override
    protected void getList() {
        // GET with the saved session as the cookie header, so the server returns this user's
        // records.
        ApiBuilder builder = new ApiBuilder(URLConstant.GET_REPAIR_RECORD_LIST)
                .Headers("cookie", UserStateInfoUtil.getSession(this));
        ApiClient.getInstance().doGet(builder, new CallBack<RepairRecordListBean>() {
            @Override
            public void onResponse(RepairRecordListBean data) {
                // The server's success flag and message are passed through; showList only replaces
                // rows on success.
                showList(data.isSuccess(), data.getMessage(), data.getData());
            }

            @Override
            public void onFail(String msg) {
                // On network failure a fixed hint replaces the callback message, and the current
                // rows stay as they were.
                showList(false, "请求失败，请检查网络状况", null);
            }
        }, RepairRecordListBean.class, this);
    }
}
