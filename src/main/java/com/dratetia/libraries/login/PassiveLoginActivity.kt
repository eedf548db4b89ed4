/*
 * A dialog-style phone login that moves through the pages of a ViewFlipper: page 1 holds the image
 * captcha and page 2 the SMS code entry. A valid phone number leads to sendCaptcha, which asks for
 * an SMS or voice code. Server code 1 switches to page 2 and starts the resend countdown. Code
 * 15001 shows the image captcha and sends the request again once it is verified. A completed code
 * entry calls requestCaptcha, which logs in with the phone, the code and the shared captchaTicket,
 * captchaToken and apiTicket fields; these are cleared before each fresh request. A saved phone
 * number is shown masked, and both requests read the real number from the view tag.
 */
package com.dratetia.libraries.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratetia.rentaria.R
import com.dratetia.libraries.login.widget.VerificationCodeInput
import com.dratetia.support.courier.AppCourierClient
import app.account.LoginChecker
import e.a.d.ui.ToolbarMenuUtils
import ui.tips.dialog.TipsDialog
import app.login.CaptchaImageTarget
import app.login.CaptchaSubmitListener
import app.login.LoginHelper
import app.login.PassiveLoginCallback
import app.login.PassiveLoginCookieCallback
import app.login.SmsCountdownTimer
import app.platform.api.LoginApi
import app.login.captcha.CaptchaDialog
import login.ui.image.ResponseLoaderFactory
import login.data.SmsCaptchaResponse
import app.router.CourierRouter
import app.converter.ServiceLocator
import app.support.base.update.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

class PassiveLoginActivity : LoginBaseActivity() {

    override fun init() {
        // The optional come_from extra is added to the label of a second analytics event.
        val intentExtra = intent.getStringExtra("come_from")
        // Portrait is locked on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // 打点 603 弹框登录页
        LoginHelper.logEvent(this, "603_dialog", "弹框登录页")
        if (!TextUtils.isEmpty(intentExtra)) LoginHelper.logEvent(this, "603_dialog", "弹框登录页-$intentExtra")

        viewFlipper = findViewById(R.id.cllg_viewflipper)
        viewFlipper?.setOnClickListener(this)
        phoneEdit = findViewById(R.id.cllg_edittext_phone)
        // 预填已保存的手机号，中间四位打码，真实号码存在 tag 中
        val phone = LoginChecker.getLoggedPhone(this)
        // The length check keeps replaceRange(3, 7) in bounds. For example, 13812345678 is shown
        // as 138****5678, and the full number goes into the tag.
        if (!phone.isNullOrEmpty() && !TextUtils.isEmpty(phone) && phone.length >= 7) {
            phoneEdit?.setText(phone.replaceRange(3, 7, "****"))
            phoneEdit?.setTag(R.id.cllg_view_tag_phone, phone)
            // Four digits are replaced by four asterisks, so the masked text has the same length
            // as the number and the cursor lands at its end.
            phoneEdit?.setSelection(phone.length)
        }
        // Kind 0 validates the field when focus changes. The key listener clears a masked number
        // on backspace.
        phoneEdit?.onFocusChangeListener = FocusChangeHandler(0, this)
        phoneEdit?.setOnKeyListener(BackspaceKeyListener(phoneEdit!!))

        if (LoginHelper.isQueryViolationsFlow(this)) {
            LoginHelper.logEvent(this, "data_need", "phone_login")
        }
        okView = findViewById(R.id.cllg_textview_ok)
        okView?.setOnClickListener(this)
        // Kind 1 submits the phone whenever the OK view gains focus, as well as on click.
        okView?.onFocusChangeListener = FocusChangeHandler(1, this)
        cancelView = findViewById(R.id.cllg_textview_cancel)
        cancelView?.setOnClickListener(this)
        captchaImage = findViewById(R.id.cllg_imageview_image_code);
        imageCaptchaInput = findViewById(R.id.cllg_edittext_image_code)
        imageCaptchaOk = findViewById(R.id.cllg_textview_image_code_ok)
        imageCaptchaCancel = findViewById(R.id.cllg_textview_image_code_cancel)
        imageCaptchaCancel?.setOnClickListener(this)
        phoneText = findViewById(R.id.cllg_textview_phone)
        refreshCaptchaView = findViewById(R.id.cllg_textview_refresh_captcha)
        refreshCaptchaView?.setOnClickListener(this)
        voiceCaptchaView = findViewById(R.id.cllg_textview_voice_captcha)
        voiceCaptchaView?.setOnClickListener(this)
        countdownText = findViewById(R.id.cllg_textview_countdown)
        captchaInput = findViewById(R.id.cllg_edittext_captcha)
        captchaProgress = findViewById(R.id.cllg_captcha_progress)
        captchaCancel = findViewById(R.id.cllg_textview_captcha_cancel)
        captchaCancel?.setOnClickListener(this)

        // The three tickets are cleared before logging in. The input is swapped for a progress
        // view while the request runs.
        captchaInput?.setOnCompleteListener(object : VerificationCodeInput.OnCompleteListener {

            override fun onComplete(content: String) {
                captchaTicket = null
                captchaToken = null
                apiTicket = null
                captchaInput?.visibility = View.GONE
                captchaProgress?.visibility = View.VISIBLE
                requestCaptcha(this@PassiveLoginActivity)
            }
        })

        if (LoginHelper.isQueryViolationsFlow(this)) {
            LoginHelper.logEvent(this, "data_page", "login")
        }

        // 弹框登录页的主色调，用于按钮颜色；解析失败或不是有效颜色时忽略
        var mainColor: Number? = intent?.extras?.getString("mainColor")?.run {
            try {
                Color.parseColor(if (!this.startsWith("#")) "#$this" else this)
            } catch (throwable: Throwable) {
                1
            }
        }
        // Any result above zero is dropped, including the failure value 1 and colours whose alpha
        // is below 0x80. Opaque colours have the top bit set, so they are negative and are kept.
        if (mainColor == null || mainColor.toInt() > 0) {
            mainColor = null
        }
        // 动态修改颜色
        mainColor?.toInt()?.let { titleColor ->
            GradientDrawable().apply {
                cornerRadius = AppUtils.dpToPxSystem(5f)
                setStroke(AppUtils.dpToPxSystemInt(1f), titleColor)
                gradientType = GradientDrawable.RECTANGLE
                refreshCaptchaView?.background = this
            }
            // 发送验证码
            refreshCaptchaView?.setTextColor(titleColor)
            okView?.setTextColor(titleColor)
            imageCaptchaOk?.setTextColor(titleColor)
        }
    }

