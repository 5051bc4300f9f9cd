/*
 * Shows the signed-in user's points balance and links to the points record and to the
 * points-earning screen. onResume fetches the balance each time the screen comes to the front. If
 * no user is logged in, it opens LoginActivity for a result with request code 2, and
 * onActivityResult finishes this screen unless the result carries login=true. The earn-points
 * entry is gated first by review status and then by skill authentication status, both read from
 * UserStateInfoUtil.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.RNActivity;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.UserSimpleFinanceInfo;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.DialogUtil;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;

public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private RelativeLayout integralRecord;
    private RelativeLayout earnIntegral;
    private TextView tvIntegral;
    private String integral;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_integral);
        ivBack = this.findViewById(R.id.iv_back);
        integralRecord = this.findViewById(R.id.rl_integral_record);
        tvIntegral = this.findViewById(R.id.tv_integral_show);
        earnIntegral = this.findViewById(R.id.rl_earn_integral);


        ivBack.setOnClickListener(this);
        integralRecord.setOnClickListener(this);
        earnIntegral.setOnClickListener(this);

    }


    /**
     * The balance is fetched here rather than in onCreate, so it refreshes after returning from
     * the record or earning screens and after a login.
     */
    @Override
    public void onResume(){
        super.onResume();
        getUserSimpleFinanceInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_integral_record:
                Intent memberIntegralRecordIntent = new Intent(IntegralActivity.this,IntegralRecordActivity.class);
                startActivity(memberIntegralRecordIntent);
                break;
            case R.id.rl_earn_integral:
                // Only the "已实名" review status gets past this check. "审核中" shows the
                // already-submitted dialog, and any other status shows the dialog asking for
                // review.
                if(UserStateInfoUtil.getReviewStatus(EAppCommunity.context).equals("已实名")){
                    // The "未认证" skill status opens UserFixActivity on its "skill" fragment and
                    // breaks out of the switch without opening the earning screen.
                    if(UserStateInfoUtil.getMarketSkillAuthStatus(EAppCommunity.context).equals("未认证")){
                        Bundle bundle = new Bundle();
                        bundle.putString("fragmentName", "skill");
                        Intent memberSkillAuth = new Intent(IntegralActivity.this, UserFixActivity.class);
                        memberSkillAuth.putExtras(bundle);
                        startActivity(memberSkillAuth);
                        break;
                    }else if(UserStateInfoUtil.getMarketSkillAuthStatus(EAppCommunity.context).equals("待认证")){
                        DialogUtil.showUserSkillDialogSubmited(IntegralActivity.this);
                    }
                    // Reached for every skill status except "未认证", including right after the "待认证"
                    // dialog. It opens RNActivity with entrance "makePoints".
                    Bundle bundle = new Bundle();
                    bundle.putString("entrance","makePoints");
                    Intent integralIntent = new Intent(IntegralActivity.this, RNActivity.class);
                    integralIntent.putExtras(bundle);
                    startActivity(integralIntent);
                }else if(UserStateInfoUtil.getReviewStatus(EAppCommunity.context).equals("审核中")){
                    DialogUtil.showUserReviewDialogSubmited(IntegralActivity.this);
                }else{
                    DialogUtil.showNeedReviewDialog(IntegralActivity.this);
                }
                break;
        }
    }
    /**
     * Loads the points balance using the stored session as the cookie header. When not logged in,
     * it starts the login flow instead. onFail does nothing, so the balance text keeps its current
     * value.
     */
    public void getUserSimpleFinanceInfo() {
        if (UserStateInfoUtil.isUserLogin(this)) {
            ApiBuilder builder = new ApiBuilder("app/user/getUserSimpleFinanceInfo").Headers("cookie", UserStateInfoUtil.getSession(this));
            ApiClient.getInstance().doGet(builder, new CallBack<UserSimpleFinanceInfo>() {
                @Override
                public void onResponse(UserSimpleFinanceInfo data) {
                    // A response marked unsuccessful shows its message, and the displayed balance
                    // is left unchanged.
                    if(data.isSuccess()){
                        tvIntegral.setText(MoneyUtil.showMoney(data.getData().getPointsBalance()));
                    }else{
                        ToastUtil.showShort(getApplicationContext(),data.getMessage());
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            }, UserSimpleFinanceInfo.class, this);
        } else {
            Intent intent = new Intent(IntegralActivity.this, LoginActivity.class);
            // Request code 2 is the only code onActivityResult reacts to.
            startActivityForResult(intent,2);

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        // A missing result intent, or one without login=true, counts as a failed login and closes
        // this screen. Android delivers this before onResume, so a successful login is followed by
        // a fresh balance fetch.
        if(requestCode==2){
            boolean user = false;
            if(data!=null){
                user = data.getBooleanExtra("login",false);
            }
            if(!user){
                finish();
            }
        }
    }
}
