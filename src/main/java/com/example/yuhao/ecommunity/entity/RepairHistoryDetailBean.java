package com.example.yuhao.ecommunity.entity;

/**
 * 报修处理结果 app/repair/repairComplete、app/repair/secondaryRepair
 */
public class RepairHistoryDetailBean extends SimpleInfoBean {
}
