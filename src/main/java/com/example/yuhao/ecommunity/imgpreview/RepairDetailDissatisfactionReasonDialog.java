/*
 * Dialog that collects the user's reason for being dissatisfied with a repair and submits it as a
 * secondary-repair request. onViewClicked handles the cancel and finish buttons. Finish reads the
 * text field and, if it is non-empty, calls sendSecondaryRepair, which issues a GET through
 * ApiClient; on success it asks the listener to refresh and closes the dialog. The @BindView
 * fields are filled by RepairDetailDissatisfactionReasonDialog_ViewBinding and are null outside
 * that binding's lifetime.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class RepairDetailDissatisfactionReasonDialog extends BaseRepailDetailDialog {

    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.et_input_reason)
    EditText etInputReason;
    @BindView(R.id.v_spaceLine)
    View vSpaceLine;
    @BindView(R.id.tv_cancel_input)
    TextView tvCancelInput;
    @BindView(R.id.tv_finish_input)
    TextView tvFinishInput;
    @BindView(R.id.ll_bootom)
    LinearLayout llBooto;
    @BindView(R.id.rl_dissatisfied_dialog)
    RelativeLayout rlDissatisfiedDialog;




    /**
     * Passes repaiProcessdId to the base constructor and also stores it in repairProcessId, which
     * sendSecondaryRepair sends as the request parameter.
     */
    public RepairDetailDissatisfactionReasonDialog(@NonNull Activity activity, int themeResId, RefreshViewListener REFRESHVIEWLISTENER, String TAG,String repaiProcessdId) {
        super(activity, themeResId, REFRESHVIEWLISTENER, TAG,repaiProcessdId);
        this.repairProcessId = repaiProcessdId;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.repair_detail_dissatisfied_reason_dialog);
        // Keeps the keyboard hidden when the dialog first shows and resizes the window to make
        // room once the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel_input, R.id.tv_finish_input})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_input:
                dismiss();
                break;
            case R.id.tv_finish_input:
                // Only an exactly empty string is rejected; input such as "  " passes the check
                // and is sent as the reason.
                String reasonCotent = String.valueOf(etInputReason.getText()) + "";
                if (!reasonCotent.equals("")) {
                    sendSecondaryRepair(reasonCotent);
                } else {
                    // The dialog stays open so the user can enter a reason and press finish again.
                    Toast.makeText(activity, "原因不能为空", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void sendSecondaryRepair(String reasonCotent) {
        // Built fresh on each submit with the stored repairProcessId and the reason text that
        // passed the empty check.
        ApiBuilder apiBuilde = new ApiBuilder().Url("app/repair/secondaryRepair")
                .Params("repairProcessId",repairProcessId)
                .Params("reason",reasonCotent);
        ApiClient.getInstance().doGet(apiBuilde, new CallBack<RepairHistoryDetailBean>() {
            @Override
            public void onResponse(RepairHistoryDetailBean repairHistoryDetailBean) {
                // On success the calling screen is refreshed with a null argument and the dialog
                // closes. When the server rejects the request, its message is shown and the dialog
                // stays open for another try.
                if (repairHistoryDetailBean.isSuccess()){
                    Toast.makeText(activity,"维修结果不满意已提交",Toast.LENGTH_LONG).show();
                    listener.refreshActivityView(null);
                    dismiss();
                }else {
                    Toast.makeText(activity,repairHistoryDetailBean.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(String msg) {
                // On transport failure the dialog also stays open; the failure detail goes only to
                // the debug log under TAG.
                Toast.makeText(activity,"请求失败，请检查网络状况",Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFail: "+msg);
            }
        },RepairHistoryDetailBean.class,activity);
    }
}
