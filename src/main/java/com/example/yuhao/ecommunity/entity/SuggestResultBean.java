package com.example.yuhao.ecommunity.entity;

/**
 * 意见反馈结果 app/user/addFeedBack
 */
public class SuggestResultBean extends SimpleInfoBean {
}
