package com.example.yuhao.ecommunity.entity;

/**
 * 用户绑定的房屋 app/house/getBoundHouse，与已绑定的小区结构相同（按小区列出）
 */
public class GetBoundHouseBean extends BoundCommunityBean {
}
