/*
 * Keeps the signed-in user's session in two places. The static currentUser field backs getExtend
 * and the VIP, email-binding and analyst-level checks. A preference store backs the token, login
 * flag, user ID, coins and analyst-tag getters. login writes both and logout clears both. Within
 * this class only login assigns currentUser, so whenever it is null the profile-based checks
 * report false or 0, whatever the stored flags say.
 */
package app.config;

import android.text.TextUtils;

import app.sports.model.AuthToken;
import app.ui2.SharedPrefs;

public final class UserSession {

    /**
     * In-memory copy of the last token given to login; the profile checks read this field rather
     * than the preference store.
     */
    public static AuthToken currentUser;

    /**
     * 登录
     *
     * @param token 授权 token
     */
    public static void login(AuthToken token) {
        currentUser = token;
        SharedPrefs prefs = SharedPrefs.getDefault();
        // The token must be non-null, because getToken runs on it here before saveUserInfo's null
        // check is reached. apply writes these two keys asynchronously, while saveUserInfo then
        // commits the profile keys synchronously.
        prefs.edit()
                .putString("token", token.getToken())
                .putBoolean("is_login", true)
                .apply();
        saveUserInfo(token);
    }

    /**
     * 保存用户信息
     *
     * @param token 授权 token
     */
    public static void saveUserInfo(AuthToken token) {
        // Writes nothing when the token or its profile is missing, so any earlier stored values
        // stay as they were; commit blocks until the write finishes.
        if (token != null && token.getExtend() != null) {
            AuthToken.UserProfile extend = token.getExtend();
            SharedPrefs.getDefault(true).edit()
                    .putInt("userId", extend.getUserId()) //保存用户ID
                    .putInt("coins", extend.getCoins()) //保存用户金币
                    .putInt("analyst_status", extend.getAnalystStatus()) //分析师状态
                    .putString("avatar", extend.getAvatar()) //头像
                    .putString("phone", extend.getPhone()) //手机号码
                    .putString("intro", extend.getIntro()) //简介
                    .putInt("points", extend.getPoints()) //积分
                    .putString("analystLevelTag", extend.getAnalystLevelTag()) //分析师等级
                    .commit();
        }
    }

    /**
     * 获取授权信息
     *
     * @return 授权标记
     */
    public static String getAuthorization() {
        // Example: a stored token "abc" gives "Bearer abc"; when no token was stored, the empty
        // default yields "" rather than a bare "Bearer ".
        String token = getToken();
        if (TextUtils.isEmpty(token)) return "";
        return "Bearer " + token;
    }

    /**
     * 获取金币
     *
     * @return 金币
     */
    public static int getCoins() {
        return SharedPrefs.getDefault().getInt("coins", 0);
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public static AuthToken.UserProfile getExtend() {
        return currentUser == null ? null : currentUser.getExtend();
    }

    /**
     * 获取是否需要强制登录
     *
     * @return 是否需要强制登录
     */
    public static boolean isForceLogin() {
        // Defaults to true, so forced login applies until setForceLogin(false) is called; logout
        // does not remove this key.
        return SharedPrefs.getDefault().getBoolean("force_login", true);
    }

    /**
     * 获取分析师等级 ID
     *
     * @return 分析师等级 ID
     */
    public static int getAnalystLevelId() {
        // Returns 0 when no profile is held in memory, for instance after logout.
        AuthToken.UserProfile profile = getExtend();
        return profile == null ? 0 : profile.getAnalystLevelId();
    }

    /**
     * 获取是否有分析师等级标记
     *
     * @return 是否有分析师等级标记
     */
    public static boolean hasAnalystLevelTag() {
        AuthToken.UserProfile profile = getExtend();
        return profile != null && !TextUtils.isEmpty(profile.getAnalystLevelTag());
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public static int getUserId() {
        return SharedPrefs.getDefault().getInt("userId", 0);
    }

    /**
     * 获取用户 token
     *
     * @return token
     */
    public static String getToken() {
        return SharedPrefs.getDefault().getString("token", "");
    }

    /**
     * 获取邮箱是否已绑定
     *
     * @return 邮箱是否已绑定
     */
    public static boolean isEmailBound() {
        AuthToken.UserProfile profile = getExtend();
        return profile != null && profile.getIsBindEmail() == 1;
    }

    /**
     * 获取是否已登录
     *
     * @return 是否已登录
     */
    public static boolean isLoggedIn() {
        // False when the flag was never written or was removed by logout.
        return SharedPrefs.getDefault().getBoolean("is_login", false);
    }

    /**
     * 获取是否是VIP
     *
     * @return 是否是VIP
     */
    public static boolean isVip() {
        AuthToken.UserProfile profile = getExtend();
        return profile != null && profile.getIsVip() == 1;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Clearing currentUser first makes getExtend and every check built on it return null or
        // false at once; force_login is left untouched.
        currentUser = null;
        SharedPrefs.getDefault().edit()
                .remove("token")
                .remove("is_login")
                .remove("userId")
                .remove("coins")
                .remove("analyst_status")
                .remove("avatar")
                .remove("phone")
                .remove("intro")
                .remove("tokenType")
                .remove("points")
                .remove("analystLevelTag")
                .commit();
    }

    /**
     * 获取分析师等级标记
     *
     * @return 分析师等级标记
     */
    public static String getAnalystLevelTag() {
        return SharedPrefs.getDefault().getString("analystLevelTag", "");
    }

    /**
     * 设置是否需要强制登录
     *
     * @param forceLogin 是否需要强制登录
     */
    public static void setForceLogin(boolean forceLogin) {
        SharedPrefs.getDefault(true).edit()
                .putBoolean("force_login", forceLogin)
                .commit();
    }

    /**
     * 从偏好设置存储中读取指定 key 字符串
     *
     * @param key 要读取的 key
     * @return key 对应的字符串
     */
    public static String getPreferenceString(String key) {
        // A missing key comes back as "".
        return SharedPrefs.getDefault().getString(key, "");
    }

    /**
     * 向偏好设置存储中保存字符串
     *
     * @param key   要保存的 key
     * @param value 要保存的 value
     */
    public static void putPreferenceString(String key, String value) {
        // A null key or value is ignored silently and leaves any stored value unchanged; apply
        // writes asynchronously.
        if (key == null || value == null) return;
        SharedPrefs.getDefault().edit()
                .putString(key, value)
                .apply();
    }
}
