/*
 * Exposes calendar-reminder actions to web pages through the bridge: adding an event, removing it,
 * and checking whether it still exists. Each action answers through the JsCallbackResult handed in
 * by the page. Add checks the two calendar permissions itself. When either is missing, it shows
 * PermissionDialog, whose click listener (CalendarPermissionRetry) carries every argument forward
 * so CalendarAddResultCallback can retry the insert once access is granted. Remove and contain go
 * straight to AppUtils.requestPermissions, then use the "h5_calendar" SharedPreferences file,
 * which maps a page identifier to a calendar event row id.
 */
package app.jsapi.handlers

import android.Manifest.permission
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.permission.callback.PermissionCallback
import app.permission.model.PermissionItem
import app.support.base.update.AppUtils
import app.violation.car2.CalendarReminderHelper
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import permission.ui.PermissionDialog
import webview.jsbridge.core.BridgeAware

@JSHost(action = "localNotification")
class CalendarBridge(private val fragmentManager: FragmentManager) : BridgeAware() {
    @JSAction(model = "add")
    fun addCalendar(@JSQuery(query = "identifier") id: String?,
                                       @JSQuery(query = "title") title: String?,
                                       @JSQuery(query = "subtitle") description: String?,
                                       @JSQuery(query = "url") url: String?,
                                       @JSQuery(query = "startDate") timeStart: String?,
                                       @JSQuery(query = "endDate") timeEnd: String?,
                                       @JSQuery(query = "repeat") repeatStr: String?,
                                       @JSCallBack callbackMsg: JsCallbackResult) {
        // Only the exact string "1" turns repetition on; null, "true" or "01" all give false.
        val repeat = repeatStr == "1"
        // This is set before the permission check, so every reply from add carries the "ok"
        // message, including denial replies sent later by the retry callback. Success or failure
        // is told by "code" alone.
        callbackMsg.message = "ok"
        if (ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Stays false if the helper throws, because the empty catch swallows the exception, so
            // any error surfaces as code -1 and the failure toast.
            var isSuccess = false
            try {
                // Null arguments are passed as empty strings, and the helper decides what an empty
                // title or date means.
                isSuccess = CalendarReminderHelper.addCalendarEvent(context,
                        id ?: "",
                        title ?: "",
                        description ?: "",
                        url ?: "",
                        timeStart ?: "",
                        timeEnd ?: "",
                        repeat)
            } catch (e: Exception) {
            }
            callbackMsg.data.put("code", if (isSuccess) 1 else -1)
            Toast.makeText(context, if (isSuccess) "添加提醒成功" else "添加提醒失败", Toast.LENGTH_SHORT).show()
            sendCallbackMessage(callbackMsg)
        } else {
            // Both permissions are requested together, matching the check above, so a page with
            // only one of them granted still goes through the dialog.
            val permissions = arrayOf(permission.WRITE_CALENDAR, permission.READ_CALENDAR)
            val dialog = PermissionDialog.show(permissions, null, fragmentManager)
            // No reply is sent here. The page hears back only after the user clicks the dialog and
            // the permission request reaches a denied, granted or never-ask-again result.
            dialog.listener = CalendarPermissionRetry(this, permissions, id, title, description, url,
                    timeStart, timeEnd, repeat, callbackMsg)
        }
    }

    /**
     * Holds one add request so the insert can be replayed after the user grants access from the
     * dialog; repeat is already resolved to a Boolean.
     */
    class CalendarPermissionRetry(val bridge: CalendarBridge, val permissions: Array<String>,
                                  val id: String?, val title: String?,
                                  val desc: String?, val url: String?,
                                  val timeStart: String?, val timeEnd: String?,
                                  val repeat: Boolean, val callbackMsg: JsCallbackResult)
        : PermissionDialog.OnPermissionClickListener {
        override fun onClicked() {
            // Runs when the user clicks in the dialog, and uses the bridge's context because the
            // listener has none of its own.
            AppUtils.requestPermissions(bridge.context, permissions, CalendarAddResultCallback(this))
        }

        /**
         * Completes the page's pending add request for each permission outcome; each branch except
         * onDismiss sends one reply.
         */
        class CalendarAddResultCallback(val retry: CalendarPermissionRetry) : PermissionCallback {
            /**
             * Dismissal sends nothing, so the page's callback is left unanswered.
             */
            override fun onDismiss() {}

            override fun onDenied(list: List<PermissionItem>) {
                retry.callbackMsg.data.put("code", -1)
                Toast.makeText(retry.bridge.context, "添加日历提醒失败，请重试", Toast.LENGTH_SHORT).show()
                retry.bridge.sendCallbackMessage(retry.callbackMsg)
            }

            /**
             * Repeats the direct-add path of addCalendar with the saved arguments, so both paths
             * set the code, show the toast and reply the same way.
             */
            override fun onGranted(list: List<PermissionItem>) {
                var isSuccess = false
                try {
                    isSuccess = CalendarReminderHelper.addCalendarEvent(retry.bridge.context,
                            retry.id ?: "",
                            retry.title ?: "",
                            retry.desc ?: "",
                            retry.url ?: "",
                            retry.timeStart ?: "",
                            retry.timeEnd ?: "",
                            retry.repeat)
                } catch (e: Exception) {
                }
                retry.callbackMsg.data.put("code", if (isSuccess) 1 else -1)
                Toast.makeText(retry.bridge.context, if (isSuccess) "添加提醒成功" else "添加提醒失败", Toast.LENGTH_SHORT).show()
                retry.bridge.sendCallbackMessage(retry.callbackMsg)
            }

            /**
             * Gives the same reply as onDenied, but the toast points the user to the permission
             * settings, since the system will not prompt again.
             */
            override fun onNeverAskAgain(list: List<PermissionItem>) {
                retry.callbackMsg.data.put("code", -1)
                Toast.makeText(retry.bridge.context, "添加日历提醒失败，请至权限管理中，打开日历权限后重试", Toast.LENGTH_SHORT).show()
                retry.bridge.sendCallbackMessage(retry.callbackMsg)
            }
        }
    }