    /**
     * countingDown blocks a second timer from starting while one is running. apiTicket comes from
     * a 15001 response.
     */
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var countingDown = false
    @JvmField var apiTicket: String? = null
    /**
     * With countDownSeconds at 60, the timer runs for 60000 ms and ticks every 1000 ms. The
     * refresh button is hidden while the countdown text shows the remaining seconds.
     */
    private fun startCountDown() {
        if (countingDown) return
        countDownTimer = SmsCountdownTimer(
                this,
                TimeUnit.SECONDS.toMillis(countDownSeconds.toLong()),
                TimeUnit.SECONDS.toMillis(1)
        )
        refreshCaptchaView?.visibility = View.GONE
        countdownText?.visibility = View.VISIBLE
        countdownText?.text = getString(R.string.cllg_second_count_down, countDownSeconds.toString())
        countDownTimer?.start()
        countingDown = true
    }

    /**
     * A CountDownTimer keeps ticking until it is cancelled, so it is stopped here along with the
     * courier's login teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        CourierRouter.instance.getService(AppCourierClient::class.java)?.loginDestroy()
        if (countDownTimer != null && countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_passive_login
    }

    /**
     * Back is treated like the cancel buttons: listeners are told the login was cancelled before
     * the activity closes.
     */
    override fun onBackPressed() {
        LoginHelper.notifyLoginCancel()
        super.onBackPressed()
    }

