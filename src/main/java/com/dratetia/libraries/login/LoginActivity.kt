/*
 * Runs the phone login screen, which offers two modes: an SMS or voice verification code, or a
 * password. A config value picks the starting mode, and the toolbar menu switches between them
 * with a view-flipper animation. On the login button, the mode's fields are validated and the
 * agreement checkbox is checked, then the matching LoginApi call runs. Every API call carries the
 * CaptchaDialog's codes and session token. A 15001 reply opens that dialog, and its onVerified
 * callback repeats the same request. Third-party buttons hand off to ShareManager.authorize.
 * EventBus, activity results and new intents can close the screen or prefill the phone.
 */
package com.dratetia.libraries.login

import app.account.LoginChecker
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Camera
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Transformation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import app.login.AgreementCheckListener
import app.login.ColoredUrlSpan
import app.login.LoginCloseListener
import app.login.LoginCountDownTimer
import app.login.LoginHelper
import app.login.LoginMenuListener
import app.login.PasswordVisibilityListener
import app.login.PhoneFocusChangeListener
import app.platform.api.LoginApi
import login.model.IntHolder
import app.login.captcha.CaptchaDialog
import app.login.captcha.LoginFlow
import app.login.captcha.QqLoginListener
import app.login.captcha.ThirdLoginChecker
import app.login.captcha.WechatLoginListener
import app.login.captcha.WeiboLoginListener
import login.data.AuthResponse
import login.data.LoginResponse
import login.data.SmsCaptchaResponse
import e.a.d.ui.ToolbarMenuUtils
import app.ui.dialog2.TitleDialogBuilder
import ui.tips.dialog.TipsDialog
import api.login.ShareManager
import app.privacy.ActivityNavigator
import app.config.ConfigManager
import app.router.CourierRouter
import app.converter.ServiceLocator
import app.common.ActivityUiHelper
import com.dratetia.rentaria.R
import unnamed.LoginPhoneFocusChangeListener
import unnamed.PhoneBackspaceKeyListener
import com.dratetia.libraries.clui.text.CLCheckBox
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.support.courier.AppCourierClient
import com.dratetia.support.courier.ClfeedbackCourierClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * The login screen. Layout fields are filled in init() and are null when their view id is missing,
 * so every access goes through ?. or let.
 */
class LoginActivity : LoginBaseActivity(), View.OnClickListener {

