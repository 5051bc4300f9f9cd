package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.RepairRecordListBean;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailChoosePayTypeDialog;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailDissatisfactionReasonDialog;
import com.example.yuhao.ecommunity.imgpreview.RepairDetailEnsureSatisfactionDialog;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.retrofit.URLConstant;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修记录：每条记录按状态给出操作，待支付可支付，待确认可满意/不满意；弹窗回报后重新加载
 */
public class RepairMainActivity extends BaseActivity implements RefreshViewListener {
    private static final String TAG = "RepairMainActivity";
    private static final int STATUS_TO_PAY = 2;
    private static final int STATUS_TO_CONFIRM = 3;
    private static final String[] STATUS_NAMES = {"待受理", "维修中", "待支付", "待确认", "已完成"};

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvEmpty;
    private List<RepairRecordListBean.DataBean> records = new ArrayList<>();
    private RecordAdapter adapter = new RecordAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_main);
        initView();
        getRepairRecordList();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_repair_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_repair_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_layout_repair);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRepairRecordList();
            }
        });
    }

    private void getRepairRecordList() {
        ApiBuilder builder = new ApiBuilder(URLConstant.GET_REPAIR_RECORD_LIST)
                .Headers("cookie", UserStateInfoUtil.getSession(this));
        ApiClient.getInstance().doGet(builder, new CallBack<RepairRecordListBean>() {
            @Override
            public void onResponse(RepairRecordListBean data) {
                swipeRefreshLayout.setRefreshing(false);
                if (data.isSuccess()) {
                    records.clear();
                    if (data.getData() != null) {
                        records.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showShort(RepairMainActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(RepairMainActivity.this, "请求失败，请检查网络状况");
            }
        }, RepairRecordListBean.class, this);
    }

    //弹窗完成支付或提交评价后刷新列表
    @Override
    public void refreshActivityView(Bundle bundle) {
        getRepairRecordList();
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            final RepairRecordListBean.DataBean record = records.get(position);
            int status = record.getStatus();
            holder.tvProject.setText(record.getRepairProject());
            holder.tvStatus.setText(status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
            holder.tvTime.setText(record.getCreateTime());
            holder.tvAmount.setText(record.getAmount() == null ? "" : "维修费用：￥" + MoneyUtil.showMoney(record.getAmount()));
            holder.tvPay.setVisibility(status == STATUS_TO_PAY ? View.VISIBLE : View.GONE);
            holder.tvSatisfied.setVisibility(status == STATUS_TO_CONFIRM ? View.VISIBLE : View.GONE);
            holder.tvDissatisfied.setVisibility(status == STATUS_TO_CONFIRM ? View.VISIBLE : View.GONE);
            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RepairDetailChoosePayTypeDialog(RepairMainActivity.this, R.style.RoundDialog, RepairMainActivity.this,
                            TAG, record.getRepairProcessId(), record.getAmount()).show();
                }
            });
            holder.tvSatisfied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RepairDetailEnsureSatisfactionDialog(RepairMainActivity.this, R.style.RoundDialog, RepairMainActivity.this,
                            TAG, record.getRepairProcessId()).show();
                }
            });
            holder.tvDissatisfied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RepairDetailDissatisfactionReasonDialog(RepairMainActivity.this, R.style.RoundDialog, RepairMainActivity.this,
                            TAG, record.getRepairProcessId()).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    private static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tvProject;
        TextView tvStatus;
        TextView tvTime;
        TextView tvAmount;
        TextView tvPay;
        TextView tvSatisfied;
        TextView tvDissatisfied;

        RecordHolder(View itemView) {
            super(itemView);
            tvProject = itemView.findViewById(R.id.tv_repair_project);
            tvStatus = itemView.findViewById(R.id.tv_repair_status);
            tvTime = itemView.findViewById(R.id.tv_repair_time);
            tvAmount = itemView.findViewById(R.id.tv_repair_amount);
            tvPay = itemView.findViewById(R.id.tv_repair_pay);
            tvSatisfied = itemView.findViewById(R.id.tv_repair_satisfied);
            tvDissatisfied = itemView.findViewById(R.id.tv_repair_dissatisfied);
        }
    }
}
