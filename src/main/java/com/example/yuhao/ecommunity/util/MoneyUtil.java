/*
 * Formats money amounts as text with exactly two decimal places, either from a double or from a
 * numeric string.
 */
package com.example.yuhao.ecommunity.util;

import java.text.DecimalFormat;

/**
 * 金额显示：保留两位小数
 */
public class MoneyUtil {

    public static String showMoney(double money) {
        // For example, 12.5 becomes "12.50" and 3 becomes "3.00". Extra digits are rounded by
        // DecimalFormat's default half-even rule.
        return new DecimalFormat("0.00").format(money);
    }

    public static String showMoney(String money) {
        try {
            return showMoney(Double.parseDouble(money));
        } catch (NumberFormatException | NullPointerException e) {
            return money;
        }
    }
}
