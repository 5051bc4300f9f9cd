/*
 * Dialog that asks the user to confirm they are satisfied with a finished repair. Cancel just
 * closes it. Confirm calls sendEnsureFinishService, which sends repairProcessId to the
 * repairComplete endpoint through ApiClient, and then closes the dialog without going through the
 * reply callback. That callback shows a toast and, on success, asks the listener to refresh the
 * calling screen.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.RepairHistoryDetailBean;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;

public class RepairDetailEnsureSatisfactionDialog extends BaseRepailDetailDialog{

    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_detail_cancel_ensure)
    TextView tvDetailCancelEnsure;
    @BindView(R.id.tv_detail_ensure)
    TextView tvDetailEnsure;

    /**
     * Passes the id to the base constructor and also stores it in repairProcessId, which is the
     * only parameter of the completion request.
     */
    public RepairDetailEnsureSatisfactionDialog(Activity activity, int themeResId, RefreshViewListener REFRESHVIEWLISTENER, String TAG, String repairProcessId) {
        super(activity, themeResId, REFRESHVIEWLISTENER, TAG,repairProcessId);
        this.repairProcessId = repairProcessId;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.repair_detail_ensure_finish_service_dialog);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_detail_cancel_ensure, R.id.tv_detail_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_cancel_ensure:
                dismiss();
                break;
            case R.id.tv_detail_ensure:
                // dismiss() runs right after doGet returns, not from the callback, so the dialog
                // closes whatever the outcome; the dismiss() in the success branch then repeats on
                // a dialog that is already closed.
                sendEnsureFinishService();
                dismiss();
                break;
        }
    }

    public void sendEnsureFinishService(){
        ApiBuilder apiBuilde = new ApiBuilder().Url("app/repair/repairComplete")
                .Params("repairProcessId",repairProcessId);
        ApiClient.getInstance().doGet(apiBuilde, new CallBack<RepairHistoryDetailBean>() {
            @Override
            public void onResponse(RepairHistoryDetailBean repairHistoryDetailBean) {
                // Success refreshes the calling screen with a null argument; otherwise the
                // server's message is shown. The toasts use activity rather than the dialog, so
                // they still appear after it has closed.
                if (repairHistoryDetailBean.isSuccess()){
                    Toast.makeText(activity,"维修结果满意度已提交",Toast.LENGTH_LONG).show();
                    listener.refreshActivityView(null);
                    dismiss();
                }else {
                    Toast.makeText(activity,repairHistoryDetailBean.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure detail goes only to the debug log under TAG; the user sees the fixed
                // network toast.
                Toast.makeText(activity,"请求失败，请检查网络状况",Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFail: "+msg);
            }
        },RepairHistoryDetailBean.class,activity);
    }
}
