/*
 * Shows the user's profile and routes each edit action to another page. Views and click handlers
 * are bound by ButterKnife in onCreate and released in onDestroy. onResume reloads everything, so
 * returning from an edit page shows the new values. Auth statuses and the phone number come from
 * locally saved login state and appear at once; a GET with the session cookie then fills nickname,
 * phone, email and address. Most edit actions open UserFixActivity with a fragmentName extra that
 * names the form to show.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.AppUserInfoBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息：头像、昵称、手机号、邮箱、地址、实名和技能认证状态，以及各项的修改入口。
 * 控件和点击由 UserInfoActivity_ViewBinding 绑定。
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate and null before that; showUserInfo relies on
     * onResume coming after onCreate.
     */
    CircleImageView cirUserHead;
    TextView userNameView;
    TextView userPhoneView;
    TextView userMailView;
    TextView userAddressView;
    TextView userIdentifyView;
    TextView userSkillView;
    /**
     * Kept so the binding can be undone in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        findViewById(R.id.iv_user_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 从修改页面回来时重新显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }

    /**
     * 实名和技能认证状态取自登录时保存的数据，其余取自 app/user/getAppUserInfo
     */
    private void showUserInfo() {
        String reviewStatus = UserStateInfoUtil.getReviewStatus(this);
        // An empty saved status shows the not-verified label instead of a blank field; the skill
        // status below follows the same rule.
        userIdentifyView.setText(reviewStatus.equals("") ? "未实名" : reviewStatus);
        String skillStatus = UserStateInfoUtil.getMarketSkillAuthStatus(this);
        userSkillView.setText(skillStatus.equals("") ? "未认证" : skillStatus);
        // The locally saved phone is shown first and replaced by the server's value when the
        // request succeeds.
        userPhoneView.setText(UserStateInfoUtil.getUserPhone(this));

        ApiBuilder builder = new ApiBuilder("app/user/getAppUserInfo")
                .Headers("cookie", UserStateInfoUtil.getSession(this));
        ApiClient.getInstance().doGet(builder, new CallBack<AppUserInfoBean>() {
            @Override
            public void onResponse(AppUserInfoBean data) {
                // On success all four fields are overwritten. On a failed result only a toast
                // appears, and the locally filled fields stay.
                if (data.isSuccess()) {
                    userNameView.setText(data.getData().getNickName());
                    userPhoneView.setText(data.getData().getPhone());
                    userMailView.setText(data.getData().getEmail());
                    userAddressView.setText(data.getData().getAddress());
                } else {
                    ToastUtil.showShort(UserInfoActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // A network failure keeps whatever was shown before.
                ToastUtil.showShort(UserInfoActivity.this, "请求服务器失败!");
            }
        }, AppUserInfoBean.class, this);
    }

    /**
     * Both avatar entries only show a toast; the avatar is never changed here.
     */
    void upLoadPic() {
        ToastUtil.showShort(this, "暂不支持修改头像");
    }

    void upLoadPicBtn() {
        ToastUtil.showShort(this, "暂不支持修改头像");
    }

    void changeName() {
        openUserFix("name");
    }

    void changeMail() {
        openUserFix("mail");
    }

    void changePhone() {
        // Changing the phone opens the form named "bound", not "phone".
        openUserFix("bound");
    }

    void changeAddress() {
        openUserFix("address");
    }

    /**
     * 房东认证：我的房屋（认证状态列表）
     */
    void identifyHouseOwner() {
        // The house owner entry goes to HouseListActivity instead of UserFixActivity.
        startActivity(new Intent(this, HouseListActivity.class));
    }

    void identifySkil() {
        openUserFix("skill");
    }

    void identifyUser() {
        openUserFix("identifyUser");
    }

    /**
     * The edit entries differ only in the fragmentName value passed here.
     */
    private void openUserFix(String fragmentName) {
        Intent intent = new Intent(this, UserFixActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; bound views must not be used after this.
        unbinder.unbind();
    }
}
