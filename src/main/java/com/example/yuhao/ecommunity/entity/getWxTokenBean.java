package com.example.yuhao.ecommunity.entity;

/**
 * 微信 sns/oauth2/access_token 的返回（没有字段被读取）
 */
public class getWxTokenBean {
}
