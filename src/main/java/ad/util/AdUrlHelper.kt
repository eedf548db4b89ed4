/*
 * Builds the query parameters that go with ad requests and appends them to URLs on a fixed set of
 * ad domains. Two lazy maps are filled once, on first use, with device and app values: version,
 * channel, UUID, screen, carrier and device ids. The public builders copy these maps on each call
 * and then add per-call values from AdSdk.config, such as token, city code, network type and
 * location. Identifying values pass through invertAndEncode before they are stored.
 * appendCommonParams starts from commonParams, while buildCommonParams starts from adCommonParams
 * and also adds the WiFi MAC cached in aaid and a cookie from the adPref preferences.
 */
package ad.util

import ad.core.AdSdk
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import androidx.core.content.ContextCompat
import app.common.DeviceIdHolder
import app.common.DeviceInfo2
import app.support.base.update.AppUtils
import org.json.JSONObject
import java.net.URLEncoder
import kotlin.experimental.inv

/**
 * Each lazy map below reads AdSdk.config on first use, so the config must be set before any URL or
 * parameter is built; the values are then fixed for the rest of the process.
 */
object AdUrlHelper {

    private val exemptHosts = arrayOf("")

    /** The WiFi MAC read once for gx3; "" after a failed read. */
    private var aaid: String? = null

    /** The SIM's subscriber id, or null without the phone-state permission or a SIM. */
    private fun getSubscriberId(context: Context): String? = try {
        // The telephony service is only asked when the permission is granted; any exception thrown
        // by the lookup falls to the catch and gives null.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.subscriberId else null
    } catch (e: Exception) {
        null
    }

    /**
     * 通用参数，首次使用时生成。
     */
    private val commonParams by lazy {
        // The map is built once per process, so later changes to the app or config are not picked
        // up. gx4 and gx5 are only present when the subscriber id or device id is available.
        mutableMapOf<String, String>().apply {
            val config = AdSdk.config
            put("appVersion", DeviceInfo2.getVersionName(config.application))
            put("appChannel", DeviceInfo2.getAppChannel(config.application))
            // getInstance is called with its result discarded, before deviceUuid is read on the
            // next line.
            DeviceIdHolder.getInstance(config.application)
            put("openUDID", DeviceIdHolder.deviceUuid.toString())
            put("systemVersion", StringSanitizer.removeDangerChars(Build.VERSION.RELEASE))
            put("model", StringSanitizer.removeDangerChars(Build.MODEL))
            getSubscriberId(config.application)?.let {
                put("gx4", invertAndEncode(it))
            }
            DeviceInfo2.getDeviceId(config.application)?.let {
                put("gx5", invertAndEncode(it))
            }
            // miToken is its own lazy value, so reading it here runs the content-provider query
            // the first time either map is built.
            miToken?.let {
                put("miToken", it)
            }
        }
    }

    /**
     * 广告公用参数，首次使用时生成。
     */
    private val adCommonParams by lazy {
        mutableMapOf<String, String>().apply {
            val config = AdSdk.config
            DeviceInfo2.getScreenSize(config.application).run {
                put("width", first.toString())
                put("height", second.toString())
            }
            put("bundle", config.application.packageName)

            //获取运营商。
            put("ct", getCarrierNameAndCode(config.application)[0])
            put("density", config.application.resources.displayMetrics.densityDpi.toString())
            put("isSupportDeeplink", "1")

            getSubscriberId(config.application)?.let {
                put("gx4", invertAndEncode(it))
            }
            DeviceInfo2.getDeviceId(config.application)?.let {
                put("gx5", invertAndEncode(it))
            }

            // Each optional value has its own try, so a failure while encoding the brand or
            // reading the Android id drops only that key.
            try {
                put("brand", URLEncoder.encode(Build.BRAND, "UTF-8"))
            } catch (e: Exception) {
            }
            try {
                put("adid", Settings.Secure.getString(config.application.contentResolver, "android_id"))
            } catch (e: Exception) {
            }

            miToken?.let {
                put("miToken", it)
            }
        }
    }


