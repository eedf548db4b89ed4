/*
 * Hosts a camera scan screen that either hands a scanned code back to its caller or acts on the
 * code itself. Intent extras set at launch choose the show and scan types and whether a result is
 * wanted. init applies them to the ScanView and the title bar, and onCreate starts scanning once
 * camera permission is held. The lifecycle callbacks pause, resume and release the view's capture
 * manager, and the listener set in initScanView sends each decoded code to a browser page, a deep
 * link or the caller's result.
 */
package com.dratetia.rentaria.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.support.scan.ScanView
import app.scan.recognize.ScanEventListener
import app.setting.ui.ToolbarActivity
import app.ui.listeners.ScanMenuItemClickListener
import app.ui.listeners.ScanPermissionClickListener
import permission.ui.PermissionDialog
import e.a.d.ui.ToolbarMenuUtils
import app.violation.car2.DeepLinkRouter
import app.support.base.update.AppUtils
import courier.viewfinder.ActivityViewDelegate

class ScanActivity : ToolbarActivity() {
    override fun getLayoutId() = R.layout.activity_scan

    private val scanView: ScanView by ActivityViewDelegate(this, R.id.scan_view)

    private var needResult: Boolean = false
    private var showType = 16
    private var scanType = 16

    override fun init() {
        // A missing extra falls back to no result and type 16, which matches what start and
        // ScanResultContract put in.
        needResult = intent.getBooleanExtra("needResult", false)
        showType = intent.getIntExtra("showType", 16)
        scanType = intent.getIntExtra("scanType", 16)
        scanView.showType = showType
        scanView.checkTypeButton(scanType)
        scanView.refreshView()
        toolbar?.setTitle(if (showType == 64) "拍照识车" else "扫一扫")
        // Adds a single text menu item to the title bar, whose clicks go to
        // ScanMenuItemClickListener; requireTitleBar throws if there is no toolbar.
        ToolbarMenuUtils.addTextMenu(requireTitleBar(), 0, 0, 0, "相册")
            .let { it.setOnMenuItemClickListener(ScanMenuItemClickListener(this)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        // Scanning starts here only if permission is already held; otherwise the dialog's listener
        // is given the saved state instead.
        if (!permissionGranted) {
            PermissionDialog.show(
                arrayOf(Manifest.permission.CAMERA),
                null,
                supportFragmentManager
            ).listener = ScanPermissionClickListener(this, savedInstanceState)
        } else {
            initScanView(savedInstanceState)
        }
    }

    override fun onPause() {
        super.onPause()
        // Does nothing while no capture manager exists; otherwise it stops the timer, light and
        // beep before the activity leaves the foreground.
        scanView.captureManager?.let {
            it.inactivityTimer.cancel()
            it.lightManager.stop()
            it.beepManager.close()
        }
    }

    override fun onResume() {
        super.onResume()
        val resultDialog = scanView.resultDialog
        // The capture manager resumes only when no result dialog is on screen, so the camera stays
        // paused while a result is shown.
        if (resultDialog == null || !resultDialog.isShowing) {
            scanView.captureManager?.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        scanView.captureManager?.let {
            // The saved bundle is what onCreate later hands to startScan, so the orientation lock
            // goes with it.
            outState.putInt("SAVED_ORIENTATION_LOCK", it.orientationLock)
        }
    }

    override fun onPhotosSelected(selectedPhotos: List<String>) {
        // Only the first selected path is recognised, so the list must hold at least one entry.
        scanView.recognizePicture(selectedPhotos[0])
    }

    override fun onPhotoError(error: Throwable?) {
        ToolbarMenuUtils.showShortToast(this, "获取照片失败，请重试")
    }

    override fun onCancelled() {

    }

    fun initScanView(savedInstanceState: Bundle?) {
        scanView.startScan(intent, savedInstanceState)
        scanView.setResultBack(object : ScanEventListener {
            override fun onTypeChanged(type: Int) {
                // Only types 16 and 64 get their own titles; any other type gets a fallback title.
                val title = when (type) {
                    16 -> "二维码"
                    64 -> "拍照识车"
                    else -> "暂不支持"
                }
                requireTitleBar().setTitle(title)
            }

            override fun onQrCodeResult(text: String?) {
                // In result mode, the raw text, even if blank, goes back with type 16 and the
                // activity then finishes.
                if (needResult) {
                    val intent = Intent()
                        .putExtra("type", 16)
                        .putExtra("qrCode", text)
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    if (text.isNullOrBlank()) {
                        ToolbarMenuUtils.showShortToast(this@ScanActivity, "无法识别此链接")
                        scanView.resetDecoder()
                        return
                    }
                    val url = if (text.startsWith("url:")) {
                        text.replace("url:", "")
                    } else {
                        text
                    }
                    if (url.startsWith("http")) {
                        CommonBrowserActivity.start(this@ScanActivity, url)
                        return
                    } else if (!DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, this@ScanActivity, Uri.parse(url), null, 0)) {
                        ToolbarMenuUtils.showShortToast(this@ScanActivity, "无法识别此链接")
                        // Resetting the decoder and returning without finish keeps the screen open
                        // so the user can scan again.
                        scanView.resetDecoder()
                        return
                    }
                }
                finish()
            }

            override fun onPictureResult(url: String?) {
                // A blank result shows a toast and leaves the activity open, but unlike the QR
                // path it does not reset the decoder.
                if (url.isNullOrBlank()) {
                    ToolbarMenuUtils.showShortToast(this@ScanActivity, "识别失败, 请重试")
                    return
                }

                CommonBrowserActivity.start(this@ScanActivity, url)
                finish()
            }

            override fun onDecodeStart(data: String?) {

            }

            override fun onExtraResult(map: Map<String, String>?) {

            }

            override fun onExtraCallback(map: Map<String, String>?) {

            }

            override fun isNeedResult() = needResult

            // The album and camera paths of the scan view report through these; a code read from
            // either is handled as a scanned QR code, a recognised vehicle as its result page.
            override fun isEditable() = false

            override fun onBarcodeResult(barcodeText: String?) = onQrCodeResult(barcodeText)

            override fun onQrResult(qrText: String?) = onQrCodeResult(qrText)

            override fun onPlateNumberResult(number: String?) = onPictureResult(number)

            override fun onTicketBarcodeResult(barcodeText: String?) {
            }

            override fun onCarNumberResult(result: String?) {
            }

            override fun onCarPlateResult(map: Map<String, String>?) {
            }

            override fun onMapResult(map: Map<String, String>?) {
            }

            override fun onPreview(url: String?) {

            }

        })
    }

    private fun requireTitleBar(): ClToolbar {
        // Throws if the toolbar is absent, either because the layout lacks it or because onCreate
        // has not run yet.
        return toolbar ?: throw IllegalArgumentException("can not find titleBar(R.id.clbase_navigation_bar) in layout, or called this before onCreate()")
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scan view handles a key first, and only keys it does not consume go on to the
        // default handling.
        if (scanView.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission outcome to AppUtils after the framework has handled it.
        AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    class ScanResultContract : ActivityResultContract<ScanInput, ScanOutput?>() {
        override fun createIntent(context: Context, input: ScanInput): Intent {
            // The one input type is used for both showType and scanType, and needResult is set so
            // the scan ends in setResult.
            return Intent(context, ScanActivity::class.java)
                .putExtra("showType", input.type)
                .putExtra("scanType", input.type)
                .putExtra("needResult", true)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ScanOutput? {
            // A null intent gives null; otherwise the type defaults to 16 when absent and the code
            // may be null.
            return intent?.run {
                ScanOutput(getIntExtra("type", 16), getStringExtra("qrCode"))
            }
        }
    }

    data class ScanInput(val type: Int = 16)

    data class ScanOutput(val type: Int, val qrCode: String?)

    companion object {
        fun start(context: Context, showType: Int, scanType: Int) {
            val scanIntegers = arrayOf(16, 64)
            // Either value outside 16 and 64 makes the call return without launching anything.
            if (showType !in scanIntegers || scanType !in scanIntegers) {
                return
            }

            context.startActivity(Intent(context, ScanActivity::class.java).also {
                it.putExtra("showType", showType)
                it.putExtra("scanType", scanType)
                it.putExtra("needResult", false)
            })
        }
    }
}
