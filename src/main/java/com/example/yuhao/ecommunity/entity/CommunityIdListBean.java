package com.example.yuhao.ecommunity.entity;

/**
 * 用户所在小区 app/user/getCommunityIdByUser，与已绑定的小区结构相同
 */
public class CommunityIdListBean extends BoundCommunityBean {
}