    /**
     * Non-null only when the manufacturer is exactly "Xiaomi" (case-sensitive) and the analytics
     * provider returns a JSON string with a token. Every exception is swallowed and leaves null.
     * The value is computed once, by whichever map or caller reads it first.
     */
    val miToken by lazy {
        if (Build.MANUFACTURER == "Xiaomi") {
            var token: String? = null
            val resolver = AdSdk.config.application.contentResolver
            try {
                // acquireContentProviderClient returns null when the provider is absent, and the
                // safe calls carry that null through to a null token.
                val client = resolver.acquireContentProviderClient(
                    Uri.parse("content://com.miui.analytics.server.AnalyticsProvider")
                )
                val bundle = client?.call("getDeviceValidationToken", "", Bundle())
                val tokenJson = bundle?.getString("device_token_json")
                if (tokenJson != null) {
                    val json = JSONObject(tokenJson)
                    // optString with a null fallback gives null when the key is missing.
                    token = json.optString("token", null)
                }
            } catch (e: Exception) {
            }
            token
        } else {
            null
        }
    }


    fun appendCommonParams(url: String): String {
        if (url.isBlank())
            return url
        val uri = Uri.parse(url)
        val host = uri.host
        if (host.isNullOrBlank()) {
            return url
        }
        if (exemptHosts.any { it == host }) {
            return host
        }
        if (isAdDomain(uri)) {
            val fragment = uri.fragment
            val urlSb = if (!fragment.isNullOrBlank()) {
                // The fragment is removed so that the new parameters land in the query and not
                // after "#"; it is re-added at the end.
                StringBuilder(url.replace("#$fragment", ""))
            } else {
                StringBuilder(url)
            }
            val existParams = url.contains("?")
            urlSb.append(if (existParams) "&" else "?")
            val parms = mutableMapOf<String, String>()
            // app, token, _cityCode and os are assigned after putAll, so they overwrite any
            // entries with the same names from commonParams.
            parms.putAll(commonParams)

            val config = AdSdk.config
            parms["app"] = config.appName
            // A null token becomes an empty value, so the key is always present.
            parms["token"] = config.token.invoke() ?: ""
            parms["_cityCode"] = config.cityCode.invoke()
            parms["os"] = "Android"

            val paramsSb = StringBuilder()
            // An encoding failure ends the loop, so only the pairs encoded before it are appended.
            try {
                parms.entries.forEach {
                    val encodeKey = URLEncoder.encode(it.key, "utf-8")
                    val encodeValue = URLEncoder.encode(it.value, "utf-8")
                    if (paramsSb.isNotEmpty()) {
                        paramsSb.append("&")
                    }
                    paramsSb.append(encodeKey)
                    paramsSb.append("=")
                    paramsSb.append(encodeValue)
                }
            } catch (e: Exception) {
            }
            urlSb.append(paramsSb.toString())
            if (!fragment.isNullOrBlank())
                urlSb.append("#$fragment")
            return urlSb.toString()
        } else {
            return url
        }
    }

    /**
     * Returns a new map on each call, so callers can change it without touching the cached
     * adCommonParams. nt maps the network name to a code: WiFi becomes 1, 2G, 3G and 4G become
     * their digit, and anything else becomes 0.
     */
    fun buildCommonParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params.putAll(this.adCommonParams)
        val config = AdSdk.config
        params["nt"] =
            when (AppUtils.getNetworkTypeName(config.application)) {
                "2G" -> "2"
                "3G" -> "3"
                "4G" -> "4"
                "WiFi" -> "1"
                else -> "0"
            }
        // aaid caches the lookup. After a failure it is set to "", so the WiFi query
        // is not tried again, and the empty value leaves gx3 out.
        if (aaid == null) {
            // Catching Throwable also covers a null service or null connection info, as well as a
            // refused query.
            try {
                aaid =
                    (config.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress
            } catch (th: Throwable) {
            }
            if (aaid == null) {
                aaid = ""
            }
        }
        if (!aaid.isNullOrEmpty()) {
            params["gx3"] = AdUrlHelper.invertAndEncode(aaid!!)
        }
        params["gd_citycode"] = config.cityCode.invoke()
        // gx1 and gx2 are only added when config supplies a latitude or longitude.
        config.latitude.invoke()
            ?.let { params.put("gx1", invertAndEncode(it)) }
        config.longitude.invoke()
            ?.let { params.put("gx2", invertAndEncode(it)) }
        // The cookie is read from adPref on every call, and is "" when none has been stored.
        val sharePreferences = config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
        params["cookie"] = sharePreferences.getString("cookie", "") ?: ""
        return params
    }

