/*
 * Collects a feedback text and a contact entry and sends them to the server's feedback endpoint. A
 * click on the send button, wired up by the view binding class, runs sendSuggest, which checks
 * that both fields are non-empty and shows a prompt toast otherwise. sendMessage then builds a GET
 * request that carries the session cookie and both values. A success reply shows the server's
 * message, opens SuccessHintActivity and closes this screen. A failure reply or a failed call only
 * shows a message and leaves the input in place.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.SuggestResultBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseToolbarActivity;

public class SuggestActivity extends BaseToolbarActivity {
    /**
     * Free-text feedback, which must be non-empty before anything is sent.
     */
    @BindView(R.id.et_suggest)
    EditText etSuggest;
    /**
     * Contact entry, sent as contactInformation and also required to be non-empty.
     */
    @BindView(R.id.et_user_link)
    EditText etUserLink;

    @OnClick(R.id.bt_suggest_send)
    void sendSuggest(){
        String feedBack = etSuggest.getText().toString();
        String phone = etUserLink.getText().toString();
        // The checks run in order, so with both fields empty only the feedback prompt appears; the
        // text is not trimmed, so a single space counts as filled in.
        if(feedBack.equals("")){
            ToastUtil.showShort(this,"请填写反馈意见");
        }else if(phone.equals("")){
            ToastUtil.showShort(this,"请填写联系方式");
        }else {
            sendMessage(feedBack,phone);
        }
    }

    private void sendMessage(String feedBack, String phone) {
        // The cookie header comes from the stored session, and the two values go as parameters
        // named remark and contactInformation.
        ApiBuilder suggestSendBuilder = new ApiBuilder()
                .Url("app/user/addFeedBack")
                .Headers("cookie", UserStateInfoUtil.getSession(this))
                .Params("remark",feedBack)
                .Params("contactInformation",phone);


        ApiClient.getInstance().doGet(suggestSendBuilder, new CallBack<SuggestResultBean>() {
            @Override
            public void onResponse(SuggestResultBean data) {
                if(data.isSuccess()){
                    ToastUtil.showShort(SuggestActivity.this,data.getMessage());
                    // The hint screen is opened before this activity finishes, so going back from
                    // the hint screen does not return to the form.
                    openActivity(SuccessHintActivity.class);
                    finish();
                }else {
                    // The activity stays open, so the user can retry with the same text.
                    ToastUtil.showShort(SuggestActivity.this,data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(SuggestActivity.this,msg);
            }
        },SuggestResultBean.class,this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout is set before initView runs, so lookups by id during setup can find
        // the views in activity_suggest.
        setContentView(R.layout.activity_suggest);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {

    }



    @Override
    protected void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.tb_suggest_setting);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The toolbar from this layout becomes the action bar; the up arrow is shown and the
        // default title is hidden, but only when a support action bar was actually set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {

    }
}
