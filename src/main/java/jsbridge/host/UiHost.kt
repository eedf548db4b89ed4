/*
 * Implements the "ui" bridge host: clipboard copy, share hand-off, time and date pickers, opening
 * a browser, reloading, shake detection and a short vibration. Simple actions reply at once
 * through sendCallbackMessage. The pickers reply from their dialog listeners only when the user
 * confirms a choice. shareMessage and shakeItOff never call sendCallbackMessage themselves: the
 * first passes the callbackId to page JavaScript, and the second hands callbackMsg to a
 * ShakeListener.
 */
package jsbridge.host

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Vibrator
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import app.common.DateFormatter
import app.web.bridge.BridgeWebView
import app.web.bridge.JsCallbackResult
import app.web.bridge.LimitedTimePickerDialog
import app.web.bridge.ShakeListener
import webview.jsbridge.core.BridgeAware
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import java.util.Calendar

@JSHost(action = "ui")
class UiHost : BridgeAware() {

    @JSAction(model = "copy")
    fun copy(@JSQuery(query = "text") text: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("ClWebView", text)
        clipboardManager.setPrimaryClip(clipData)
        // code 1 is reported after the clip has been set on the primary clipboard.
        callbackMsg.data.put("code", 1)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "shareMessage")
    fun shareMessage(@JSQuery(query = "to") to: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        // Puts the callback id and the target between single quotes in a doShare call, so to = x
        // gives doShare('<id>','x'), and a null target becomes ''.
        val string = "window.__CL__JSBridge.doShare('${callbackMsg.callbackId}','${to ?: ""}');"
        BridgeWebView.evaluateJs(webView, string)
    }

    @JSAction(model = "timepicker")
    fun timePicker(@JSQuery(query = "minTime") minTime: String?, @JSQuery(query = "maxTime") maxTime: String?, @JSQuery(query = "curTime") curTime: String?,
                   @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // All three times are parsed with HH:mm. One Calendar is reused, so the dialog must be
        // built from the current time before the calendar is overwritten with the min and then the
        // max bound.
        val curDate = DateFormatter.parseDate(curTime, "HH:mm")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = curDate

        val timePickerDialog = LimitedTimePickerDialog(context, object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                callbackMsg.resultCode = 1
                // Hour and minute are not zero-padded, so picking 9:05 sends "9:5".
                callbackMsg.data.put("date", "$hourOfDay:$minute")
                callbackMsg.data.put("code", 1)
                sendCallbackMessage(callbackMsg)
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)

        calendar.timeInMillis = DateFormatter.parseDate(minTime, "HH:mm")
        val minHour = calendar.get(Calendar.HOUR_OF_DAY)
        val minMinutes = calendar.get(Calendar.MINUTE)
        timePickerDialog.minHour = minHour
        timePickerDialog.minMinute = minMinutes
        calendar.timeInMillis = DateFormatter.parseDate(maxTime, "HH:mm")
        timePickerDialog.maxHour = calendar.get(Calendar.HOUR_OF_DAY)
        timePickerDialog.maxMinute = calendar.get(Calendar.MINUTE)
        timePickerDialog.show()
    }

    @JSAction(model = "datepicker")
    fun datePicker(@JSQuery(query = "minDate") minDate: String?, @JSQuery(query = "maxDate") maxDate: String?, @JSQuery(query = "curDate") curDate: String?,
                   @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // Dates are parsed with yyyy-MM-dd, and the resulting millis set the dialog's initial
        // year, month and day.
        val curMillis = DateFormatter.parseDate(curDate, "yyyy-MM-dd")

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = curMillis

        val datePickerDialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                callbackMsg.resultCode = 1
                // DatePicker months start at 0, hence month + 1; with no padding, day 5 of month
                // index 0 in year Y is sent as "Y-1-5".
                callbackMsg.data.put("date", "$year-${month + 1}-$dayOfMonth")
                callbackMsg.data.put("code", 1)
                sendCallbackMessage(callbackMsg)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // The parsed minDate and maxDate millis become the picker's bounds after construction.
        datePickerDialog.datePicker.minDate = DateFormatter.parseDate(minDate, "yyyy-MM-dd")
        datePickerDialog.datePicker.maxDate = DateFormatter.parseDate(maxDate, "yyyy-MM-dd")
        datePickerDialog.show()
    }

    @JSAction(model = "openWithBrowser")
    fun openWithBrowser(@JSQuery(query = "url") burl: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        val urlUri: Uri = Uri.parse(burl ?: "")
        val intent = Intent(Intent.ACTION_VIEW, urlUri)
        // When no activity resolves the URI, a short toast is shown instead; the callback is sent
        // in both cases, so the page cannot tell them apart.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "没有找到浏览器程序", Toast.LENGTH_SHORT).show()
        }
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "refresh")
    fun refresh(@JSCallBack callbackMsg: JsCallbackResult) {
        webView.reload()
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "shakeItOff")
    fun shakeItOff(@JSCallBack callbackMsg: JsCallbackResult) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // ShakeListener receives the web view, vibrator and callbackMsg, and does the detection
        // and any reply, with accelerometer updates at SENSOR_DELAY_GAME rate.
        val shakeListener = ShakeListener(webView, sensorManager, vibrator, callbackMsg)
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
    }

    @SuppressLint("MissingPermission")
    @JSAction(model = "vibration")
    fun vibration(@JSCallBack callbackMsg: JsCallbackResult) {
        sendCallbackMessage(callbackMsg)
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Pattern {0, 200} with repeat index -1 starts at once, vibrates for 200 ms and does not
        // repeat; the callback was already sent above.
        vibrator.vibrate(longArrayOf(0, 200), -1)
    }

}
