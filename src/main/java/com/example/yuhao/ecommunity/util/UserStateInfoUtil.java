/*
 * Stores and reads the logged-in user's data through SharedPerferenceUtil under fixed keys. A
 * login writes all user fields and sets the login flag. A logout clears them, keeping the default
 * community id and the ignored update version. Each getter returns "", false or 0 when its key is
 * missing.
 */
package com.example.yuhao.ecommunity.util;

import android.content.Context;

import com.example.yuhao.ecommunity.entity.UserLoginBean;

/**
 * 用户登录信息（保存在 SharedPreferences 中）：session、用户 id、token、手机号、实名和技能认证状态，
 * 以及默认小区和忽略更新的版本号
 */
public class UserStateInfoUtil {
    /**
     * These key strings name entries in the shared preferences file, so renaming one makes values
     * saved under the old name unreadable.
     */
    private static final String KEY_IS_LOGIN = "user_is_login";
    private static final String KEY_SESSION = "user_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_REVIEW_STATUS = "user_review_status";
    private static final String KEY_MARKET_SKILL_AUTH_STATUS = "user_market_skill_auth_status";
    private static final String KEY_SKILL_REVIEW = "user_skill_review";
    private static final String KEY_DEFAULT_COMMUNITY_ID = "default_community_id";
    private static final String KEY_IGNORE_VERSION_CODE = "ignore_version_code";

    /**
     * 登录成功后保存用户信息
     */
    public static void setUserStateInfo(Context context, UserLoginBean.DataBean data) {
        // Fields are written one by one with separate apply() calls. The login flag is written
        // last, after all the user data.
        SharedPerferenceUtil.setParam(context, KEY_SESSION, data.getSession());
        SharedPerferenceUtil.setParam(context, KEY_USER_ID, data.getId());
        SharedPerferenceUtil.setParam(context, KEY_TOKEN, data.getToken());
        SharedPerferenceUtil.setParam(context, KEY_PHONE, data.getPhone());
        SharedPerferenceUtil.setParam(context, KEY_REVIEW_STATUS, data.getReviewStatus());
        SharedPerferenceUtil.setParam(context, KEY_MARKET_SKILL_AUTH_STATUS, data.getMarketSkillAuthStatus());
        SharedPerferenceUtil.setParam(context, KEY_SKILL_REVIEW, data.isUserSkillReview());
        // The login flag is what isUserLogin reads.
        SharedPerferenceUtil.setParam(context, KEY_IS_LOGIN, true);
    }

    /**
     * 退出登录或 session 失效：清除登录信息（默认小区和忽略的版本号保留）
     */
    public static void clearUserInfo(Context context) {
        // The flag is set to false first, so isUserLogin already reports logged out while the
        // remaining fields are being cleared.
        SharedPerferenceUtil.setParam(context, KEY_IS_LOGIN, false);
        // Writing null removes the key, so the getters below fall back to "".
        SharedPerferenceUtil.setParam(context, KEY_SESSION, null);
        SharedPerferenceUtil.setParam(context, KEY_USER_ID, null);
        SharedPerferenceUtil.setParam(context, KEY_TOKEN, null);
        SharedPerferenceUtil.setParam(context, KEY_PHONE, null);
        SharedPerferenceUtil.setParam(context, KEY_REVIEW_STATUS, null);
        SharedPerferenceUtil.setParam(context, KEY_MARKET_SKILL_AUTH_STATUS, null);
        // Skill review is reset to false rather than removed. Its getter returns false either way.
        SharedPerferenceUtil.setParam(context, KEY_SKILL_REVIEW, false);
    }

    public static boolean isUserLogin(Context context) {
        // The cast to boolean works because the Boolean default selects getBoolean.
        return (boolean) SharedPerferenceUtil.getParam(context, KEY_IS_LOGIN, false);
    }

    /**
     * 放在请求头 cookie 中的 session，未登录为 ""
     */
    public static String getSession(Context context) {
        // The "" default makes getParam read this key as a string.
        return (String) SharedPerferenceUtil.getParam(context, KEY_SESSION, "");
    }

    /**
     * The value is read back as a String, so it depends on setUserStateInfo having stored getId()
     * as text.
     */
    public static String getUserId(Context context) {
        return (String) SharedPerferenceUtil.getParam(context, KEY_USER_ID, "");
    }

    public static String getUserToker(Context context) {
        return (String) SharedPerferenceUtil.getParam(context, KEY_TOKEN, "");
    }

    public static String getUserPhone(Context context) {
        return (String) SharedPerferenceUtil.getParam(context, KEY_PHONE, "");
    }

    /**
     * 实名状态："已实名"、"审核中"，其他为未实名
     */
    public static String getReviewStatus(Context context) {
        return (String) SharedPerferenceUtil.getParam(context, KEY_REVIEW_STATUS, "");
    }

    /**
     * 技能认证状态："未认证"、"待认证"、"已认证"
     */
    public static String getMarketSkillAuthStatus(Context context) {
        return (String) SharedPerferenceUtil.getParam(context, KEY_MARKET_SKILL_AUTH_STATUS, "");
    }

    public static boolean isUserSkillReview(Context context) {
        return (boolean) SharedPerferenceUtil.getParam(context, KEY_SKILL_REVIEW, false);
    }

    public static String getDefaultCommunityId(Context context) {
        return (String) SharedPerferenceUtil.getParam(context, KEY_DEFAULT_COMMUNITY_ID, "");
    }

    public static void setDefaultCommunityId(Context context, String communityId) {
        SharedPerferenceUtil.setParam(context, KEY_DEFAULT_COMMUNITY_ID, communityId);
    }

    /**
     * Returns 0 when no version has been ignored yet.
     */
    public static int getIgnoreVersionCode(Context context) {
        return (int) SharedPerferenceUtil.getParam(context, KEY_IGNORE_VERSION_CODE, 0);
    }

    /**
     * Stored as an int because the argument is an int, which matches the Integer default used when
     * reading.
     */
    public static void setIgnoreVersionCode(Context context, int versionCode) {
        SharedPerferenceUtil.setParam(context, KEY_IGNORE_VERSION_CODE, versionCode);
    }
}
