/*
 * Shares a text, and optionally an image, to Weibo as soon as the activity is created, and reports
 * the outcome to the listener held by ShareManager. onCreate broadcasts an app registration, reads
 * the content from the launching intent, builds a WeiboMultiMessage, and starts
 * WbShareTransActivity aimed either at the installed Weibo client or at the SDK's web share page.
 * The result arrives later through onNewIntent, whose error code picks one of the three
 * WbShareCallback methods, and each of them finishes the activity.
 */
package com.dratetia.clshare.sdk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import api.login.ShareManager
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.WeiboAppManager
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AccessTokenKeeper
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.share.WbShareTransActivity
import com.sina.weibo.sdk.utils.MD5
import com.sina.weibo.sdk.utils.Utility
import com.sina.weibo.sdk.web.BaseWebViewRequestData
import com.sina.weibo.sdk.web.WebRequestType
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

class WeiboShareActivity : Activity(), WbShareCallback {

    /**
     * Created first in onCreate; the rest of onCreate reads its hasRegister flag and its context.
     */
    private lateinit var shareHandler: WbShareHandler
    private var shareContent: String? = null
    private var shareBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareHandler = WbShareHandler(this)

        // 向微博注册应用
        val appKey = WbSdk.getAuthInfo().appKey
        // The registration broadcast carries the app key, this package name and an MD5 hex digest
        // of the app signature; it is sent with a permission, so only receivers holding that
        // permission get it.
        val registerIntent = Intent("com.sina.weibo.sdk.Intent.ACTION_WEIBO_REGISTER")
        val appPackage = packageName
        registerIntent.putExtra("_weibo_sdkVersion", "0041005000")
        registerIntent.putExtra("_weibo_appPackage", appPackage)
        registerIntent.putExtra("_weibo_appKey", appKey)
        registerIntent.putExtra("_weibo_flag", 538116905)
        val sign = Utility.getSign(this, appPackage)
        // If hashing throws, the sign extra is put as null and the share goes on.
        val signDigest: String? = try {
            MD5.hexdigest(sign.toByteArray(Charset.defaultCharset()))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        registerIntent.putExtra("_weibo_sign", signDigest)
        if (!TextUtils.isEmpty(null)) {
            registerIntent.setPackage(null)
        }
        sendBroadcast(registerIntent, "com.sina.weibo.permission.WEIBO_SDK_PERMISSION")
        // Set here by hand because registration is broadcast directly instead of through the
        // handler; the check before sending reads this flag.
        shareHandler.hasRegister = true

        // Inputs from the launcher: extraContent is the text, extraPath an image file path, and
        // extraId a drawable resource id.
        shareContent = intent.getStringExtra("extraContent")
        val path = intent.getStringExtra("extraPath")
        val id = intent.getIntExtra("extraId", 0)
        // A non-empty path wins over the id, and an id of 0 or below means no resource; if
        // decoding yields null, no image is attached.
        if (!TextUtils.isEmpty(path)) {
            shareBitmap = BitmapFactory.decodeFile(path)
        } else if (id > 0) {
            shareBitmap = BitmapFactory.decodeResource(resources, id)
        }
        // A missing or empty text is replaced by a fixed default, so the text object always has
        // content.
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "www.sample-site.example"
        }
        // 1. 初始化微博的分享消息
        val weiboMessage = WeiboMultiMessage()
        val mediaObject = TextObject()
        mediaObject.text = shareContent
        mediaObject.title = null
        mediaObject.actionUrl = null
        weiboMessage.textObject = mediaObject

