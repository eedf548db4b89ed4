/*
 * Serves device requests from a page hosted in a CommonBrowserFragment: picking or taking images,
 * and reading the last cached location. chooseImage only stores its callback in pendingCallback
 * and starts the host fragment's photo helper, and nothing here sends that callback. getLocation
 * answers at once from cached preferences. The bridge is also a CoroutineScope on the main
 * dispatcher whose Job is cancelled in release.
 */
package app.jsapi.handlers

import android.text.TextUtils
import app.cache.CacheProvider
import kotlinx.coroutines.Job
import app.ui.reward.PickerDialogBuilder
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import violation.browser.CommonBrowserFragment
import webview.jsbridge.core.BridgeAware
import kotlin.coroutines.CoroutineContext

@JSHost(action = "device")
class DeviceBridge(val hostFragment: CommonBrowserFragment) : BridgeAware(), CoroutineScope {
    /**
     * Holds the latest chooseImage callback. Each call overwrites the previous one, and cancelling
     * the picker dialog clears it to null.
     */
    var pendingCallback: JsCallbackResult? = null
    private val job = Job()
    /**
     * Coroutines launched in this scope run on Main and are all cancelled through job when release
     * runs.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    @JSAction(model = "chooseImage")
    fun chooseImage(
        @JSQuery(query = "type") typeString: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        pendingCallback = callbackMsg
        // A missing or non-numeric type counts as 0, so "abc" shows the picker dialog. Type 1
        // opens the camera for one photo, and type 2 opens the album helper. Any other number
        // starts nothing but still leaves the callback pending.
        when (typeString?.toIntOrNull() ?: 0) {
            0 -> {
                PickerDialogBuilder
                    .create(
                        onAlbumClicked = {
                            hostFragment.newTakePhotoHelper()
                                .scale()
                                .ratio(1)
                                .build()
                                .extra()
                                .maxCount(200)
                                .applyAndStart()
                        }, onTakeClicked = {
                            hostFragment.newTakePhotoHelper()
                                .camera()
                                .count(1)
                                .build()
                                .extra()
                                .maxCount(200)
                                .applyAndStart()
                        }, onCancelClicked = {
                            pendingCallback = null
                        }).show(hostFragment.childFragmentManager)
                return
            }
            1 -> {
                hostFragment.newTakePhotoHelper()
                    .camera()
                    .count(1)
                    .build()
                    .extra()
                    .maxCount(200)
                    .applyAndStart()
            }

            2 -> {
                hostFragment.newTakePhotoHelper()
                    .scale()
                    .ratio(1)
                    .build()
                    .extra()
                    .maxCount(200)
                    .applyAndStart()
            }
        }
    }

    @JSAction(model = "getLocation")
    fun getLocation(@JSCallBack callbackMsg: JsCallbackResult) {
        // The location comes only from cached preferences, not from a new fix, and the cached
        // latitude alone decides success.
        val preferences = CacheProvider.getPreferences(context)
        val gcjLat =
            preferences.getString("pre_location_lat", null)
        // An empty or missing latitude gives resultCode -1 with no data. Otherwise every other
        // field is copied, even those stored as null.
        if (!TextUtils.isEmpty(gcjLat)) {
            val gcjLng =
                preferences.getString("pre_location_lng", null)
            val country =
                preferences.getString("pre_location_country", null)
            val province =
                preferences.getString("pre_location_province", null)
            val city =
                preferences.getString("pre_location_city", null)
            val district =
                preferences.getString("pre_location_district", null)
            val address =
                preferences.getString("pre_location_address", null)
            val adcode =
                preferences.getString("pre_location_adcode", null)
            val cityCode =
                preferences.getString("pre_location_city_code", null)

            callbackMsg.data.put("gcjLat", gcjLat)
            callbackMsg.data.put("gcjLng", gcjLng)

            // The cached city_code and adcode values are sent under the keys gaodCityCode and
            // gdAdCode.
            callbackMsg.data.put("gaodCityCode", cityCode)
            callbackMsg.data.put("gdAdCode", adcode)

            callbackMsg.data.put("country", country)
            callbackMsg.data.put("province", province)
            callbackMsg.data.put("city", city)
            callbackMsg.data.put("district", district)
            callbackMsg.data.put("address", address)

            callbackMsg.resultCode = 1
        } else {
            callbackMsg.resultCode = -1
        }


        sendCallbackMessage(callbackMsg)
    }

    /**
     * A cancelled Job stays cancelled, so coroutines launched in this scope after release will not
     * run.
     */
    override fun release() {
        job.cancel()
    }
}
