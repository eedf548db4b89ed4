/*
 * Builds the sections of an analytics submission and the data for ad tracking, all based on the
 * application held in AdStatisticHolder.config. setAppInfo, setBaseInfo, setDeviceInfo and
 * setEventInfo each assign one field of a SubmitDataModel. Their sources are the package manager,
 * network and display state, device identifiers, and the event_log table. None of them reads
 * another's output, so they can be called in any order. saveAdIds stores serialized ad
 * configuration in shared preferences and then triggers a key reload. buildTrackUrl turns an ad-id
 * JSON string into a signed tracking URL whose host depends on debugEnabled.
 */
package app.statistic.ad

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.common.DeviceInfo2
import app.common.DeviceIdHolder
import app.common.Md5Utils
import app.statistic.AdStatisticHolder
import app.statistic.agent.AdStatisticUtils
import app.statistic.db.AdEventDb
import app.statistic.utils.PackageInfoUtils
import app.support.base.update.AppUtils
import cn.branonex.adstatistic.model.AdDataModel
import cn.branonex.adstatistic.model.AnalyticsEvent
import cn.branonex.adstatistic.model.AppInfo
import cn.branonex.adstatistic.model.BaseInfo
import cn.branonex.adstatistic.model.DeviceInfo
import cn.branonex.adstatistic.model.SubmitDataModel
import com.google.gson.Gson

/**
 * Fills each section of a SubmitDataModel. Every method throws NullPointerException when
 * AdStatisticHolder.config or its application is unset.
 */
object AdStatisticUploader {

    /**
     * The lazy delegate is synchronized by default, so concurrent first uses still share one
     * instance.
     */
    val gson: Gson by lazy {
        Gson()
    }