    // 逐字节取反后再做 Base64 编码
    fun invertAndEncode(str: String): String {
        // toByteArray uses UTF-8. Each byte is flipped by bitwise NOT, so 0x41 becomes 0xBE. Flag
        // 0 is Base64.DEFAULT, which adds line breaks and a trailing newline.
        val bytes = str.toByteArray()
        val len = bytes.size
        for (k in 0 until len) {
            bytes[k] = (bytes[k].inv()).toByte()
        }
        return Base64.encodeToString(bytes, 0)
    }

    /**
     * Matches the bare domains or any subdomain of them, ignoring case. "notauto98.com" does not
     * match, because the suffix check needs a leading dot.
     */
    fun isAdDomain(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return when {
            host.lowercase().endsWith(".branonex.cn") -> true
            host.lowercase().endsWith(".dratetia.com") -> true
            host.lowercase().endsWith(".auto98.com") -> true
            host.equals("branonex.cn", true) -> true
            host.equals("dratetia.com", true) -> true
            host.equals("auto98.com", true) -> true
            else -> false
        }
    }

    /**
     * Blank URLs and URLs without a host are not ad URLs.
     */
    fun isAdUrl(url: String): Boolean {
        if (url.isBlank()) {
            return false
        }
        val uri = Uri.parse(url)
        return isAdDomain(uri)
    }

    /**
     * Returns [code, name], with the default ["0", "unknow"]. With the phone-state permission, the
     * SIM operator string is parsed as an int, and an empty or unparsable value gives 0. Without
     * the permission, the code is mcc*100+mnc from the configuration: mcc 460 and mnc 1 give
     * 46001, which selects "2".
     */
    private fun getCarrierNameAndCode(context: Context?): Array<String> {
        val nameAndSerial = arrayOf("0", "unknow")
        if (context == null)
            return nameAndSerial
        var code = 0
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            code = telephonyManager?.run {
                try {
                    simOperator.toInt()
                } catch (e: Exception) {
                    0
                }
            } ?: 0
        } else {
            val mcc = context.resources.configuration.mcc
            val mnc = context.resources.configuration.mnc
            code = mcc * 100 + mnc
        }
        when (code) {
            46000, 46002, 46004, 46007, 46008, 46020 -> {
                // 中国移动
                nameAndSerial[0] = "1"
                nameAndSerial[1] = "移动"
            }
            46001, 46006, 46009 -> {
                // 中国联通
                nameAndSerial[0] = "2"
                nameAndSerial[1] = "联通"
            }
            46003, 46005, 46011 -> {
                // 中国电信
                nameAndSerial[0] = "3"
                nameAndSerial[1] = "电信"
            }
            else -> {
                // 其他运营商
            }
        }
        return nameAndSerial
    }

    /**
     * Replaces each key wrapped in the two flags with its value, case-sensitively and in map
     * order. With flags "{" and "}" and "id" mapped to "7", "a={id}" becomes "a=7". Later
     * replacements also see text produced by earlier ones. If either flag is null, the text is
     * returned unchanged.
     */
    fun replaceParams(
        startFlag: String?, endFlag: String?,
        keyMap: Map<String, String>, original: String
    ): String {
        var text = original
        if (startFlag != null && endFlag != null) {
            for ((key, value) in keyMap) {
                val wrappedKey = "$startFlag$key$endFlag"
                text = text.replace(wrappedKey, value, false)
            }
        }
        return text
    }
}
