/*
 * Adapts a bridged web page's callbacks to a browser fragment, its toolbar and a share dialog, and
 * leaves most bridge calls as no-ops. setShareTargets decides which toolbar items are visible and
 * fills the shared RequestParams. doShare hands that RequestParams to a SharePresenter, which
 * either shows a grid dialog or shares directly. File choosing keeps the WebView's pending
 * ValueCallback in filePathCallback until a picker action or activity-result callback answers it.
 * onShowCustomView saves the window's UI visibility and orientation, and onHideCustomView restores
 * them, so the two calls must come in pairs. Page-load and request events go to an optional
 * WebEventListener.
 */
package app.webview.callback

import android.Manifest
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.NonNull
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.reward.PickerDialogBuilder
import app.data.params.RequestParams
import app.permission.callback.PermissionCallback
import app.permission.model.PermissionItem
import app.share.menu.ShareDialog
import app.share.menu.ShareHandler
import app.core.share.menu.ShareType
import app.support.base.update.AppUtils
import app.violation.car2.DialogDismissCallback
import app.violation.car2.DialogDismissClickListener
import app.violation.car2.SharePresenter
import app.web.bridge.BridgeWebView
import app.web.bridge.JsCallbackResult
import app.web.bridge.JsResult
import app.web.bridge.NoOpBridgeListener
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import share.ui.ForwardingShareListener
import share.ui.ShareAdapter
import share.ui.ShareSheet
import violation.browser.CommonBrowserFragment

/**
 * The title and url parameters only seed the share data built in init; they are not kept as
 * properties.
 */
