/*
 * Answers calls that other modules make on the app module exported as "app". It opens app screens
 * by intent, starts and tears down login through LoginManager, and reads city, phone and car data
 * from the app's cache, account and car stores. Login results go back to the caller through
 * LoginCallbackAdapter. User fields sent after a password reset or a phone binding are written to
 * the preferences file that userPrefs opens.
 */
package com.dratetia.rentaria.courier

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.violation.car2.LoginManager
import app.cache.CacheProvider
import courier.core.module.CourierModule
import courier.core.module.ModuleInitTask
import com.dratetia.rentaria.App
import com.dratetia.rentaria.activity.CommonBrowserActivity
import com.dratetia.rentaria.activity.car.AddCarActivity
import com.dratetia.rentaria.activity.car.CarSelectActivity
import com.dratetia.support.courier.annotation.CourierExported

@CourierExported("app")
class AppCourierServer : CourierModule {
    override fun onApplication(data: String?) {
    }

    fun doBind(context: Context?, passive: Boolean, callBack: ModuleInitTask?) {

    }

    fun loginDestroy() {
        LoginManager.listener = null
        LoginManager.unregister()
    }

    override fun onAppStart() {

    }

    override fun onAppExit() {

    }

    fun isPrePublishEvn(): Boolean {
        return false
    }

    fun isTestEvn(): Boolean {
        return false
    }

    /**
     * Opens CommonBrowserActivity with the url and title under the news_url and news_title extras;
     * either may be null and is passed on as is.
     */
    fun openUrl(context: Context, url: String?, title: String?) {
        val intent = Intent(context, CommonBrowserActivity::class.java)
        intent.putExtra("news_url", url)
        intent.putExtra("news_title", title)

        // Only an Application context gets the flag; an Activity context starts the browser in its
        // own task.
        if (context is Application) {
            // startActivity from non-Activity context, so the FLAG_ACTIVITY_NEW_TASK must be added.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * Only an Activity can get a result back, so requestCode is used only there; any other context
     * starts AddCarActivity in a new task, and no result comes back.
     */
    fun enterAddNewCarActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, AddCarActivity::class.java)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Needs an Activity because the chosen car is returned through onActivityResult under
     * requestCode.
     */
    fun enterCarSelect(activity: Activity, title: String?, requestCode: Int) {
        val intent = Intent(activity, CarSelectActivity::class.java)
        intent.putExtra("title", title)
        activity.startActivityForResult(intent, requestCode)
    }

    fun isVip(): Boolean {
        return false
    }

    fun getCityCode(): String? {
        return CacheProvider.getCityCode(App.getAppContext())
    }

    /**
     * The callback is wrapped so that LoginManager's success or cancel reaches it as CourierData;
     * a null callback is passed on as null.
     */
    fun doLogin(context: Context, comeFrom: String?, passive: Boolean, callback: ModuleInitTask?) {
        LoginManager
                .requireLogin(context, callback?.run { LoginCallbackAdapter(this) })
    }

    fun loginCancel() {}

    fun getFeedbackPhone(): String? = app.account.LoginChecker.getPhone(App.getAppContext())

    fun getCarNumber(): List<String> = app.carinfo.CarInfoDao.instance.queryCars(100).map { it.carNumber }

    /**
     * Keyed by car number from the same query that getCarNumber uses. If two cars share a number,
     * the later one wins because associate keeps the last pair. A missing modelId becomes an empty
     * photoId.
     */
    fun getBisCarInfo(): Map<String, Map<String, String>> = app.carinfo.CarInfoDao.instance.queryCars(100)
        .associate { it.carNumber to mapOf("type" to it.carNumberType.code, "photoId" to (it.modelId ?: "")) }
    fun loginSuccess(data: String?) {}

    /** The login module reset the password and signed the user in: the user it names is kept as a login keeps it. */
    fun resetPwdSuccess(userInfo: String?) {
        // Null or unparsable input yields no JSONObject, and the method returns without touching
        // the preferences.
        val info = runCatching { org.json.JSONObject(userInfo.orEmpty()) }.getOrNull() ?: return
        val prefs = userPrefs().edit()
        // Each JSON field maps to a preference key. optString gives an empty value for a missing
        // field, so only fields with text overwrite what is stored; for example,
        // {"uid":"7","nick":""} updates user_id only.
        mapOf("uid" to "user_id", "nick" to "nick_name", "avatar" to "avatar", "phone" to "phone").forEach { (name, key) ->
            info.optString(name).takeIf { it.isNotEmpty() }?.let { prefs.putString(key, it) }
        }
        // All the puts are saved by one apply, which updates memory at once and writes to disk in
        // the background.
        prefs.apply()
    }

    /** The login module bound a phone to the signed-in account: the app shows that phone from now on. */
    fun bindSuccess(userInfo: Map<String, Any>?, phone: String?) {
        // Only the phone argument is stored, and userInfo is not read. It shares the phone key
        // with resetPwdSuccess, so whichever runs last decides the stored phone.
        if (!phone.isNullOrEmpty()) userPrefs().edit().putString("phone", phone).apply()
    }

    /**
     * Both writers above use this file, and MODE_PRIVATE keeps it to this app.
     */
    private fun userPrefs() = App.getAppContext().getSharedPreferences("base_userinfo", Context.MODE_PRIVATE)

    override fun handleScheme(context: Context, uri: Uri): Boolean {
        return false
    }

    override fun handleScheme(context: Context, uri: Uri, extra: Bundle?): Boolean {
        return false
    }
}