    /**
     * Requests the permissions on every call instead of checking first, and shows no
     * PermissionDialog.
     */
    @JSAction(model = "remove")
    fun removeCalendar(@JSQuery(query = "identifier") id: String?,
                       @JSCallBack callbackMsg: JsCallbackResult) {
        AppUtils.requestPermissions(context, arrayOf(permission.WRITE_CALENDAR, permission.READ_CALENDAR), object : PermissionCallback {
            // No reply is sent when the request is dismissed.
            override fun onDismiss() {
                // ignore
            }

            override fun onDenied(list: List<PermissionItem>) {
                callbackMsg.data.put("code", -1)
                sendCallbackMessage(callbackMsg)
            }

            override fun onGranted(list: List<PermissionItem>) {
                // Starts as success, so an identifier with no stored event id reports code 1 and
                // the success toast even though nothing was deleted.
                var code = 1
                val finalId = id ?: ""
                // A null identifier is looked up under the empty key.
                val idStr = context.getSharedPreferences("h5_calendar", Context.MODE_PRIVATE).getString(finalId, "")
                if (idStr.isNullOrEmpty().not()) {
                    val eventUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), idStr!!.toLong())
                    val rows = context.contentResolver.delete(eventUri, null, null)
                    // ContentResolver.delete returns a row count, so a delete that matched 0 rows
                    // still drops the stored mapping and counts as success.
                    if (rows != -1) {
                        context.getSharedPreferences("h5_calendar", Context.MODE_PRIVATE).edit().remove(finalId).apply()
                    }
                    if (rows == -1) {//事件删除失败
                        code = 0
                    }
                }
                callbackMsg.message = "ok"
                callbackMsg.data.put("code", if (code == 1) 1 else -1)
                Toast.makeText(context, if (code == 1) "删除成功" else "删除失败", Toast.LENGTH_SHORT).show()
                sendCallbackMessage(callbackMsg)
            }

            override fun onNeverAskAgain(list: List<PermissionItem>) {
                callbackMsg.data.put("code", -1)
                sendCallbackMessage(callbackMsg)
            }
        })
    }

    /**
     * Reports whether the event stored for the identifier still exists. If the user deleted it in
     * the calendar, the mapping remains but contain is 0.
     */
    @JSAction(model = "contain")
    fun containCalendar(@JSQuery(query = "identifier") id: String?,
                        @JSCallBack callbackMsg: JsCallbackResult) {
        AppUtils.requestPermissions(context, arrayOf(permission.WRITE_CALENDAR, permission.READ_CALENDAR), object : PermissionCallback {
            override fun onDismiss() {
                // ignore
            }

            override fun onGranted(list: List<PermissionItem>) {
                val finalId = id ?: ""
                val idStr = context.getSharedPreferences("h5_calendar", Context.MODE_PRIVATE).getString(finalId, "")
                var contain = false
                if (idStr.isNullOrEmpty().not()) {
                    val eventUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), idStr!!.toLong())
                    val cursor = context.contentResolver.query(eventUri, null, null, null, null)
                    // Any row returned for the event URI counts as present, and a null cursor
                    // counts as absent; the cursor is closed on both branches.
                    if (cursor?.moveToFirst() == true) {
                        contain = true
                        cursor.close()
                    } else {
                        cursor?.close()
                    }
                }
                callbackMsg.message = "ok"
                // Success replies carry "contain" rather than "code", while the denial replies
                // below carry "code" -1 and no "contain".
                callbackMsg.data.put("contain", if (contain) 1 else 0)
                sendCallbackMessage(callbackMsg)
            }

            override fun onDenied(list: List<PermissionItem>) {
                callbackMsg.data.put("code", -1)
                sendCallbackMessage(callbackMsg)
            }

            override fun onNeverAskAgain(list: List<PermissionItem>) {
                callbackMsg.data.put("code", -1)
                sendCallbackMessage(callbackMsg)
            }
        })
    }
}