open class WebChromeHandler(
    val fragment: CommonBrowserFragment,
    @JvmField val pageEventSink: BridgeWebView?,
    val toolbar: ClToolbar,
    title: String,
    url: String,
) : NoOpBridgeListener() {

    /**
     * Every forwarding method returns null or does nothing while this is unset.
     */
    var listener: WebEventListener? = null

    /**
     * This is read once at construction, so it is null if the fragment was not attached yet;
     * onPermissionRequest asserts it is non-null.
     */
    @JvmField val context: Context? = fragment.context
    val shareDialogHelper: SharePresenter
    val shareDataHolder: RequestParams
    /**
     * This flag and shareEnabled are only written by setShareTargets.
     */
    var extraMenuEnabled = false
    var shareEnabled = false

    /**
     * Holds the callback result passed to the latest doShare call.
     */
    @JvmField var currentPage: JsCallbackResult? = null
    /**
     * This field, customView and originalOrientation carry state from onShowCustomView to
     * onHideCustomView; 0 and 1 are the values they return to after a restore.
     */
    var savedSystemUiVisibility = 0
    var customView: View? = null
    var originalOrientation = 1

    /**
     * The WebView's pending chooser callback; resetFileCallback answers it with null and drops it,
     * so no callback is answered twice.
     */
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    @JvmField var cameraImageUri: Uri? = null
    /**
     * Used by postPageEvent to move bridge callbacks onto the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The share model starts with the page title, and the page url is passed for both of its url
     * arguments. ShareCallback wires the presenter's results back to this handler.
     */
    init {
        val shareModel = RequestParams(null, title, url, url)

        val dialogHelper = SharePresenter(fragment.requireActivity())
        dialogHelper.callback = ShareCallback(this)

        shareDialogHelper = dialogHelper
        shareDataHolder = shareModel
    }

    /**
     * Kotlin initialises properties in declaration order, so the four registerForActivityResult
     * calls run during construction; the Activity Result API requires this to happen before the
     * fragment reaches STARTED.
     */
    @JvmField val multipleContentLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.GetMultipleContents(), FileChooserResultCallback(this) as ActivityResultCallback<List<Uri>>)

    @JvmField val contentLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent(), ChooserUriCallback(this) as ActivityResultCallback<Uri?>)

    /**
     * Both TakePicture launchers use the same contract and differ only in the callback that wraps
     * this handler.
     */
    @JvmField val takePictureLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture(), FileChooserCancelCallback(this) as ActivityResultCallback<Boolean>)

    @JvmField val takePictureLauncherAlt =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture(), ChooserResetCallback(this) as ActivityResultCallback<Boolean>)

    /**
     * Example: items ["menu:refresh", "a", "b"] hides open-with-browser, shows refresh and share,
     * and leaves menuItems as [a, b]. With ["menu:refresh"] alone, share is hidden and menuItems
     * is empty. An empty list shows all three sub-items.
     */
    override fun setShareTargets(
        visible: Boolean,
        items: MutableList<String>,
        showShare: Boolean,
        extraMenu: Boolean,
        shareOn: Boolean,
    ) {
        // The overflow menu's own visibility follows visible, independent of the items list.
        toolbar.setMenuItemVisible(R.id.menu_browser_more, visible)
        extraMenuEnabled = extraMenu

        val filteredItems = if (items.isNotEmpty()) {
            toolbar.setMenuItemVisible(R.id.sub_menu_open_with_browser, items.contains("menu:openWithBrowser"))
            toolbar.setMenuItemVisible(R.id.sub_menu_refresh, items.contains("menu:refresh"))
            // The caller's list is mutated here, so the isNotEmpty check below counts only real
            // share entries.
            items.remove("menu:openWithBrowser")
            items.remove("menu:refresh")
            toolbar.setMenuItemVisible(R.id.sub_menu_share, items.isNotEmpty())
            // Both branches return the same menuItems list after clearing it, so each call
            // replaces the earlier entries instead of appending to them.
            shareDataHolder.menuItems.clear()
            shareDataHolder.menuItems
        } else {
            toolbar.setMenuItemVisible(R.id.sub_menu_open_with_browser, true)
            toolbar.setMenuItemVisible(R.id.sub_menu_refresh, true)
            toolbar.setMenuItemVisible(R.id.sub_menu_share, true)
            shareDataHolder.menuItems.clear()
            shareDataHolder.menuItems
        }

        filteredItems.addAll(items)
        shareEnabled = shareOn
    }

    override fun shouldOverrideUrl(uri: Uri): Boolean = false

    override fun toggleTitleBar(visible: Boolean, result: JsCallbackResult) = Unit

    override fun changeStatusBar(type: String, result: JsCallbackResult) = Unit

    /**
     * The model and result are stored first, because the presenter reads shareDataHolder when
     * building the dialog or sharing by type.
     */
    override fun doShare(result: JsCallbackResult?, shareData: JsResult) {
        currentPage = result
        shareDataHolder.model = shareData
        shareDialogHelper.dataSource = shareDataHolder

        // Build the share dialog and fill its grid with the available share items
        if (shareDataHolder.getItems() != null) {
            // The dialog is built only when the data has items and the presenter still has an
            // activity.
            val activity = shareDialogHelper.activity
            if (activity != null) {
                val dialog = ShareDialog(activity)
                shareDialogHelper.sharer = dialog
                // The presenter keeps references to the dialog's views, so later presenter calls
                // act on this particular dialog.
                shareDialogHelper.contentLayout = dialog.findViewById<LinearLayout>(R.id.dialog_content)
                val titleView = dialog.findViewById<TextView>(R.id.share_title)
                shareDialogHelper.titleView = titleView
                // The cancel button dismisses the dialog through the presenter.
                dialog.findViewById<View>(R.id.share_cancel).setOnClickListener(DialogDismissClickListener(shareDialogHelper))
                titleView.text = "\u5206\u4eab\u5230"
                val shareSheet = ShareSheet(activity)
                shareDialogHelper.shareSheet = shareSheet
                val contentLayout = shareDialogHelper.contentLayout
                if (contentLayout != null) {
                    // The old content is cleared and a fresh RecyclerView is inflated on every
                    // share, so repeated calls do not stack grids.
                    contentLayout.removeAllViews()
                    val shareItems = shareDataHolder.getItems()
                    shareSheet.mRecyclerView = LayoutInflater.from(shareSheet.context)
                        .inflate(R.layout.clshare_share_dialog_content, null) as RecyclerView
                    val adapter = ShareAdapter()
                    shareSheet.mAdapter = adapter
                    shareSheet.mRecyclerView.adapter = adapter
                    // Share items are laid out in a grid five columns wide.
                    shareSheet.mRecyclerView.layoutManager = GridLayoutManager(shareSheet.context, 5)
                    // The adapter's list is replaced with the current items and then refreshed as
                    // a whole.
                    shareSheet.mAdapter.items.clear()
                    shareSheet.mAdapter.items.addAll(shareItems)
                    shareSheet.mAdapter.notifyDataSetChanged()
                    shareSheet.mAdapter.listener = ForwardingShareListener(shareSheet, null)
                    contentLayout.addView(shareSheet.mRecyclerView)
                }
            }
        }

        // An empty type shows the dialog, but only while the activity is alive. The two known type
        // strings skip the dialog and share straight to a fixed ShareType. Any other type string
        // does nothing.
        if (TextUtils.isEmpty(shareData.type)) {
            val activity = shareDialogHelper.activity
            if (activity != null && !activity.isFinishing) {
                // The dismiss callback is attached to the sheet right before showing, so picking
                // an item can close the dialog.
                shareDialogHelper.shareSheet.mListener = DialogDismissCallback(shareDialogHelper)
                shareDialogHelper.sharer.show()
            }
        } else if (TextUtils.equals(shareData.type, "wxMessage") && shareDialogHelper.activity != null) {
            shareDialogHelper.shareByType(ShareType.TYPE_WEIXIN)
        } else {
            if (TextUtils.equals(shareData.type, "wxTimeline") && shareDialogHelper.activity != null) {
                shareDialogHelper.shareByType(ShareType.TYPE_WEIXIN_CIRCLE)
            }
        }
    }

    override fun login(from: String, result: JsCallbackResult?) = Unit

    override fun closeWebView(result: JsCallbackResult?) = Unit

    fun releaseResources() = Unit

    override fun getLocation(result: JsCallbackResult?) = Unit

    fun resetFileCallback() {
        // Sending null completes the WebView's pending chooser without a selection.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * Removes the fullscreen view from whichever parent holds it, then restores the saved system
     * UI flags and orientation. It resets those fields to their defaults so that a stale value is
     * not restored on the next pair of calls.
     */
    override fun onHideCustomView() {
        customView?.let { customContent ->
            if (customContent.parent != null) {
                (customContent.parent as ViewGroup).removeView(customContent)
            }
            customView = null
        }

        val activity = fragment.activity
        // Visibility is restored even when no custom view was showing.
        activity?.window?.decorView?.systemUiVisibility = savedSystemUiVisibility
        savedSystemUiVisibility = 0

        if (activity != null) {
            if (activity.requestedOrientation != originalOrientation) {
                activity.requestedOrientation = originalOrientation
            }
            originalOrientation = 1
        }
    }

    override fun postCheckUrl(url: String, body: String, result: JsCallbackResult?) = Unit

    override fun hadBoundPhone(result: JsCallbackResult?) = Unit

    override fun authorize(appId: String, result: JsCallbackResult?) = Unit

    override fun checkLogin(result: JsCallbackResult?) = Unit

    override fun onEvent(eventName: String, result: JsCallbackResult?) = Unit

    override fun getOpenId(appId: String, result: JsCallbackResult?) = Unit

    override fun reportEvent(eventId: String, label: String) = Unit

    override fun getStatusBarHeight(result: JsCallbackResult?) = Unit

    /**
     * Any earlier pending callback is answered first, then the new one is stored for the picker's
     * actions. Returning true tells the WebView that the result will arrive later through that
     * callback.
     */
    @TargetApi(21)
    override fun onShowFileChooser(
        webView: WebView,
        callback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        resetFileCallback()
        filePathCallback = callback
        cameraImageUri = null

        PickerDialogBuilder().apply {
            onAlbumClicked = GalleryPickAction(this@WebChromeHandler, true) as (View) -> Unit
            onTakeClicked = CameraPermissionAction(this@WebChromeHandler, true) as (View) -> Unit
            onCancelClicked = ViewVisibilityAction(this@WebChromeHandler, true) as (View) -> Unit
        }.show(fragment.childFragmentManager)
        return true
    }

    /**
     * Only audio and video capture are mapped to Android permissions. For example, resources
     * [AUDIO_CAPTURE, VIDEO_CAPTURE] become [RECORD_AUDIO, CAMERA]. If nothing maps, every
     * requested resource is granted at once.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val requestedPermissions = request.resources
            val androidPermissions = ArrayList<String>()
            for (permission in requestedPermissions) {
                when (permission) {
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> androidPermissions.add(Manifest.permission.RECORD_AUDIO)
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> androidPermissions.add(Manifest.permission.CAMERA)
                }
            }

            if (androidPermissions.size > 0) {
                AppUtils.requestPermissions(
                    context!!,
                    androidPermissions.toTypedArray<String>(),
                    object : PermissionCallback {
                        override fun onDenied(permissions: List<PermissionItem>?) {
                            request.deny()
                        }

                        override fun onGranted(permissions: List<PermissionItem>?) {
                            // On success the page gets its full original resources array, not only
                            // the mapped subset.
                            request.grant(requestedPermissions)
                        }

                        override fun onPermanentlyDenied(permissions: List<PermissionItem>?) {
                            request.deny()
                        }

                        override fun onComplete() {
                        }
                    }
                )
            } else {
                request.grant(request.resources)
            }
        }
    }

    override fun bindPhone(result: JsCallbackResult?) = Unit

    override fun takeCertificatePicture(type: Int, isFront: Int, result: JsCallbackResult?) = Unit

    /**
     * The listener's return value is passed back unchanged, or null when no listener is set.
     */
    override fun interceptRequest(webView: WebView, url: String, flag: Boolean): String? {
        return listener?.shouldOverrideUrl(webView, url, flag)
    }

    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        listener?.onProgressChanged(webView, newProgress)
    }

    override fun uploadCallRecords(result: JsCallbackResult?) = Unit

    override fun loginForOpenApi(result: JsCallbackResult?) = Unit

    override fun gamePlayResult(id: String, rewardContent: String, rewardTitle: String, rewardDescription: String, result: JsCallbackResult?) = Unit

    /**
     * With no listener this returns null, so the WebView loads the request itself.
     */
    override fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? {
        return listener?.shouldInterceptRequest(webView, request)
    }

    override fun shouldInterceptUrl(webView: WebView, url: String): WebResourceResponse? {
        return listener?.shouldInterceptUrl(webView, url)
    }

    override fun removeLocalNotification(identifier: String, result: JsCallbackResult?) = Unit

    override fun closeWebViewForOpenApi(@NonNull result: JsCallbackResult) = Unit

    override fun openInnerBrowser(url: String, result: JsCallbackResult?) = Unit

    override fun chooseImage(type: Int, result: JsCallbackResult) = Unit

    override fun addLocalNotification(
        identifier: String,
        content: String,
        title: String,
        action: String,
        begin: String,
        end: String,
        repeat: Boolean?,
        result: JsCallbackResult,
    ) = Unit

    override fun onReceivedTitle(webView: WebView, title: String) {
        listener?.onTitleReceived(title)
    }

    override fun openWithWechatBrowser(url: String, result: JsCallbackResult) = Unit

    /**
     * This method and the page-start, title, progress and SSL methods only forward to the
     * listener.
     */
    override fun onPageFinished(webView: WebView, url: String) {
        listener?.onPageFinished(webView, url)
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) = Unit

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        listener?.onPageStarted(webView, url, favicon)
    }

    override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {
        listener?.onReceivedSslError(webView, handler, error)
    }

    /**
     * Permission is refused at once if the activity is gone. Otherwise a dialog shows the origin.
     * Every path, including cancel by back press or an outside tap, answers the callback with
     * retain set to false, so the choice is not remembered.
     */
    override fun onGeolocationPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val activity = fragment.activity
        if (activity == null || activity.isFinishing) {
            callback.invoke(origin, false, false)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(origin)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
            .setOnCancelListener { callback.invoke(origin, false, false) }
            .show()
    }

    /**
     * Does nothing when there is no activity or window, and then onHideCustomView has nothing to
     * undo.
     */
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {
        val activity = fragment.activity ?: return
        val window = activity.window ?: return

        // The current UI visibility is saved before the fixed flag value 4870 replaces it, so
        // onHideCustomView can put it back.
        savedSystemUiVisibility = window.decorView.windowSystemUiVisibility
        window.decorView.systemUiVisibility = 4870
        // The view is added to the activity's content root, so it covers the fragment's layout.
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        decorView.addView(view)
        customView = view

        // The previous orientation is saved, and the activity switches to value 0 only when it is
        // not already using it.
        originalOrientation = activity.requestedOrientation
        if (originalOrientation != 0) {
            activity.requestedOrientation = 0
        }
    }

    /**
     * The share menu's target: ShareHandler reports the share's outcome to this handler's page.
     */
    class ShareCallback(@JvmField val handler: WebChromeHandler) : ShareHandler.ShareTarget

    /**
     * Receives the page and request events forwarded by this handler.
     */
    interface WebEventListener {
        /**
         * The third argument receives the flag passed to interceptRequest.
         */
        fun shouldOverrideUrl(webView: WebView, url: String, isDesktopMode: Boolean): String?

        fun onProgressChanged(webView: WebView, newProgress: Int)

        fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse?

        fun shouldInterceptUrl(webView: WebView, url: String): WebResourceResponse?

        fun onTitleReceived(title: String)

        fun onPageFinished(webView: WebView, url: String)

        fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?)

        fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError)
    }

    /**
     * postPageEvent delivers a callback result to the bridge WebView and ignores a null sink or
     * result. On the main thread it calls the bridge directly; on other threads it posts a
     * runnable to mainHandler, so the bridge is always invoked on the main thread.
     */
    companion object {
        @JvmStatic
        fun postPageEvent(owner: WebChromeHandler, callbackResult: JsCallbackResult?) {
            if (owner.pageEventSink == null || callbackResult == null) {
                return
            }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                owner.pageEventSink.invokeCallback(callbackResult)
            } else {
                owner.mainHandler.post(ChooserDispatchRunnable(owner, callbackResult))
            }
        }
    }
}
