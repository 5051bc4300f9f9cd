package com.example.yuhao.ecommunity.entity;

/**
 * 删除话题结果 topic/deleteTopic
 */
public class DeleteTopicResult extends SimpleInfoBean {
}