    fun setAppInfo(model: SubmitDataModel) {
        val context = AdStatisticHolder.config?.application
            ?: throw  NullPointerException("you should init AdStatistic!")

        // Locks on the PackageInfoUtils object, the same monitor setBaseInfo takes, so package
        // lookups from these two methods run one at a time; any failure yields null instead of
        // propagating.
        val packageName: String? = synchronized(PackageInfoUtils) {
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.packageName
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // The app section is still set when the lookup failed, carrying a null package name.
        model.app = AppInfo(packageName)
    }

    fun setBaseInfo(model: SubmitDataModel) {
        val cxt: Context = AdStatisticHolder.config?.application?.applicationContext
            ?: throw  java.lang.NullPointerException("you should init AdStatistic!")

        val versionName: String? = synchronized(PackageInfoUtils) {
            try {
                val packageManager = cxt.packageManager
                val packageInfo = packageManager.getPackageInfo(cxt.packageName, 0)
                packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // Every case where AppUtils.isWifi returns false is reported as cell.
        val networkType = if (AppUtils.isWifi(cxt)) "wifi" else "cell"
        val deviceSDKVersionForAD = Build.MODEL

        val applicationConfig = AdStatisticHolder.config
        val application = applicationConfig?.application
            ?: throw  NullPointerException("you should init AdStatistic!")
        val dm = DisplayMetrics()
        val windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics gives the full display size, including system bar areas, not just the app
        // window.
        windowManager.defaultDisplay.getRealMetrics(dm)
        // Height comes first: a portrait 1080 by 2400 screen gives "2400*1080", and the same
        // screen in landscape gives "1080*2400".
        val resolution = dm.heightPixels.toString() + "*" + dm.widthPixels
        // Latitude, longitude and city code are copied from the config as they are, with no
        // checks.
        model.base = BaseInfo(
            versionName,
            networkType,
            deviceSDKVersionForAD,
            resolution,
            applicationConfig.latitude,
            applicationConfig.longitude,
            applicationConfig.cityCode
        )
    }

    fun setDeviceInfo(model: SubmitDataModel) {
        // Any exception while reading ANDROID_ID, including the missing-config
        // NullPointerException thrown inside this try, becomes an empty string.
        val androidId: String = try {
            val applicationConfig = AdStatisticHolder.config
            val application = applicationConfig?.application
                ?: throw NullPointerException("you should init AdStatistic!")
            Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            ""
        }

        // Unlike the lookup above, a missing config here propagates as NullPointerException.
        val applicationConfig = AdStatisticHolder.config
        val application = applicationConfig?.application
            ?: throw NullPointerException("you should init AdStatistic!")

        val deviceId = DeviceInfo2.getDeviceId(application)
        val applicationConfig1 = AdStatisticHolder.config
        val application1 = applicationConfig1?.application
            ?: throw NullPointerException("you should init AdStatistic!")

        val oaid = DeviceInfo2.getOaid(application1)
        // Called before deviceUuid is read from DeviceIdHolder; its return value is discarded.
        DeviceIdHolder.getInstance(application1)
        val dcuuid = DeviceIdHolder.deviceUuid.toString()
        val applicationConfig2 = AdStatisticHolder.config
        val application2 = applicationConfig2?.application
            ?: throw NullPointerException("you should init AdStatistic!")

        val userAgent = DeviceInfo2.getUserAgent(application2)

        // The platform is fixed to "Android" and the third field is always null.
        model.device = DeviceInfo(
            "Android",
            deviceId,
            null,
            oaid,
            dcuuid,
            userAgent,
            androidId
        )
    }


    fun setEventInfo(model: SubmitDataModel) {
        val applicationConfig = AdStatisticHolder.config
        val application = applicationConfig?.application
            ?: throw  NullPointerException("you should init AdStatistic!")

        val dbHelper = AdEventDb.getInstance(application)
        val sqLiteDatabase = dbHelper.dbHelper.openWritableDatabase()
        val analyticsEvents = ArrayList<AnalyticsEvent>()
        try {
            // Reads every column of every row in event_log, in the order the database returns,
            // with no filter or limit.
            val cursor = sqLiteDatabase.query(
                "event_log", null, null,
                null, null, null, null, null
            )
            val count = cursor.count
            // The count check skips an empty table; moveToNext then walks from the first row until
            // it returns false.
            while (count > 0 && cursor.moveToNext()) {
                val contentValues = ContentValues()
                // Copies the current row into ContentValues so columns can be read by name; a
                // missing column yields null.
                DatabaseUtils.cursorRowToContentValues(cursor, contentValues)
                val analyticsEvent = AnalyticsEvent(
                    contentValues.getAsString("type"),
                    contentValues.getAsString("pos_id"),
                    contentValues.getAsString("create_time")
                )
                analyticsEvents.add(analyticsEvent)
            }
        } catch (e: Exception) {
            // A query or read failure is only printed, and the events collected up to that point
            // are still assigned below.
            e.printStackTrace()
        } finally {
            // Runs on both success and failure, pairing each openWritableDatabase with
            // closeDatabase on the same helper.
            dbHelper.dbHelper.closeDatabase()
        }
        // The rows read here are not deleted by this method.
        model.event = analyticsEvents
    }

    fun saveAdIds(model: AdDataModel?) {
        // A null model, or one whose getAllConfig is null or empty, returns early and leaves the
        // stored JSON unchanged.
        val allConfig = model?.getAllConfig()
        if (allConfig == null || allConfig.isEmpty()) {
            return
        }
        // The whole model is serialized, not only the config list checked above.
        val json = gson.toJson(model)
        if (("adIdJson>>$json").isNotBlank() && AdStatisticHolder.debugEnabled) Log.i(
            "AdStatisticEvent",
            "adIdJson>>$json"
        )
        val applicationConfig = AdStatisticHolder.config
        val application = applicationConfig?.application
            ?: throw NullPointerException("you should init AdStatistic!")
        val spt = application.getSharedPreferences("statistic_agent_v", Context.MODE_PRIVATE)
        // commit writes synchronously, replacing any earlier ad_id_json before loadTodayKeys is
        // called.
        spt.edit().putString("ad_id_json", json).commit()

        // Skipped silently when getInterface returns null.
        AdStatisticUtils.INSTANCE.getInterface()?.loadTodayKeys()
    }

    /**
     * 组装链接
     */
    fun buildTrackUrl(adIdJson: String): String {
        // The signature is the MD5 of the JSON followed by a fixed salt string; only the sign and
        // appChannel go into the URL, not the JSON itself.
        val sign = Md5Utils.md5Text(
            adIdJson + "SIGN_SALT_PLACEHOLDER"
        )
        val applicationConfig = AdStatisticHolder.config
            ?: throw java.lang.NullPointerException("you should init AdStatistic!")
        return buildString {
            // debugEnabled selects the test host over http, and otherwise the production host over
            // https.
            append(
                if (AdStatisticHolder.debugEnabled) "http://test.stats-host.example" else "https://stats-host.example"
            )
            append("/track/event?sign=")
            append(sign)
            append("&appChannel=")
            append(applicationConfig.appChannel)

        }
    }


}
