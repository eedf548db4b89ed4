package app.account

import android.content.Context

/**
 * The signed-in user as the login screens store it: LoginHelper.saveLoginInfo writes the access
 * token to base_userinfo and the refresh token and expiry to dratetia_userinfo; saveUserInfo writes
 * user_id, nick_name, avatar and phone to base_userinfo. A user is logged in while an access token
 * is stored.
 */
object LoginChecker {
    private const val USER_PREFS = "base_userinfo"
    private const val TOKEN_PREFS = "dratetia_userinfo"

    @JvmStatic
    fun getInstance(): LoginChecker = this

    private fun read(context: Context?, key: String): String {
        if (context == null) return ""
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    @JvmStatic
    fun isLoggedIn(activity: Context?): Boolean = read(activity, "ac_token").isNotEmpty()

    @JvmStatic
    fun isLogin(context: Context?): Boolean = isLoggedIn(context)

    @JvmStatic
    fun getLoginState(context: Context?): Boolean = isLoggedIn(context)

    /** Without a stored remind setting the reminder follows the login state. */
    @JvmStatic
    fun isRemindEnabled(context: Context?): Boolean = isLoggedIn(context)

    @JvmStatic
    fun getToken(context: Context?): String = read(context, "ac_token")

    @JvmStatic
    fun token(context: Context?): String = getToken(context)

    @JvmStatic
    fun getSessionToken(context: Context?): String = getToken(context)

    @JvmStatic
    fun getWebToken(context: Context?): String = getToken(context)

    @JvmStatic
    fun getUserId(context: Context?): String = read(context, "user_id")

    @JvmStatic
    fun getUid(context: Context?): String = getUserId(context)

    @JvmStatic
    fun uid(context: Context?): String = getUserId(context)

    @JvmStatic
    fun getNickName(context: Context?): String = read(context, "nick_name")

    @JvmStatic
    fun getNickname(context: Context?): String = getNickName(context)

    @JvmStatic
    fun nickname(context: Context?): String = getNickName(context)

    @JvmStatic
    fun getUserName(context: Context?): String = getNickName(context)

    @JvmStatic
    fun getAvatarUrl(context: Context?): String = read(context, "avatar")

    @JvmStatic
    fun getAvatar(context: Context?): String = getAvatarUrl(context)

    @JvmStatic
    fun avatar(context: Context?): String = getAvatarUrl(context)

    @JvmStatic
    fun getPhone(context: Context?): String = read(context, "phone")

    @JvmStatic
    fun getPhoneNumber(context: Context?): String = getPhone(context)

    @JvmStatic
    fun getLoginPhone(context: Context?): String = getPhone(context)

    @JvmStatic
    fun getLoggedPhone(context: Context?): String = getPhone(context)

    /** The phone stays after logout, so the login screens can offer it again. */
    @JvmStatic
    fun getSavedPhone(context: Context?): String = getPhone(context)

    @JvmStatic
    fun saveLoginInfo(context: Context, acToken: String?, rfToken: String?, expire: Long) {
        require(!acToken.isNullOrEmpty()) { "acToken or rfToken is empty" }
        context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit().putString("ac_token", acToken).apply()
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit().putString("rf_token", rfToken)
            .putLong("token_expire", expire).apply()
    }

    @JvmStatic
    fun saveNewUser(context: Context, isNew: Boolean) {
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit().putBoolean("new_user", isNew).apply()
    }

    @JvmStatic
    fun saveNewUserFlag(context: Context, isNew: Boolean) = saveNewUser(context, isNew)

    @JvmStatic
    fun saveUserType(context: Context, isNew: Boolean) = saveNewUser(context, isNew)

    @JvmStatic
    fun notifyNewUser(context: Context, isNew: Boolean) = saveNewUser(context, isNew)

    /** Drops the tokens and the user's profile; the phone is kept for the next login. */
    @JvmStatic
    fun logout(context: Context?) {
        if (context == null) return
        context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
            .remove("ac_token").remove("user_id").remove("nick_name").remove("avatar").apply()
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit()
            .remove("rf_token").remove("token_expire").remove("new_user").apply()
    }
}