    @JvmField var loginMode: Byte = 0//0 验证码登录;1 密码登录
    /**
     * The three third-party buttons. Each is shown or hidden in init() from ThirdLoginChecker and
     * dispatched in onClick by identity comparison.
     */
    @JvmField var sinaLoginButton: View? = null
    @JvmField var weChatLoginButton: View? = null
    @JvmField var qqLoginButton: View? = null
    /*============Password Mode================*/
    @JvmField var phoneEditText: EditText? = null
    @JvmField var passwordEditText: EditText? = null
    @JvmField var loginButton: TextView? = null
    @JvmField var passwordStateCheckbox: CheckBox? = null
    @JvmField var forgetPasswordText: TextView? = null
    /**
     * Agreement checkbox. Its text holds the protocol links, and it must be checked before either
     * login request is sent.
     */
    lateinit var mAgreeProtocolCheckbox: CLCheckBox
    @JvmField var clearPhoneButton: ImageView? = null
    /**
     * Flips between the captcha and password forms. init() leaves it on its first child in mode 0
     * and advances it once for mode 1. switchLoginMode then moves it one step per switch.
     */
    @JvmField var infoFlipper: ViewFlipper? = null
    @JvmField var passwordTips: TextView? = null
    /*============Captcha Mode=================*/
    @JvmField var captchaPhoneLayout: View? = null
    @JvmField var captchaLayout: View? = null
    /**
     * Phone field for captcha mode. It may show a masked number like 138****5678, with the full
     * number kept under the cllg_view_tag_phone tag.
     */
    @JvmField var captchaPhoneEditText: EditText? = null
    @JvmField var captchaEditText: EditText? = null
    @JvmField var sendCaptchaButton: TextView? = null
    @JvmField var cannotReceiveText: TextView? = null
    @JvmField var clearCaptchaPhoneButton: ImageView? = null
    /**
     * Created in init() and dismissed in onDestroy. Third-party logins create their own
     * ProgressDialog instead.
     */
    @JvmField var progressDialog: ProgressDialog? = null
    /**
     * Shared loading and error dialog for validation errors, login progress and network errors.
     * When it reports onDismissed, the activity finishes.
     */
    @JvmField var loadingDialog2: TipsDialog? = null
    @JvmField var loginViaCaptchaLayout: LinearLayout? = null
    /**
     * Holds the captcha state (inputCode, imageCode, sessionToken) sent with every SMS and login
     * request. resetCaptchaHelper clears it before each new attempt.
     */
    @JvmField var captchaHelper: CaptchaDialog? = null
    /**
     * Set by startCountdown and cancelled in onDestroy. isCounting stops a second countdown from
     * starting while this flag is true.
     */
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var isCounting = false
    /**
     * Toolbar text item that always shows the name of the other mode. lateinit, so it must not be
     * touched before init() has added it.
     */
    lateinit var menuItem: MenuItem
    @JvmField var topTitle: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.cllg_login_activity
    }

    /**
     * Sets up every view, listener and dialog, and picks the starting mode. The text watcher is
     * attached only after the saved phone is written, so prefilling does not change the login
     * button's state.
     */
    override fun init() {
        ActivityUiHelper.setStatusBarColor(this, Color.TRANSPARENT)
        ActivityUiHelper.setStatusBarDarkMode(this, true)
        ClToolbar.adjustForStatusBar(this, toolbar)

        captchaHelper = CaptchaDialog(this@LoginActivity)

        // Only the exact strings "0" and "1" are accepted. Null, empty or any other value falls
        // back to mode 0, captcha login.
        val loginModeValue = ConfigManager.getInstance().getString("common", "qcp_602_login_status")
        loginMode = when {
            TextUtils.equals(0.toString(), loginModeValue) -> 0
            TextUtils.equals(1.toString(), loginModeValue) -> 1
            else -> 0
        }

        //init toolbar
        toolbar?.setNavigationOnClickListener(LoginCloseListener(this))
        toolbar?.setNavigationIcon(R.drawable.cllg_login_nav_icon)
        toolbar?.let {
            // The menu item names the mode the user can switch to, so it is the opposite of the
            // current mode. The top title names the current mode.
            val itemTitle = if (loginMode == 0.toByte()) R.string.cllg_login_via_password else R.string.cllg_login_via_captcha
            val title = it.resources.getString(itemTitle)
            menuItem = ToolbarMenuUtils.addTextMenu(it, 0, 0, 0, title)
            menuItem.setOnMenuItemClickListener(LoginMenuListener(this))
        }

        topTitle = findViewById(R.id.cllg_top_title)
        topTitle?.let {
            when (loginMode) {
                0x00.toByte() -> it.text = it.resources.getString(R.string.cllg_login_via_captcha)
                0x01.toByte() -> it.text = it.resources.getString(R.string.cllg_login_via_password)
            }
        }

        toolbar?.setTitle("")

        infoFlipper = findViewById<View>(R.id.cllg_viewflipper_info) as ViewFlipper?
        passwordTips = findViewById<View>(R.id.cllg_password_tips) as TextView?

        val llLoginFir = findViewById<View>(R.id.cllg_login_fir_layout)
        val llLoginSec = findViewById<View>(R.id.cllg_login_sec_layout)
        /*************开始验证密码登录的内容*************/
        //密码登录的布局
        val loginViaPasswordLayout = findViewById<LinearLayout>(R.id.cllg_linearlayout_login_via_password)
        clearPhoneButton = (findViewById<View>(R.id.cllg_clear_iv)) as ImageView?
        clearPhoneButton?.setOnClickListener(this)

        forgetPasswordText = findViewById<View>(R.id.cllg_textview_forget_password) as TextView?
        forgetPasswordText?.setOnClickListener(this)

        mAgreeProtocolCheckbox = findViewById(R.id.cllg_checkbox_agree_protocol)
        mAgreeProtocolCheckbox.setOnCheckedChangeListener(AgreementCheckListener())

        // LinkMovementMethod lets taps on the checkbox text reach the URL spans instead of only
        // toggling the box.
        mAgreeProtocolCheckbox.movementMethod = LinkMovementMethod.getInstance()
        val spannable = ActivityNavigator.buildLoginProtocolText(this)
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        val color = ContextCompat.getColor(this, R.color.clTextColorLink)
        // Each URLSpan is swapped for a ColoredUrlSpan over the same range with the same flags, so
        // the links keep their targets and take on the link color. The old span is removed so that
        // only the new span handles the tap.
        for (span in spans) {
            spannable.setSpan(ColoredUrlSpan(color, span, span.url), spannable.getSpanStart(span),
                    spannable.getSpanEnd(span), spannable.getSpanFlags(span))
            spannable.removeSpan(span)
        }
        mAgreeProtocolCheckbox.text = spannable

        phoneEditText = findViewById<View>(R.id.cllg_phone_et) as EditText?
        phoneEditText?.onFocusChangeListener = PhoneFocusChangeListener(this, llLoginFir)
        // The first argument separates the two phone fields: 0 is the password-mode phone and 1 is
        // the captcha-mode phone. The same codes are used for the focus listeners below.
        phoneEditText?.let { it.setOnKeyListener(PhoneBackspaceKeyListener(0, it)) }
        passwordEditText = findViewById<View>(R.id.cllg_password_et) as EditText?
        passwordEditText?.onFocusChangeListener = LoginPhoneFocusChangeListener(0, llLoginSec)
        loginButton = findViewById<View>(R.id.cllg_login_btn) as TextView?
        loginButton?.setOnClickListener(this)
        passwordStateCheckbox = findViewById<View>(R.id.cllg_checkbox_password_state) as CheckBox?
        passwordStateCheckbox?.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        /*************开始验证验证码登录的内容*************/
        //验证码登录的布局
        captchaPhoneLayout = findViewById(R.id.cllg_linearlayout_captcha_phone)
        captchaLayout = findViewById(R.id.cllg_linearlayout_captcha)
        loginViaCaptchaLayout = findViewById<View>(R.id.cllg_linearlayout_login_via_captcha) as LinearLayout?

        captchaPhoneEditText = findViewById<View>(R.id.cllg_edittext_phone) as EditText?
        captchaPhoneEditText?.onFocusChangeListener = LoginPhoneFocusChangeListener(1, this)

        captchaPhoneEditText?.let { it.setOnKeyListener(PhoneBackspaceKeyListener(1, it)) }
        captchaEditText = findViewById<View>(R.id.cllg_edittext_captcha) as EditText?
        captchaEditText?.isEnabled = false
        captchaEditText?.onFocusChangeListener = LoginPhoneFocusChangeListener(2, this)
        sendCaptchaButton = findViewById<View>(R.id.cllg_textview_send_captcha) as TextView?
        sendCaptchaButton?.setOnClickListener(this)
        cannotReceiveText = findViewById<View>(R.id.cllg_textview_can_not_receive) as TextView?
        cannotReceiveText?.text = Html.fromHtml("<u>收不到?</u>")
        cannotReceiveText?.setOnClickListener(this)
        clearCaptchaPhoneButton = findViewById<View>(R.id.cllg_imageview_clear_captcha_phone) as ImageView?
        clearCaptchaPhoneButton?.setOnClickListener(this)

        // The flipper starts on its first child, so password mode needs one showNext here to
        // match.
        if (loginMode.toInt() == 0x01) {
            infoFlipper?.showNext()
        }
        weChatLoginButton = findViewById(R.id.cllg_weichat_login_btn)
        sinaLoginButton = findViewById(R.id.cllg_sina_login_btn)
        qqLoginButton = findViewById(R.id.cllg_qq_login_btn)

        weChatLoginButton?.setOnClickListener(this)
        sinaLoginButton?.setOnClickListener(this)
        qqLoginButton?.setOnClickListener(this)

        if (LoginHelper.isQueryViolationsFlow(this))
            LoginHelper.logEvent(this, "data_need", "phone_login")

        val qqEnabled = ThirdLoginChecker.checkThirdLoginEnabled(this, 1)
        val weiboEnabled = ThirdLoginChecker.checkThirdLoginEnabled(this, 4)
        val weixinEnabled = ThirdLoginChecker.checkThirdLoginEnabled(this, 2)
        // When at least one provider is enabled, each button is shown or hidden on its own. When
        // none are enabled, the whole third-party area is hidden.
        if(weiboEnabled||qqEnabled||weixinEnabled){
            weChatLoginButton?.visibility = if(weixinEnabled) View.VISIBLE else View.GONE
            sinaLoginButton?.visibility = if(weiboEnabled) View.VISIBLE else View.GONE
            qqLoginButton?.visibility = if(qqEnabled) View.VISIBLE else View.GONE
        }else{
            findViewById<View>(R.id.cllg_third_login)?.visibility = View.GONE
        }

        progressDialog = ProgressDialog(this)
        loadingDialog2 = TipsDialog(this)
        // Any dismissal this dialog reports through onDismissed also closes the login screen.
        loadingDialog2?.listener = object : TipsDialog.DismissCallback {
            override fun onDismissed() {
                finish()
            }
        }

        val userPhone: String? = LoginChecker.getSavedPhone(this)
        // Seven characters are the minimum for replaceRange(3, 7), which would throw on a shorter
        // string. Shorter or empty saved values just put focus on the phone field.
        if (TextUtils.isEmpty(userPhone) || userPhone!!.length < 7) {
            captchaPhoneEditText?.requestFocus()
        } else {
            captchaPhoneEditText?.let {
                // For example, 13812345678 becomes 138****5678 on screen. The full number is kept
                // in the tag on both phone fields.
                val replacement = userPhone.replaceRange(3, 7, "****")
                it.setText(replacement.toString())
                it.setTag(R.id.cllg_view_tag_phone, userPhone)
            }

            phoneEditText?.setTag(R.id.cllg_view_tag_phone, userPhone)
            captchaEditText?.requestFocus()
        }
        phoneEditText?.addTextChangedListener(textWatcher)
        captchaEditText?.addTextChangedListener(textWatcher)
        captchaPhoneEditText?.addTextChangedListener(textWatcher)
        passwordEditText?.addTextChangedListener(textWatcher)

        if (LoginHelper.isQueryViolationsFlow(this))
            LoginHelper.logEvent(this, "data_page", "login")
    }

    /**
     * Enables the login button only when both fields of the current mode hold text. It is attached
     * to all four fields, so typing in either mode's fields re-checks the current mode.
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            when (loginMode) {
                0x01.toByte() -> {
                    loginButton?.let {
                        it.isEnabled = (!TextUtils.isEmpty(phoneEditText?.text.toString())
                                && !TextUtils.isEmpty(passwordEditText?.text.toString()))
                    }
                }
                0x00.toByte() -> {
                    loginButton?.let {
                        it.isEnabled = (!TextUtils.isEmpty(captchaPhoneEditText?.text.toString())
                                && !TextUtils.isEmpty(captchaEditText?.text.toString()))
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Dispatches clicks by comparing the view with the stored fields. A null field never matches a
     * real view, so missing views are simply ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            loginButton -> {
                // The pattern needs 11 characters: a 1, two digits, four digits or asterisks, then
                // four digits. String.matches checks the whole string, so 138****5678 passes while
                // 1381234567 (10 chars) fails.
                val check = when (loginMode == 0x01.toByte()) {
                    true -> !TextUtils.isEmpty(phoneEditText?.text.toString())
                            && phoneEditText?.text.toString().matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex())
                            && !TextUtils.isEmpty(passwordEditText?.text.toString())
                    else -> !TextUtils.isEmpty(captchaPhoneEditText?.text.toString())
                            && captchaPhoneEditText?.text.toString().matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex())
                            && !TextUtils.isEmpty(captchaEditText?.text.toString())
                }
                if (check) {
                    if (mAgreeProtocolCheckbox.isChecked) {
                        ActivityNavigator.setRegisterAgreed(this@LoginActivity)
                    } else {
                        val content = StringBuilder("登录前请勾选同意")
                                .append(resources.getString(R.string.cllg_protocol_content))
                                .append("和")
                                .append(resources.getString(R.string.cllg_login_protocol_tip))
                                .toString()
                        showErrorMessage(content)
                        return
                    }
                } else {
                    // Only the first failing rule is shown, in order: empty phone, malformed
                    // phone, empty password or code.
                    when (loginMode) {
                        0x01.toByte() -> {
                            when {
                                TextUtils.isEmpty(phoneEditText?.text.toString()) -> loadingDialog2?.showError("手机号码不能为空", false)
                                !phoneEditText?.text.toString().matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex()) -> loadingDialog2?.showError("手机号码不合法，请重新输入", false)
                                TextUtils.isEmpty(passwordEditText?.text.toString()) -> loadingDialog2?.showError("密码不能为空", false)
                            }
                        }
                        0x00.toByte() -> {
                            when {
                                TextUtils.isEmpty(captchaPhoneEditText?.text.toString()) -> loadingDialog2?.showError("手机号码不能为空", false)
                                !captchaPhoneEditText?.text.toString().matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex()) -> loadingDialog2?.showError("手机号码不合法，请重新输入", false)
                                TextUtils.isEmpty(captchaEditText?.text.toString()) -> loadingDialog2?.showError("验证码不能为空", false)
                            }
                        }
                    }
                    return
                }

                //登录
                loginButton?.isEnabled = false
                // Clears the captcha state so a fresh attempt does not carry codes from an earlier
                // dialog.
                resetCaptchaHelper()
                when (loginMode.toInt()) {
                    0x01 -> loginWithPassword()
                    0x00 -> loginWithCaptcha()
                }
            }

            clearPhoneButton -> phoneEditText?.setText("")

            clearCaptchaPhoneButton -> captchaPhoneEditText?.setText("")

            // Requests a voice code. This path skips the empty and format checks that the send
            // button applies.
            cannotReceiveText -> {
                resetCaptchaHelper()
                this.sendCaptcha(true)
            }

            forgetPasswordText -> {
                val intent = Intent(v.context, ForgetPasswordActivity::class.java)
                // The phone is passed on only if it is exactly 11 digits. A masked value such as
                // 138****5678 fails isDigitsOnly and is left out.
                val inputPhoneNumber = StringBuilder(phoneEditText?.text.toString()).toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(inputPhoneNumber) && 11 == inputPhoneNumber.length && TextUtils.isDigitsOnly(inputPhoneNumber)) {
                    intent.putExtra("phone_number", inputPhoneNumber)
                }
                startActivity(intent)
            }

            sendCaptchaButton -> {
                LoginHelper.logEvent(this@LoginActivity, "602_logreg", "验证码登录_获取验证码")
                val inputPhone = captchaPhoneEditText?.text.toString()

                if (TextUtils.isEmpty(inputPhone)) {
                    loadingDialog2?.showError("手机号码不能为空", false)
                    return
                } else {
                    //正则匹配是否为合法的中国大陆手机号
                    val match = inputPhone.matches("1\\d{2}[0-9*]{4}\\d{4}".toRegex())
                    if (!match) {
                        loadingDialog2?.showError("手机号码不合法，请重新输入", false)
                        return
                    }
                }
                resetCaptchaHelper()
                //调动接口获取验证码
                sendCaptcha(false)
                // Once the tip is visible, no new timer is posted. Otherwise, 20 seconds after a
                // send, ShowTipRunnable reveals it.
                if (cannotReceiveText?.visibility == View.VISIBLE) {
                    return
                }
                //点击按钮 20秒后提示信息
                handler.postDelayed(ShowTipRunnable(this@LoginActivity), 20000)
            }

            sinaLoginButton -> {
                LoginHelper.logEvent(this@LoginActivity, "016_third_login_click", "新浪登陆")
                if (isFinishing) {
                    return
                }
                //显示登录Loading
                val loginingDialog = ProgressDialog(this@LoginActivity)
                loginingDialog.setMessage("正在连接新浪微博...")
                loginingDialog.setCancelable(false)
                loginingDialog.show()
                // Here the authorize call gets 2 and QqLoginListener below gets 1. The listener
                // gets the dialog so it can close it when authorization ends.
                ShareManager.getInstance().authorize(this@LoginActivity, 2, WeiboLoginListener(this@LoginActivity, loginingDialog))
            }

            weChatLoginButton -> {
                LoginHelper.logEvent(this@LoginActivity, "016_third_login_click", "微信登录")
                //显示登录Loading
                val loginingDialog = ProgressDialog(this@LoginActivity)
                loginingDialog.setMessage("正在连接微信...")
                loginingDialog.setCancelable(true)
                // This branch always calls authorize and only skips showing the dialog when
                // finishing. Its dialog is cancelable, unlike the Weibo and QQ ones.
                if (!isFinishing) {
                    loginingDialog.show()
                }
                ShareManager.getInstance().authorize(this@LoginActivity, 4, WechatLoginListener(loginingDialog, this@LoginActivity))
            }

            qqLoginButton -> {
                LoginHelper.logEvent(this@LoginActivity, "016_third_login_click", "QQ登陆")
                if (isFinishing) {
                    return
                }
                //显示登录Loading
                val loginingDialog = ProgressDialog(this@LoginActivity)
                loginingDialog.setMessage("正在连接QQ...")
                loginingDialog.setCancelable(false)
                loginingDialog.show()
                ShareManager.getInstance().authorize(this@LoginActivity, 1, QqLoginListener(this@LoginActivity, loginingDialog))
            }
        }
    }

    /**
     * Called before every login and every code request, so each request starts from cleared
     * captcha fields.
     */
    fun resetCaptchaHelper() {
        captchaHelper?.clearCaptchaState()
    }

    /**
     * 展示错误信息
     */
    fun showErrorMessage(msg: String) {
        loadingDialog2?.showError(msg, false)
    }


    /*============================ Captcha Mode ==============================*/

    /**
     * 发送验证码
     *
     * @param voice 是否为语音验证码
     */
    fun sendCaptcha(voice: Boolean) {
        var phone: String = captchaPhoneEditText?.text?.toString() ?: ""
        // A masked display value is replaced by the full number from the tag. If the tag is
        // absent, an empty phone is sent.
        if (phone.contains("****")) {
            phone = captchaPhoneEditText?.getTag(R.id.cllg_view_tag_phone) as? String ?: ""
        }
        ServiceLocator.getService(LoginApi::class.java).getSmsCaptcha(phone,
                captchaHelper?.inputCode,
                captchaHelper?.imageCode,
                captchaHelper?.sessionToken,
                if (voice) 1 else 0).enqueue(CaptchaCallback(voice))
    }

    /**
     * Logs in with phone and code. Replies are handled by code: 1 saves the tokens and user flags,
     * then hands off to LoginFlow. 15001 asks for a captcha and then calls this method again. 4180
     * shows an appeal dialog. Any other code shows the server message.
     */
    fun loginWithCaptcha() {
        loadingDialog2?.showLoading("正在登录..")
        var phone: String = captchaPhoneEditText?.text?.toString() ?: ""
        if (phone.contains("****")) {
            phone = captchaPhoneEditText?.getTag(R.id.cllg_view_tag_phone) as? String ?: ""
        }
        // The cast assumes the router returns an AppCourierClient. A missing service makes this
        // cast throw before the request is sent.
        val cityCode = (CourierRouter.instance.getService(AppCourierClient::class.java) as AppCourierClient).getCityCode()

        ServiceLocator.getService(LoginApi::class.java).loginWithCaptcha(phone, captchaEditText?.text.toString(), cityCode,
                captchaHelper?.inputCode, captchaHelper?.imageCode,
                captchaHelper?.sessionToken).enqueue(object : Callback<AuthResponse> {
            override fun onResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
                loginButton?.isEnabled = true
                if (response.isSuccessful) {
                    val authResponse = response.body()
                    authResponse?.let {
                        try {
                            when (it.code) {
                                // Tokens are saved through LoginHelper before performLogin, so the
                                // next step sees the new session. isNew_user is stored both as the
                                // user type and as the new-user flag.
                                1 -> {
                                    //登录成功
                                    LoginHelper.saveLoginInfo(LoginChecker.getInstance(), this@LoginActivity,
                                            it.data.ac_token, it.data.rf_token, it.data.expire)
                                    LoginChecker.saveUserType(this@LoginActivity, it.data.isNew_user);
                                    LoginChecker.saveNewUserFlag(this@LoginActivity, it.data.isNew_user);

                                    loadingDialog2?.dismiss()
                                    LoginFlow.performLogin(loginMode.toInt(), this@LoginActivity)
                                }
                                // The server's captcha URL and ticket go into the helper. On
                                // verification this same method runs again, now sending the new
                                // captcha fields.
                                15001 -> {
                                    loadingDialog2?.dismiss()
                                    captchaHelper?.setCaptchaUrl(it.data.captcha_url)
                                    captchaHelper?.sessionToken = it.data.api_ticket
                                    if (!TextUtils.isEmpty(it.msg)) {
                                        LoginHelper.showToast(this@LoginActivity, it.msg)
                                    }
                                    captchaHelper?.showDialog(object : CaptchaDialog.CaptchaCallback {
                                        override fun onVerified() {
                                            loginWithCaptcha()
                                        }
                                    })
                                    captchaHelper?.requestCaptcha()
                                }
                                // The appeal button opens the feedback screen through the router.
                                // If that service is absent, the ?. call does nothing.
                                4180 -> {
                                    loadingDialog2?.dismiss()
                                    TitleDialogBuilder(this@LoginActivity)
                                            .setTitle("提示")
                                            .setMessage("你的账号被系统封禁，如果有疑问可以通过邮箱申诉(support@service.example)")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("去申诉") { _, _ ->
                                                CourierRouter.instance.getService(ClfeedbackCourierClient::class.java)?.enterFillFeedbackActivity(this@LoginActivity, null, null, null)
                                            }
                                            .create().show()
                                }
                                else -> loadingDialog2?.showError(it.msg)
                            }
                        } catch (e: Throwable) {
                        }
                    } ?: onFailure(call, null)
                } else {
                    onFailure(call, null)
                }
            }

            // Also called directly with a null Throwable for non-2xx replies and empty bodies. In
            // every case it re-enables the button and shows the generic network error.
            override fun onFailure(call: Call<AuthResponse>, t: Throwable?) {
                loginButton?.isEnabled = true
                loadingDialog2?.showNetworkError()
            }
        })
    }

    /**
     * Logs in with phone and password. It uses the same masked-phone lookup and captcha fields as
     * captcha login. Its reply handling adds codes 18001 and 4, and closes any open captcha dialog
     * on success, block or code 4.
     */
    fun loginWithPassword() {
        loadingDialog2?.showLoading("正在登录..")
        var phone: String = phoneEditText?.text?.toString() ?: ""
        if (phone.contains("****")) {
            phone = phoneEditText?.getTag(R.id.cllg_view_tag_phone) as? String ?: ""
        }

        ServiceLocator.getService(LoginApi::class.java).login(
                phone,
                passwordEditText?.text.toString(),
                captchaHelper?.inputCode, captchaHelper?.imageCode,
                captchaHelper?.sessionToken).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                loginButton?.isEnabled = true
                // If the screen is already gone, only the button is restored, and no dialog is
                // shown on a dead window.
                if (isActivityGone) {
                    return
                }
                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    if (loginResponse == null) {
                        onFailure(call, null)
                        return
                    }
                    loginResponse.let {
                        try {
                            when (it.code) {
                                1 -> {
                                    //登录成功
                                    try {
                                        // Closes the captcha dialog left from a 15001 round.
                                        // Errors from dismissing are ignored so the success path
                                        // still runs.
                                        captchaHelper?.dialog?.dismiss()
                                    } catch (ex: Throwable) {
                                    }
                                    LoginHelper.saveLoginInfo(LoginChecker.getInstance(), this@LoginActivity,
                                            it.data.ac_token, it.data.rf_token, it.data.expire)
                                    loadingDialog2?.dismiss()
                                    LoginFlow.performLogin(loginMode.toInt(), this@LoginActivity)
                                }
                                4180 -> {
                                    loadingDialog2?.dismiss()
                                    try {
                                        captchaHelper?.dialog?.dismiss()
                                    } catch (ex: Throwable) {
                                    }
                                    TitleDialogBuilder(this@LoginActivity)
                                            .setTitle("提示")
                                            .setMessage("你的账号被系统封禁，如果有疑问可以通过邮箱申诉(support@service.example)")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("去申诉") { _, _ ->
                                                CourierRouter.instance.getService(ClfeedbackCourierClient::class.java)?.enterFillFeedbackActivity(this@LoginActivity, null, null, null)
                                            }
                                            .create().show()
                                }
                                // Same captcha round trip as captcha login. onVerified calls
                                // loginWithPassword again with the entered captcha.
                                15001 -> {
                                    loadingDialog2?.dismiss()
                                    captchaHelper?.setCaptchaUrl(it.data.captcha_url)
                                    captchaHelper?.sessionToken = it.data.api_ticket
                                    if (!TextUtils.isEmpty(it.msg)) {
                                        LoginHelper.showToast(this@LoginActivity, it.msg)
                                    }
                                    captchaHelper?.showDialog(object : CaptchaDialog.CaptchaCallback {
                                        override fun onVerified() {
                                            loginWithPassword()
                                        }
                                    })
                                    captchaHelper?.requestCaptcha()
                                }
                                // Refreshes the captcha image while the dialog stays open and
                                // shows the server message, so the user can try another code.
                                18001 -> {
                                    captchaHelper?.requestCaptcha()
                                    loadingDialog2?.showError(it.msg)
                                }
                                // Closes the captcha dialog before showing the message, so the
                                // error is not hidden behind it.
                                4 -> {
                                    try {
                                        captchaHelper?.dialog?.dismiss()
                                    } catch (ex: Throwable) {
                                    }
                                    loadingDialog2?.showError(it.msg)
                                }
                                else -> loadingDialog2?.showError(it.msg)//登录失败
                            }
                        } catch (e: Throwable) {
                        }
                    }
                } else {
                    onFailure(call, null)
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable?) {
                loginButton?.isEnabled = true
                loadingDialog2?.showNetworkError()
            }
        })
    }

    /**
     * Every exit path runs through here, so the closing animation also plays when finish() comes
     * from events, results or the dismissed dialog.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.cllg_activity_nothing, R.anim.cllg_activity_out_to_bottom)
    }

    /**
     * Handles code request replies. voiceCaptcha picks the toast text, decides whether the resend
     * countdown starts, and is reused when a captcha retry resends.
     */
    inner class CaptchaCallback(val voiceCaptcha: Boolean) : Callback<SmsCaptchaResponse> {
        override fun onFailure(call: Call<SmsCaptchaResponse>, t: Throwable?) {
            // Re-enables the send button so the user can try again after a network or empty-body
            // failure.
            sendCaptchaButton?.isEnabled = true
            LoginHelper.showToast(this@LoginActivity, "网络错误")
        }

        override fun onResponse(call: Call<SmsCaptchaResponse>, response: Response<SmsCaptchaResponse>) {
            if (isActivityGone) {
                return
            }
            if (response.isSuccessful) {
                val captchaResponse = response.body()
                if (captchaResponse == null) {
                    onFailure(call, null)
                    return
                }
                try {
                    val code = captchaResponse.code
                    when (code) {
                        1 -> {
                            try {
                                captchaHelper?.dialog?.dismiss()
                            } catch (ex: Throwable) {
                            }
                            captchaEditText?.let {
                                it.isEnabled = true
                                it.hint = "请输入验证码"
                                it.requestFocus()
                            }

                            Toast.makeText(this@LoginActivity, if (voiceCaptcha) "发送成功,请注意接听来电" else "验证码已发送", Toast.LENGTH_LONG).show()

                            if (!voiceCaptcha) {
                                // A positive server interval overrides the shared
                                // countdownSeconds, and stays in place for later sends because it
                                // lives in the companion object. For example, 90 gives a 90-second
                                // countdown. Zero or missing data keeps the previous value.
                                if (captchaResponse.data != null && captchaResponse.data.get_captcha_interval > 0) {
                                    countdownSeconds = captchaResponse.data.get_captcha_interval
                                }
                                startCountdown(this@LoginActivity)
                            }
                        }
                        // The retry listener resends with the same voice flag once the captcha is
                        // solved.
                        15001 -> {
                            captchaHelper?.setCaptchaUrl(captchaResponse.data.captcha_url)
                            captchaHelper?.sessionToken = captchaResponse.data.api_ticket
                            if (!TextUtils.isEmpty(captchaResponse.msg)) {
                                LoginHelper.showToast(this@LoginActivity, captchaResponse.msg)
                            }
                            captchaHelper?.showDialog(CaptchaRetryListener())
                            captchaHelper?.requestCaptcha()
                        }
                        else -> {
                            // Empty messages are skipped, so an unknown code with no text leaves
                            // the screen unchanged.
                            if (!TextUtils.isEmpty(captchaResponse.msg)) {
                                loadingDialog2?.showError(captchaResponse.msg, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                }

            } else {
                onFailure(call, null)
            }
        }

        inner class CaptchaRetryListener : CaptchaDialog.CaptchaCallback {
            override fun onVerified() {
                sendCaptcha(voiceCaptcha)
            }
        }
    }

    /** 显示“收不到”入口 */
    class ShowTipRunnable(activity: LoginActivity): Runnable{

        /**
         * A weak reference lets the 20-second delayed post run after the activity is gone without
         * holding it in memory. In that case run() does nothing.
         */
        private val activityRef: WeakReference<LoginActivity> = WeakReference(activity)

        override fun run() {
            activityRef.get()?.let {
                it.cannotReceiveText?.let {
                    it.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginHelper.logEvent(this, "571_reg_phone", "登陆页面到达")
        // Registered here and unregistered in onDestroy, so onEvent can close the screen while it
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Clears ShareManager each time the screen comes back to the front, then logs a page view
        // for the current mode.
        ShareManager.getInstance().clear()
        when (loginMode.toInt()) {
            0x00 -> LoginHelper.logEvent(this@LoginActivity, "602_logreg", "验证码登录页")
            0x01 -> LoginHelper.logEvent(this@LoginActivity, "602_logreg", "密码登录页")
        }
    }

    override fun onPause() {
        super.onPause()
        // Both secrets are wiped whenever the screen leaves the foreground. Through the text
        // watcher this also disables the login button for that mode.
        captchaEditText?.setText(null)
        passwordEditText?.setText(null)
    }

    override fun onBackPressed() {
        // Reports the cancel before the activity starts finishing.
        LoginHelper.notifyLoginCancel()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        try {
            progressDialog?.dismiss()
            loadingDialog2?.dismiss()
        } catch (ignore: Exception) {
        }

        // Stops a running resend countdown so its ticks do not touch destroyed views.
        if (countDownTimer != null && countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    /**
     * EventBus delivers IntHolder events here. Only value 1 closes the screen, and every other
     * value is ignored.
     */
    @Subscribe
    fun onEvent(eventHolder: IntHolder) {
        if (eventHolder.value == 1) {
            finish()
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes this.intent return the new intent, so the phone read below comes from it
        // and not from the one that first started the screen.
        setIntent(intent)
        if (!TextUtils.isEmpty(intent.getStringExtra("phone"))) {
            phoneEditText?.setText(this.intent.getStringExtra("phone"))

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShareManager gets every result before the resultCode check, so third-party authorization
        // replies reach it even when cancelled.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // A result with request code 2 brings back a phone for the password field and moves
            // focus to the password. A result with code 1 closes the screen.
            2 -> if (data != null) {
                val phone = data.getStringExtra("phone")
                phoneEditText?.setText(phone)
                passwordEditText?.requestFocus()
            }
            1 -> finish()
        }
    }

    /**
     * Toggles between the two modes. For each switch it updates the menu and title text, sets 400
     * ms fade-in and fade-out animations on the flipper, copies the phone across and moves the
     * flipper one step. The copied text may be masked, and both phone fields hold the full number
     * in their tag, so a masked copy still resolves at login.
     */
    fun switchLoginMode() {
        when {
            loginMode.toInt() == 0x00 -> {
                loginMode = 1//密码模式
                ToolbarMenuUtils.setTitleText(menuItem, resources.getString(R.string.cllg_login_via_captcha))
                topTitle?.let {
                    it.text = resources.getString(R.string.cllg_login_via_password)
                }

                LoginHelper.logEvent(this@LoginActivity, "602_logreg", "密码登录页")
                loginViaCaptchaLayout?.let {
                    //飞行动画
                    val set = AnimationSet(true)
                    val rotateAnimation = FlipAnimation(it, 180f, 0f)
                    rotateAnimation.duration = 800
                    val alphaAnimation = AlphaAnimation(0f, 1f)
                    alphaAnimation.duration = 400
                    set.addAnimation(alphaAnimation)
                    infoFlipper?.inAnimation = set
                    val rotateAnimation2 = FlipAnimation(it, 0f, -180f)
                    rotateAnimation2.duration = 800
                    val alphaAnimation2 = AlphaAnimation(1f, 0f)
                    alphaAnimation2.duration = 400
                    val set2 = AnimationSet(true)
                    set2.addAnimation(alphaAnimation2)
                    infoFlipper?.outAnimation = set2
                }
                phoneEditText?.let {
                    val phone = captchaPhoneEditText?.text.toString()
                    it.setText(phone)
                    val length = it.text.length
                    // Places the cursor after the copied phone.
                    it.setSelection(length)
                }
                if (infoFlipper != null) {
                    infoFlipper?.showPrevious()//密码模式
                }
                // The password tips are shown only in password mode and hidden again on the way
                // back.
                passwordTips?.let {
                    it.visibility = View.VISIBLE
                }

            }
            loginMode.toInt() == 0x01 -> {
                //验证码登录
                loginMode = 0//验证码模式
                ToolbarMenuUtils.setTitleText(menuItem, resources.getString(R.string.cllg_login_via_password))
                topTitle?.let {
                    it.text = resources.getString(R.string.cllg_login_via_captcha)
                }
                LoginHelper.logEvent(this@LoginActivity, "602_logreg", "验证码登录页")
                loginViaCaptchaLayout?.let {
                    val set = AnimationSet(true)
                    val rotateAnimation = FlipAnimation(it, -180f, 0f)
                    rotateAnimation.duration = 800
                    val alphaAnimation = AlphaAnimation(0f, 1f)
                    alphaAnimation.duration = 400
                    set.addAnimation(alphaAnimation)
                    infoFlipper?.inAnimation = set
                    val rotateAnimation2 = FlipAnimation(it, 0f, 180f)
                    rotateAnimation2.duration = 800
                    val alphaAnimation2 = AlphaAnimation(1f, 0f)
                    alphaAnimation2.duration = 400
                    val set2 = AnimationSet(true)
                    set2.addAnimation(alphaAnimation2)
                    infoFlipper?.outAnimation = set2
                }
                captchaPhoneEditText?.let {
                    val phone = phoneEditText?.text.toString()
                    it.setText(phone)
                    val length = it.text.length
                    it.setSelection(length)
                }
                if (infoFlipper != null) {
                    infoFlipper?.showNext()//验证码登录模式
                }
                passwordTips?.let {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A 3D flip around the view's center. The camera pushes the view back, rotates it from
     * fromDegrees to toDegrees, then brings it forward again.
     */
    class FlipAnimation(
            private val view: View,
            private val fromDegrees: Float,
            private val toDegrees: Float
    ) : Animation() {
        private var pivotX = 0f
        private var pivotY = 0f
        private var camera: Camera? = null

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            // The pivot comes from the view passed to the constructor, not from the width and
            // height given to initialize.
            this.pivotX = (this.view.width / 2).toFloat()
            this.pivotY = (this.view.height / 2).toFloat()
            this.camera = Camera()
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val centerX = this.pivotX
            val centerY = this.pivotY
            val fromDegrees = this.fromDegrees
            val toDegrees = this.toDegrees
            val matrix = t.matrix
            val camera = this.camera
            if (camera != null) {
                camera.save()
                // First fifth: depth rises as sin(2.5πt)·400. At t=0 it is 0, and at t=0.2
                // sin(π/2)=1 gives 400.
                if (interpolatedTime < 0.2f && interpolatedTime >= 0) {
                    camera.translate(0.0f, 0.0f, (sin(2.5 * Math.PI * interpolatedTime) * 400.0f).toFloat())
                } else if (interpolatedTime in 0.2..0.8) {
                    camera.translate(0.0f, 0.0f, 400.0f)
                    // Depth stays at 400 while the angle moves in a straight line. At t=0.2 the
                    // factor 5t−1 is 0, so the angle is fromDegrees. At t=0.8 it is 3, and
                    // dividing by 3 gives exactly toDegrees.
                    camera.rotateY((interpolatedTime * 5f - 1f) * (toDegrees - fromDegrees) / 3.0f + fromDegrees)
                } else {
                    // Last fifth: depth falls as |cos(2.5πt)|·400. At t=0.8 cos(2π)=1 gives 400,
                    // and at t=1 cos(2.5π)=0 gives 0.
                    camera.translate(0.0f, 0.0f, (abs(cos(2.5 * Math.PI * interpolatedTime)) * 400.0f)
                            .toFloat())
                }
                camera.getMatrix(matrix)
                camera.restore()
            }
            // Moving to the origin before the camera matrix and back after it makes the rotation
            // turn around the view's center instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
        }
    }

    companion object {
        /**
         * Seconds for the resend countdown. It is shared by every LoginActivity instance and may
         * be replaced by the server interval in CaptchaCallback.
         */
        var countdownSeconds = 60

        /**
         * Starts the one-second-tick countdown only if none is running. It disables the send
         * button and shows the full starting count right away. For example, 60 seconds gives a
         * 60000 ms timer with a 1000 ms interval.
         */
        fun startCountdown(loginActivity: LoginActivity) {
            if (!loginActivity.isCounting) {
                val timeInMillis = TimeUnit.SECONDS.toMillis(countdownSeconds.toLong())
                loginActivity.countDownTimer = LoginCountDownTimer(loginActivity,
                        timeInMillis, TimeUnit.SECONDS.toMillis(1))
                loginActivity.countDownTimer?.start()
                loginActivity.isCounting = true
                loginActivity.sendCaptchaButton?.let {
                    it.text = loginActivity.getString(R.string.cllg_second_count_down, countdownSeconds.toString())
                }
                loginActivity.sendCaptchaButton?.let {
                    it.isEnabled = false
                }
            }
        }

        fun start2(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // Activity callers keep their own task.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
