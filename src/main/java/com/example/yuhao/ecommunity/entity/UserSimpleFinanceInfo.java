/*
 * Server reply for the user's points and account balance; callers first check the inherited
 * isSuccess(), then read the nested DataBean.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 用户积分和余额 app/user/getUserSimpleFinanceInfo
 */
public class UserSimpleFinanceInfo extends SimpleInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both amounts are doubles and are compared directly against the parsed order amount by
         * the pay-type dialog.
         */
        private double pointsBalance;
        private double balance;

        public double getPointsBalance() {
            return pointsBalance;
        }

        public void setPointsBalance(double pointsBalance) {
            this.pointsBalance = pointsBalance;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
