package com.example.yuhao.ecommunity.util;

/**
 * 手机号、验证码格式校验
 */
public class NumberCheckUtils {

    //大陆手机号：1 开头，第二位 3-9，共 11 位
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    //验证码：6 位数字
    public static boolean isCode(String code) {
        return code != null && code.matches("\\d{6}");
    }
}
