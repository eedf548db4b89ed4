/*
 * Runs a QQ login through the Tencent SDK and hands the result to a ShareListener. start calls
 * loginByQQ, which checks that QQ is installed at version COMP_LOGIN or newer; if not, it shows
 * the SDK dialog and reports a cancel, otherwise it creates mTencent and starts login. The SDK
 * answers through onActivityResult, which picks a listener by request code. BaseUiListener stores
 * the returned token, sets it on mTencent and requests the user info, and TokenSuccessListener
 * merges that reply into mExtras before posting SuccessRunnable. mTencent is assigned only when
 * login actually starts, so token handling must not run before that.
 */
package app.share.wechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.pay.PayUtils
import api.login.ShareConfig
import api.login.ShareListener
import api.login.ShareManager
import app.login.model.ShareData
import app.login.model.ShareResult
import app.core.share.util.ToastUtil
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.open.TDialog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONException
import org.json.JSONObject

open class QQLoginHandler(
    activity: Activity,
    listener: ShareListener?,
    configure: ShareConfig,
    type: Int
) : ShareRequest(activity, listener, configure, type, activity.applicationContext) {

    /**
     * Plain listener: on success it posts SuccessRunnable with no extras.
     */
    private val mUiListener = QQUiListener()
    /**
     * Token listener: parses the token and goes on to fetch user info; built from the
     * constructor's type and listener.
     */
    private val mBaseUiListener = BaseUiListener(type, listener)

    /**
     * Shared by token parsing and the user-info reply, so both sets of keys end up in one bundle.
     */
    private var mExtras: Bundle? = null

    private lateinit var mTencent: Tencent

    companion object {
        private const val QQ_PACKAGE = "com.tencent.mobileqq"
        private const val COMP_LOGIN = "4.1"

        private val cacheDir = PayUtils.getCacheDirectory().toString() +
                "/" + "dratetia" + "/" + "clshare/qq/"

        /**
         * Returns -1, 0 or 1 by comparing dot-separated numeric parts in order. Example: "4.1.0"
         * vs "4.1" matches on both shared parts, then the first has a part left, giving 1; "3.9"
         * vs "4.1" gives -1 at the first part. A null first version counts as smaller, and a
         * non-numeric part falls back to plain string comparison.
         */
        private fun compareVersion(version1: String?, version2: String?): Int {
            if (version1 == null) {
                return -1
            }
            // 注意此处为正则匹配，不能用".";
            val versions1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // dropLastWhile removes empty pieces left by a trailing dot, so "4.1." compares like
            // "4.1".
            val versions2 = version2!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var i = 0
            try {
                // compare the numeric parts pairwise until one differs
                while (i < versions1.size && i < versions2.size) {
                    val part1 = Integer.parseInt(versions1[i])
                    val part2 = Integer.parseInt(versions2[i])
                    if (part1 < part2) {
                        return -1
                    }
                    if (part1 > part2) {
                        return 1
                    }
                    i++
                }
                // all shared parts are equal: the version with more parts is the larger one
                return when {
                    versions1.size > i -> 1
                    versions2.size > i -> -1
                    else -> 0
                }
            } catch (e: NumberFormatException) {
                return version1.compareTo(version2)
            }
        }

        /**
         * Copies each top-level key of the JSON response into the bundle as a string, reusing the
         * given bundle or creating one. Non-string values are stored in their string form, so
         * {"a":1} puts "a" → "1". A null response fails at the !! because only JSONException is
         * caught.
         */
        private fun parseTokenToBundle(handler: QQLoginHandler, any: Any?, bundle: Bundle?): Bundle {
            var mBundle = bundle
            if (mBundle == null) {
                mBundle = Bundle()
            }
            val jsonObject = any as JSONObject?
            try {
                val iterator = jsonObject!!.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next().toString()
                    val value = jsonObject.getString(key)
                    mBundle.putString(key, value)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return mBundle
        }
    }

    private fun loginByQQ(): Boolean {

        // 检查是否安装了QQ
        val packageManager = context.packageManager
        val packageInfos = try {
            packageManager.getPackageInfo(QQ_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        // A package without a versionName makes compareVersion return -1, so such an install also
        // counts as too old.
        val isExist = packageInfos != null && compareVersion(packageInfos.versionName, COMP_LOGIN) >= 0

        if (!isExist) {
            // The dialog and the cancel callback are posted to the main looper, so they run on the
            // UI thread whatever thread called start.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val info = configure.shareInfo!!
                val openApiToken = QQToken(info.appId)
                TDialog(
                    activity, "",
                    "http://openmobile.qq.com/oauth2.0/m_jump_by_version?",
                    null, openApiToken
                ).show()

                // 执行取消的回调动作
                val listener = listener
                listener?.onCancel()
                ShareManager.getInstance().reset()
            }
            return false
        }

        val info = configure.shareInfo!!
        // Assigning mTencent here is what later token handling depends on; the lateinit property
        // throws if read before this line runs.
        mTencent = Tencent.createInstance(info.appId, context)
        mTencent.login(activity, "all", mUiListener)
        return false
    }

    override fun start() {

        loginByQQ()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // These two request codes go to the token-handling listener; every other code goes to the
        // plain listener.
        val listener = if (requestCode == 11101 || requestCode == 10102) {
            mBaseUiListener
        } else {
            mUiListener
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, listener)
    }

    /**
     * Ignores the ShareData and restarts the whole login flow.
     */
    override fun handleError(data: ShareData) {
        loginByQQ()
    }

    /**
     * Posts to the main looper, then notifies the listener, shows the message and releases the
     * SDK, in that order.
     */
    private fun notifyError(result: ShareResult) {
        Handler(Looper.getMainLooper()).post {
            val listener = listener
            listener?.onError(result.code, result.message)
            ToastUtil.show(result.message)
            releaseSdk()
        }
    }

    private open inner class QQUiListener : IUiListener {

        override fun onComplete(response: Any?) {
            if (response == null) {
                notifyError(ShareResult.InvalidToken.INSTANCE)
                return
            }
            // Any response that is not a JSONObject throws a ClassCastException here.
            val jsonResponse = response as JSONObject
            if (jsonResponse.length() == 0) {
                notifyError(ShareResult.InvalidToken.INSTANCE)
                return
            }

            Handler(
                Looper.getMainLooper()
            ).post(SuccessRunnable(this@QQLoginHandler, null))
        }

        /**
         * Unlike notifyError, this runs directly on the SDK's callback thread.
         */
        override fun onError(e: UiError) {
            val listener = listener
            listener?.onError(e.errorCode, e.errorMessage)
            ToastUtil.show(e.errorMessage)
            releaseSdk()
        }

        // 授权结果回调
        override fun onCancel() {

            Handler(
                Looper.getMainLooper()
            ).post(CancelRunnable(this@QQLoginHandler))
        }

        override fun onWarning(warningCode: Int) {}
    }

    private inner class BaseUiListener(
        private val type: Int,
        private val listener: ShareListener?
    ) : QQUiListener() {

        private val mSuccessListener = TokenSuccessListener()

        /**
         * Receives the user-info reply that the token step requests with getUserInfo.
         */
        private inner class TokenSuccessListener : QQUiListener() {

            override fun onComplete(response: Any?) {
                // Merges the user-info keys into the token bundle, so a key present in both
                // replies ends up with the user-info value.
                mExtras = parseTokenToBundle(this@QQLoginHandler, response, mExtras)

                Handler(
                    Looper.getMainLooper()
                ).post(SuccessRunnable(this@QQLoginHandler, mExtras))
            }
        }

        override fun onComplete(response: Any?) {
            if (response == null) {
                notifyError(ShareResult.InvalidToken.INSTANCE)
                return
            }
            val jsonResponse = response as JSONObject
            if (jsonResponse.length() == 0) {
                notifyError(ShareResult.InvalidToken.INSTANCE)
                return
            }
            // The bundle and the stored JSON are both written before the token fields are checked,
            // so they are kept even when the token is later rejected.
            mExtras = parseTokenToBundle(this@QQLoginHandler, response, mExtras)

            // save token to sp
            val context = ShareManager.getInstance().getConfig().context
            val json = "$response"
            // The preference file depends on type, and a type outside these values stores nothing.
            when (type) {
                4, 8, 16 -> {
                    var sp = context.getSharedPreferences("clshare_wechat_sdk_android", Context.MODE_PRIVATE)
                    sp.edit().putString("tokenJson", json).apply()
                }
                1, 32 -> {
                    var sp = context.getSharedPreferences("clshare_qq_sdk_android", Context.MODE_PRIVATE)
                    sp.edit().putString("tokenJson", json).apply()
                }
            }

            try {
                // getString throws when a key is missing, which the catch below reports as a parse
                // error, returning before any user-info request.
                val accessToken = jsonResponse.getString("access_token")
                val expires = jsonResponse.getString("expires_in")
                val openId = jsonResponse.getString("openid")
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(accessToken, expires)
                    mTencent.openId = openId
                } else {
                    val context = ShareManager.getInstance().getConfig().context
                    mTencent.logout(context)
                }
            } catch (e: Exception) {
                listener?.onError(-1, "token解析错误")
                ToastUtil.show("token解析错误")
                return
            }

            UserInfo(context, mTencent.qqToken).getUserInfo(mSuccessListener)
        }

    }
}
