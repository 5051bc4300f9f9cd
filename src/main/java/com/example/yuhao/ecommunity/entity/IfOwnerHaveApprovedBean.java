/*
 * Carries one boolean result beside the inherited success flag and message; an unset result also
 * reads false.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 结果为真假的返回：房屋是否已认证委托 appLandlord/landlordApprove，是否是租户 app/user/checkTenantApplication
 */
public class IfOwnerHaveApprovedBean extends SimpleInfoBean {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