    /**
     * Refresh and voice both clear the tickets, so each new send starts without an earlier
     * verification. The only difference is the voice flag.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cllg_textview_ok -> submitPhone()
            R.id.cllg_textview_cancel, R.id.cllg_textview_captcha_cancel, R.id.cllg_textview_image_code_cancel -> {
                LoginHelper.notifyLoginCancel()
                finish()
            }
            R.id.cllg_textview_refresh_captcha -> {
                captchaTicket = null
                captchaToken = null
                apiTicket = null
                sendCaptcha(false)
            }
            R.id.cllg_textview_voice_captcha -> {
                captchaTicket = null
                captchaToken = null
                apiTicket = null
                sendCaptcha(true)
            }
        }
    }

    /**
     * The pattern needs 1, then two digits, then four digits or asterisks, then four digits. That
     * is 11 characters, so both 13812345678 and the masked 138****5678 pass, but text carrying the
     * error hint does not.
     */
    fun submitPhone() {
        val phone = phoneEdit?.text.toString()
        if (phone.matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex())) {
            captchaTicket = null
            captchaToken = null
            apiTicket = null
            sendCaptcha(false)
        } else {
            ToolbarMenuUtils.showLongToast(applicationContext, "请输入正确的手机号码")
        }
    }

    @JvmField var phoneEdit: EditText? = null
    @JvmField var okView: TextView? = null
    @JvmField var cancelView: View? = null
    @JvmField var viewFlipper: ViewFlipper? = null
    @JvmField var captchaImage: ImageView? = null
    @JvmField var imageCaptchaOk: TextView? = null
    @JvmField var imageCaptchaCancel: View? = null
    @JvmField var imageCaptchaInput: EditText? = null
    @JvmField var phoneText: TextView? = null
    @JvmField var refreshCaptchaView: TextView? = null
    @JvmField var voiceCaptchaView: TextView? = null
    @JvmField var countdownText: TextView? = null
    @JvmField var captchaInput: VerificationCodeInput? = null
    @JvmField var captchaProgress: View? = null
    @JvmField var captchaCancel: View? = null
    /**
     * captchaUrl is set from a 15001 response and loaded by showImageCaptcha. The ticket and token
     * are sent with both the SMS and the login requests.
     */
    @JvmField var captchaUrl: String? = null
    @JvmField var captchaTicket: String? = null
    @JvmField var captchaToken: String? = null

    /**
     * The target is cast to PassiveLoginActivity in both branches. Kind 0 handles the phone field
     * and kind 1 the OK view.
     */
    class FocusChangeHandler(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {

        override fun onFocusChange(view: View, b: Boolean) {
            when (kind) {
                0 -> {
                    val phone = (target as PassiveLoginActivity).phoneEdit?.text.toString()
                    if (b) {
                        // On focus gain, the red error hint is stripped and the two spaces before
                        // it are trimmed, so the user edits only the number.
                        if (phone.contains(INCORRECT_HINT)) {
                            val realPhone = phone.replace(INCORRECT_HINT, "")
                            val p = realPhone.trim { it <= ' ' }
                            (target as PassiveLoginActivity).phoneEdit?.setText(p)
                            (target as PassiveLoginActivity).phoneEdit?.setSelection(p.length)
                        }
                        (target as PassiveLoginActivity).phoneEdit?.setBackgroundResource(R.drawable.cllg_shape_round_gray)
                    } else {
                        // On focus loss, a valid or empty field keeps the plain background. Other
                        // text gets a red stroke and the hint appended through Html, and that text
                        // then fails the pattern until focus returns.
                        if (phone.matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex())) {
                            (target as PassiveLoginActivity).phoneEdit?.setBackgroundResource(R.drawable.cllg_shape_round_gray)
                        } else if (!TextUtils.isEmpty(phone)) {
                            (target as PassiveLoginActivity).phoneEdit?.setBackgroundResource(R.drawable.cllg_shape_round_gray_with_red_stroke)
                            (target as PassiveLoginActivity).phoneEdit?.setText(Html.fromHtml(phone + "  <font color='#ff6966' size='1px'>(手机号码有误)</font>"))
                        } else {
                            (target as PassiveLoginActivity).phoneEdit?.setBackgroundResource(R.drawable.cllg_shape_round_gray)
                        }
                    }
                }
                1 -> if (b) {
                    (target as PassiveLoginActivity).submitPhone()
                }
            }
        }

        companion object {
            private val INCORRECT_HINT = "(手机号码有误)"
        }
    }

    /**
     * Any backspace on a masked number empties the field and its tag. Returning false lets the key
     * event go on to default handling.
     */
    class BackspaceKeyListener(private val editText: EditText) : View.OnKeyListener {
        override fun onKey(view: View, i: Int, keyEvent: KeyEvent): Boolean {
            if (i == KeyEvent.KEYCODE_DEL) {
                val phone = editText.text
                if (phone != null && phone.contains("****")) {
                    editText.setText(null)
                    editText.setTag(R.id.cllg_view_tag_phone, null)
                }
            }
            return false
        }
    }

    fun sendCaptcha(isVoiceCaptcha: Boolean) {
        // A masked field sends the number stored in the tag, and otherwise the typed text is sent.
        // A missing value becomes an empty string.
        val phone = phoneEdit?.getText().let {
            return@let if (it?.contains("****") == true) {
                phoneEdit?.getTag(R.id.cllg_view_tag_phone) as? String
            } else {
                it?.toString()
            }
        } ?: ""
        // The last argument is 1 for a voice call and 0 for an SMS.
        ServiceLocator.getService(LoginApi::class.java).getSmsCaptcha(
                phone,
                captchaTicket,
                captchaToken,
                apiTicket,
                if (isVoiceCaptcha) 1 else 0)
                .enqueue(object : Callback<SmsCaptchaResponse> {

                    override fun onResponse(call: Call<SmsCaptchaResponse>, response: Response<SmsCaptchaResponse>) {
                        // A non-2xx reply, a null body, a thrown exception and onFailure all end
                        // without any change to the screen.
                        if (!response.isSuccessful) {
                            return
                        }
                        try {
                            val resp = response.body() ?: return
                            when {
                                resp.code == 1 -> {
                                    if (isVoiceCaptcha) {
                                        ToolbarMenuUtils.showLongToast(applicationContext, "发送成功,请注意接听来电")
                                    }
                                    // The display text is built from the field, so a masked number
                                    // shows as 138-****-5678. Text shorter than seven characters
                                    // throws, and the catch below ends the callback silently.
                                    val phone = phoneEdit?.text.toString()
                                    val p1 = phone.substring(0, 3)
                                    val p2 = phone.substring(3, 7)
                                    val p3 = phone.substring(7)
                                    val text = "已发送至$p1-$p2-$p3"
                                    phoneText?.text = text
                                    // Page 2 is the code entry. The slide direction depends on
                                    // whether the current page comes before it or after it.
                                    val from = viewFlipper?.displayedChild ?: 0
                                    val to = 2
                                    if (from != to) {
                                        captchaInput?.clear()
                                        if (from < to) {
                                            viewFlipper?.outAnimation = AnimationUtils.loadAnimation(this@PassiveLoginActivity, R.anim.cllg_activity_slide_out_left)
                                            viewFlipper?.inAnimation = AnimationUtils.loadAnimation(this@PassiveLoginActivity, R.anim.cllg_activity_slide_in_right)
                                        } else {
                                            viewFlipper?.outAnimation = AnimationUtils.loadAnimation(this@PassiveLoginActivity, R.anim.cllg_activity_slide_out_right)
                                            viewFlipper?.inAnimation = AnimationUtils.loadAnimation(this@PassiveLoginActivity, R.anim.cllg_activity_slide_in_left)
                                        }
                                        viewFlipper?.displayedChild = to
                                    }
                                    //获取接口配置的倒计时
                                    if (!isVoiceCaptcha) {
                                        var countDownCount = resp?.data?.get_captcha_interval
                                        if (countDownCount != null && countDownCount > 0) {
                                            countDownSeconds = countDownCount
                                        }
                                        startCountDown()
                                    }
                                    // The voice option appears 20 seconds after a successful send
                                    // if it is still hidden. The task is posted on the base class
                                    // handler.
                                    if (voiceCaptchaView?.visibility != View.VISIBLE) {
                                        handler.postDelayed(ShowVoiceCaptchaTask(), 20000L)
                                    }
                                }
                                // The ticket stored here is not cleared on the retry path, so the
                                // resend after verification carries it.
                                resp.code == 15001 -> {
                                    captchaUrl = resp.data.captcha_url
                                    apiTicket = resp.data.api_ticket
                                    val message = resp.msg
                                    if (!TextUtils.isEmpty(message)) {
                                        ToolbarMenuUtils.showLongToast(applicationContext, message)
                                    }
                                    showImageCaptcha(this@PassiveLoginActivity, CaptchaRetryCallback())
                                }
                                // The blocking error appears only when msg is non-empty, and
                                // dismissing it closes the activity.
                                resp.code == 18005 -> {
                                    val message = resp.msg
                                    if (!TextUtils.isEmpty(message)) {
                                        loadingDialog?.showError(message, true)
                                        loadingDialog?.listener = FinishCallback()
                                    }
                                    return
                                }
                                else -> {
                                    // Other codes show their message on the loading dialog, and
                                    // the user stays on the current page.
                                    val errorMessage = resp.msg
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        loadingDialog?.showError(errorMessage)
                                    }
                                    return
                                }
                            }
                        } catch (e: Exception) {
                            return
                        }
                    }

                    override fun onFailure(call: Call<SmsCaptchaResponse>, t: Throwable?) {
                    }

                    // After the image captcha is verified, the same kind of code is requested
                    // again and the OK view's tag is reset.
                    private inner class CaptchaRetryCallback : CaptchaDialog.CaptchaCallback {
                        override fun onVerified() {
                            sendCaptcha(isVoiceCaptcha)
                            imageCaptchaOk?.tag = null
                        }
                    }

                    private inner class FinishCallback : TipsDialog.DismissCallback {
                        override fun onDismissed() {
                            finish()
                        }
                    }

                    // This task makes the voice code option visible.
                    private inner class ShowVoiceCaptchaTask : Runnable {

                        override fun run() {
                            voiceCaptchaView?.visibility = View.VISIBLE
                        }
                    }
                })
    }

    companion object {

        /**
         * The countdown length is shared by all instances and defaults to 60 seconds.
         */
        @JvmField
        var countDownSeconds = 60

        /**
         * The typed code is combined with the phone, resolved the same way as in sendCaptcha, and
         * with the courier's city code. PassiveLoginCallback handles the result.
         */
        @JvmStatic
        fun requestCaptcha(context: PassiveLoginActivity) {
            val captcha = context.captchaInput?.captchaCode
            val phone = context.phoneEdit?.text?.toString().let {
                return@let if (it?.contains("****") == true) {
                    context.phoneEdit?.getTag(R.id.cllg_view_tag_phone) as? String
                } else {
                    it
                }
            } ?: ""
            ServiceLocator.getService(LoginApi::class.java).loginWithCaptcha(
                    phone,
                    captcha,
                    CourierRouter.instance.getService(AppCourierClient::class.java)?.cityCode,
                    context.captchaTicket,
                    context.captchaToken,
                    context.apiTicket).enqueue(PassiveLoginCallback(context))
        }

        /**
         * The flipper slides to page 1 from either side and the old input is cleared. The submit
         * listener is bound again on each call, so the latest callback is the one that runs.
         */
        @JvmStatic
        fun showImageCaptcha(context: PassiveLoginActivity, callback: CaptchaDialog.CaptchaCallback) {
            val child = context.viewFlipper?.displayedChild ?: 0
            if (child != 1) {
                context.imageCaptchaInput?.setText("")
                if (child < 1) {
                    context.viewFlipper?.outAnimation = AnimationUtils.loadAnimation(context, R.anim.cllg_activity_slide_out_left)
                    context.viewFlipper?.inAnimation = AnimationUtils.loadAnimation(context, R.anim.cllg_activity_slide_in_right)
                } else {
                    context.viewFlipper?.outAnimation = AnimationUtils.loadAnimation(context, R.anim.cllg_activity_slide_out_right)
                    context.viewFlipper?.inAnimation = AnimationUtils.loadAnimation(context, R.anim.cllg_activity_slide_in_left)
                }
                context.viewFlipper?.displayedChild = 1
            }
            context.imageCaptchaOk?.setOnClickListener(CaptchaSubmitListener(context, callback))
            context.viewFlipper?.displayedChild = 1
            // Both disk and memory caches are skipped, so each call fetches a new image at
            // 200x100. The response passes through PassiveLoginCookieCallback.
            Glide.with(context)
                    .using(ResponseLoaderFactory().withCallback(PassiveLoginCookieCallback(context)))
                    .load(context.captchaUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .override(200, 100)
                    .dontAnimate()
                    .into(CaptchaImageTarget(context))
        }

        // 从任意 Context 打开弹框登录页
        @JvmStatic
        fun start(context: Context, bundle: Bundle?) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application or service context.
            val intent = Intent(context, PassiveLoginActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