        if (shareBitmap != null) {
            val mediaObject = ImageObject()
            try {
                // JPEG at quality 85; if compression throws, the image object is still attached
                // but without image data.
                ByteArrayOutputStream().use { output ->
                    shareBitmap!!.compress(Bitmap.CompressFormat.JPEG, 85, output)
                    mediaObject.imageData = output.toByteArray()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            weiboMessage.imageObject = mediaObject
        }
        // 3. 发送请求消息到微博，唤起微博分享界面
        val handler = shareHandler
        if (!handler.hasRegister) {
            throw RuntimeException("please call WbShareHandler.registerApp(),before use share function")
        }
        WbSdk.isWbInstall(handler.context)
        // With the Weibo client installed the message goes to the client; otherwise it goes to the
        // SDK web page.
        if (WbSdk.isWbInstall(handler.context)) {
            // 通过微博客户端分享
            val bundle = Bundle()
            bundle.putInt("_weibo_command_type", 1)
            // The current time in milliseconds serves as the transaction id.
            bundle.putString("_weibo_transaction", System.currentTimeMillis().toString())
            bundle.putLong("callbackId", 0L)
            weiboMessage.toBundle(bundle)
            bundle.putAll(bundle)
            val shareIntent = Intent()
            shareIntent.setClass(handler.context, WbShareTransActivity::class.java)
            // startActivity names this activity's class, so the share result is delivered back
            // here.
            shareIntent.putExtra("startPackage", WeiboAppManager.getInstance(handler.context).wbAppInfo.packageName)
            shareIntent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY")
            shareIntent.putExtra("startFlag", 0)
            shareIntent.putExtra("startActivity", handler.context.javaClass.name)
            shareIntent.putExtra("progressColor", -1)
            shareIntent.putExtra("progressId", -1)
            shareIntent.putExtras(bundle)
            // A failure to start is swallowed; then no callback runs and this activity stays open.
            try {
                handler.context.startActivity(shareIntent)
            } catch (e: Exception) {
                e.toString()
            }
        } else {
            // 否则通过网页分享
            val webIntent = Intent(handler.context, WbShareTransActivity::class.java)
            val callerPackage = handler.context.packageName
            val authInfo = WbSdk.getAuthInfo()
            val action = WebRequestType.SHARE
            val param = BaseWebViewRequestData(authInfo, action, "", 1, "\u5fae\u535a\u5206\u4eab", null)
            val transaction = System.currentTimeMillis().toString()
            // Only a stored, non-empty token is passed; otherwise the token extra is null.
            val token = AccessTokenKeeper.readAccessToken(handler.context)
            var accessToken: String? = null
            if (token != null && !TextUtils.isEmpty(token.token)) {
                accessToken = token.token
            }
            val bundle = Bundle()
            bundle.putSerializable("base", param)
            // Maps the request type's ordinal to the int the web activity reads, for example
            // ordinal 1 gives type 2 and ordinal 2 gives type 0.
            when (param.type.ordinal) {
                0 -> bundle.putInt("type", 1)
                1 -> bundle.putInt("type", 2)
                2 -> bundle.putInt("type", 0)
            }
            bundle.putString("_weibo_transaction", transaction)
            weiboMessage.toBundle(bundle)
            bundle.putString("token", accessToken)
            bundle.putString("packageName", callerPackage)
            bundle.putString("hashKey", "")
            webIntent.putExtras(bundle)
            webIntent.putExtra("startFlag", 0)
            webIntent.putExtra("startActivity", handler.context.javaClass.name)
            webIntent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY")
            webIntent.putExtra("gotoActivity", "com.sina.weibo.sdk.web.WeiboSdkWebActivity")
            handler.context.startActivity(webIntent)
        }
    }

    /**
     * Error code 0 means success, 1 cancel and 2 failure; a missing key reads as -1 and, like any
     * other code, calls no callback.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extra = intent.extras
        if (extra != null) {
            when (extra.getInt("_weibo_resp_errcode", -1)) {
                0 -> onWbShareSuccess()
                1 -> onWbShareCancel()
                2 -> onWbShareFail()
            }
        }
    }


    override fun onWbShareSuccess() {
        // Only success resets ShareManager, and it does so after notifying the listener.
        ShareManager.getInstance().listener?.onComplete(null)
        ShareManager.getInstance().reset()
        finish()
    }

    override fun onWbShareCancel() {
        ShareManager.getInstance().listener?.onCancel()
        finish()
    }

    override fun onWbShareFail() {
        // Failure is reported with code 0 and a null message.
        ShareManager.getInstance().listener?.onError(0, null)
        finish()
    }
}
