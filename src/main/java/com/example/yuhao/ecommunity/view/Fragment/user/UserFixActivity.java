/*
 * Hosts the user-profile editing pages and picks one by the "fragmentName" extra. "bound" and
 * "address" load a fragment into fl_user_fix_container. Any other value, including a missing one,
 * shows a plain page whose title comes from getTitleOf and whose back arrow finishes the activity.
 */
package com.example.yuhao.ecommunity.view.Fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 修改用户资料的页面：按 "fragmentName" 在 fl_user_fix_container 中打开对应的页面，
 * "bound" 绑定手机号，"address" 绑定房屋；其他名字只显示一个带标题的空页面。
 */
public class UserFixActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fix);
        String fragmentName = getIntent().getStringExtra("fragmentName");
        if (fragmentName == null) {
            // A switch on a null String would throw, so a missing name becomes an empty string and
            // leads to the plain page with the default title.
            fragmentName = "";
        }
        Fragment fragment = null;
        switch (fragmentName) {
            case "bound":
                fragment = new BoundPhoneFragment();
                break;
            case "address":
                fragment = new ChangeAddressFragment();
                break;
        }
        if (fragment == null) {
            findViewById(R.id.ll_user_fix_plain).setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(R.id.tv_user_fix_title);
            tvTitle.setText(getTitleOf(fragmentName));
            findViewById(R.id.iv_user_fix_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return;
        }
        // After recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            // The chosen page receives all of this activity's intent extras as its arguments,
            // "fragmentName" included.
            fragment.setArguments(getIntent().getExtras());
            // 第一页不进返回栈，后面的步骤由各页面用 openFragment 打开
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_user_fix_container, fragment)
                    .commit();
        }
    }

    private String getTitleOf(String fragmentName) {
        switch (fragmentName) {
            case "skill":
                return "技能认证";
            case "identifyUser":
                return "实名认证";
            case "name":
                return "修改昵称";
            case "mail":
                return "修改邮箱";
            case "ownerAuthentication":
                return "房东认证";
            // Unknown names, including the empty string from a missing extra, get this title.
            default:
                return "个人资料";
        }
    }
}
