package com.example.yuhao.ecommunity.entity;

/**
 * 收藏话题结果 app/user/addCollection
 */
public class CollectTopicResult extends SimpleInfoBean {
}
