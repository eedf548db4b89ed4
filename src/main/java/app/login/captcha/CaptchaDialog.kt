/*
 * Builds a captcha dialog that cannot be cancelled, loads the captcha image through Glide and lets
 * the user type the code. While the image loads, a response hook reads the ImageCode cookie into
 * imageCode. Submitting through either the OK button or the keyboard's Done action stores the
 * typed text in inputCode. The caller must call setCaptchaUrl before requestCaptcha and showDialog
 * before submitting, then read the cached fields after onVerified.
 */
package app.login.captcha

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.dratetia.rentaria.R
import com.dratetia.libraries.login.LoginBaseActivity
import login.ui.image.ResponseLoaderFactory
import okhttp3.Response
import ui.tips.dialog.TipsDialog

class CaptchaDialog(val activity: LoginBaseActivity) {

    val dialog = Dialog(activity, R.style.cllg_captcha_dialog)
    val captchaImage: ImageView
    val captchaInput: EditText
    val refreshView: TextView
    val cancelView: TextView
    val okView: TextView
    val captchaFrame: View
    val toaster = TipsDialog(activity)
    /**
     * Stays null until setCaptchaUrl is called, and requestCaptcha does nothing while it is null
     * or empty.
     */
    private var captchaUrl: String? = null

    // 验证码缓存
    @JvmField var inputCode: String? = null
    /**
     * imageCode is set from the image response and inputCode on submit, and clearCaptchaState
     * resets all three.
     */
    @JvmField var imageCode: String? = null
    @JvmField var sessionToken: String? = null

    init {
        dialog.setContentView(R.layout.cllg_dialog_login_captcha)
        val window = dialog.window
        if (null != window) {
            val lp = window.attributes
            val dm = activity.resources.displayMetrics
            // Leaves a 50dp margin overall; for example, a 1080px-wide screen at density 3 gives
            // 1080 - 150 = 930px.
            lp.width = (dm.widthPixels - 50 * dm.density).toInt()
            lp.gravity = Gravity.CENTER
            window.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(false)
        // Neither the back key nor an outside tap closes the dialog, so the cancel button (action
        // 2) is the only way out shown here.
        dialog.setCancelable(false)
        captchaImage = dialog.findViewById(R.id.cllg_imageview_captcha)
        captchaInput = dialog.findViewById(R.id.cllg_edittext_captcha)
        refreshView = dialog.findViewById(R.id.cllg_textview_refresh_captcha)
        cancelView = dialog.findViewById(R.id.cllg_textview_cancel)
        okView = dialog.findViewById(R.id.cllg_textview_ok)
        captchaFrame = dialog.findViewById(R.id.cllg_framelayout_captcha)
        // Codes 0, 2 and 1 select refresh, dismiss and focus-with-keyboard in
        // CaptchaClickListener.
        refreshView.setOnClickListener(CaptchaClickListener(0, this))
        cancelView.setOnClickListener(CaptchaClickListener(2, dialog))
        captchaFrame.setOnClickListener(CaptchaClickListener(1, this))
        // Focuses the input and raises the keyboard each time the dialog appears.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface?) {
                captchaInput.requestFocus()
                activity.showKeyBoard(captchaInput)
            }
        })
    }

    fun clearCaptchaState() {
        inputCode = null
        imageCode = null
        sessionToken = null
    }

    fun setCaptchaUrl(mCaptchaUrl: String) {
        captchaUrl = mCaptchaUrl
    }

    fun requestCaptcha() {
        if (TextUtils.isEmpty(captchaUrl)) {
            return
        }
        // Clears any earlier input, because a new image makes the old answer useless.
        captchaInput.setText("")
        val rm = Glide.with(activity)
        val loaderFactory = ResponseLoaderFactory()
        loaderFactory.withCallback(object : ResponseLoaderFactory.ResponseCallback {
                override fun onResponse(response: Response) {
                    if (activity.isActivityGone) {
                        return
                    }
                    var imageCode: String? = null
                    try {
                        // For example, "ImageCode=abc; Path=/" splits on ";", and the first part
                        // "ImageCode=abc" becomes "abc"; a missing header leaves null, and parse
                        // errors are swallowed.
                        imageCode = response.header("Set-Cookie")?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)?.replace("ImageCode=", "")
                    } catch (ignore: Throwable) {
                    }

                    // An empty or absent cookie keeps the previously stored imageCode.
                    if (!TextUtils.isEmpty(imageCode)) {
                        this@CaptchaDialog.imageCode = imageCode
                    }
                }
            })
        // Disk and memory caching are both off, so every refresh downloads a fresh image, decoded
        // at 200x100.
        rm.using(loaderFactory).load(captchaUrl).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .override(200, 100).skipMemoryCache(true).dontAnimate().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>) {
                    captchaImage.setImageBitmap(resource)
                    if (resource == null || activity.isActivityGone) {
                        return
                    }
                    captchaImage.setImageBitmap(resource)
                }
            })
    }

    /**
     * 显示
     *
     * @param callBack 成功回调
     */
    fun showDialog(callBack: CaptchaCallback) {
        if (activity.isActivityGone) {
            return
        }
        captchaInput.setText("")
        // Listeners are replaced on each call, so only the most recent callback receives
        // onVerified.
        captchaInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitIfValid(this@CaptchaDialog, callBack)
                    handled = true
                }
                return handled
            }
        })
        dialog.show()
        okView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitIfValid(this@CaptchaDialog, callBack)
            }
        })
    }

    interface CaptchaCallback {
        fun onVerified()
    }

    companion object {

        /**
         * Stores the typed text in inputCode even when it is empty. Empty input shows an error and
         * skips the callback. The dialog is never dismissed here.
         */
        fun submitIfValid(captcha: CaptchaDialog, captchaCallback: CaptchaCallback) {
            captcha.inputCode = captcha.captchaInput.text.toString()
            if (TextUtils.isEmpty(captcha.inputCode)) {
                captcha.toaster.showError("验证码不能为空", false)
            } else {
                captchaCallback.onVerified()
            }
        }
    }

}
