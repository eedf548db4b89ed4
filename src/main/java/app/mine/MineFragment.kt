/*
 * Builds the "mine" tab: a toolbar, a profile header, wallet, car, order, settings and coupon
 * entries, and an ad banner. Clicks on most entries go to onClick, which chooses a screen by view
 * id and sends logged-out users to login through the router where an entry needs an account. Two
 * view models feed wallet, user and car data to observers that are given this fragment and bound
 * to the view lifecycle. EventBus IntHolder events and every onResume re-read login state.
 * EventBus registration in onViewCreated must stay paired with the unregister in onDestroyView.
 */
package app.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import account.deactivate.MineViewModel
import app.analytics2.Analytics
import app.common.DeviceInfo2
import app.account.LoginChecker
import app.config.ConfigManager
import app.router.CourierRouter
import app.router.RouteRequest
import app.share.config.ThumbSuffixes
import app.support.base.update.AppUtils
import app.violation.car2.ReviewChecker
import app.violation.viewmodel.ViolationViewModel5
import ad.banner.adapter.BannerPagerAdapter
import com.dratetia.rentaria.App
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.OrderListActivity
import com.dratetia.rentaria.activity.car.AddCarActivity
import com.dratetia.rentaria.activity.car.EditCarActivity
import com.dratetia.rentaria.activity.setting.ProfileActivity
import com.dratetia.rentaria.activity.setting.SettingActivity
import com.dratetia.rentaria.activity.setting.UserWalletActivity
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.support.ad.business.MixedAdBannerView
import com.facebook.drawee.view.SimpleDraweeView
import courier.viewfinder.viewFinder
import login.model.IntHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import violation.browser.BaseFragment
import java.util.Locale

class MineFragment : BaseFragment(R.layout.fragment_myself), View.OnClickListener {

    private lateinit var avatarIv: SimpleDraweeView
    lateinit var nickNameTv: TextView
    lateinit var walletTv: TextView
    lateinit var carNoView: TextView
    lateinit var carEditTv: TextView
    private val couponListLayout: View by viewFinder(R.id.coupon_base)
    private val adBannerView: MixedAdBannerView by viewFinder(R.id.banner_ad)
    /* 是否隐藏钱包 */
    private val walletHidden = ReviewChecker.isReviewMode(App.getAppContext())

    private fun getAdBannerView2(): MixedAdBannerView {
        return adBannerView
    }

    private val userViewModel: MineViewModel by viewModels()
    private val carViewModel: ViolationViewModel5 by viewModels()

    fun isLoggedIn(): Boolean {
        return LoginChecker.isLogin(context)
    }

    /**
     * Opens the "login" target of the "main" module with empty extras, then records a "登录"
     * analytics event under "100_mine".
     */
    fun openLogin() {
        CourierRouter.instance.open(context, RouteRequest.Builder().apply {
            target = "login"
            module = "main"
            extras = Bundle()
        }.build()
        )
        Analytics.onEventValue(context, "100_mine", "登录")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each created view registers here and each destroyed view unregisters, so a re-created
        // view never tries to register a second time.
        EventBus.getDefault().register(this)

        val toolbar = view.findViewById<ClToolbar>(R.id.clbase_navigation_bar)
        ClToolbar.adjustForStatusBar(activity, toolbar)
        toolbar.setTitle("我的")
        toolbar.setTitleTextColor(Color.WHITE)
        avatarIv = view.findViewById(R.id.avatar_image)
        nickNameTv = view.findViewById(R.id.nick_name)
        walletTv = view.findViewById(R.id.wallet_num)
        val withdrawView = view.findViewById<TextView>(R.id.withdraw_tv)
        carNoView = view.findViewById(R.id.car_no)
        carEditTv = view.findViewById(R.id.car_edit)
        val setting_basel = view.findViewById<RelativeLayout>(R.id.setting_base)
        val wallet_basel = view.findViewById<View>(R.id.my_wallet)
        val car_basel = view.findViewById<View>(R.id.my_car)
        val order_basel = view.findViewById<View>(R.id.order_base)
        setting_basel.setOnClickListener(this)
        avatarIv.setOnClickListener(this)
        nickNameTv.setOnClickListener(this)
        withdrawView.setOnClickListener(this)
        carEditTv.setOnClickListener(this)
        wallet_basel.setOnClickListener(this)
        car_basel.setOnClickListener(this)
        order_basel.setOnClickListener(this)
        // The coupon entry gets its own listener and so never reaches onClick.
        couponListLayout.setOnClickListener(CouponEntryClickListener(this))
        // COMPLEX_UNIT_PX returns the value unchanged, so the page width is the screen width in
        // pixels minus 32, e.g. 1080 becomes 1048.
        getAdBannerView2().adapter = BannerPagerAdapter(
            getAdBannerView2(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                DeviceInfo2.getScreenWidth(requireContext())
                    .toFloat(), requireContext().resources.displayMetrics
            ).toInt() - 32
        )
        getAdBannerView2().scale = 0.25f
        //配置广告位，首个广告位可由在线配置覆盖
        val bannerId = ConfigManager.getInstance().getString("rentaria_android", "android_banner2")
        // A null, empty or whitespace-only config value falls back to "5104"; the second and third
        // slots are fixed.
        getAdBannerView2().ids = arrayOf(
            if (bannerId.isNullOrBlank()) "5104" else bannerId,
            "5126",
            "5128"
        )

        getAdBannerView2().bindLifecycle(viewLifecycleOwner)
        wallet_basel.visibility = if (walletHidden) View.GONE else View.VISIBLE
        // Each observer receives this fragment and is tied to viewLifecycleOwner, so it stops
        // receiving updates once the view is destroyed.
        userViewModel.assets.observe(viewLifecycleOwner, WalletObserver(this))
        userViewModel.userInfo.observe(viewLifecycleOwner, UserInfoObserver(this))
        carViewModel.carModel.observe(viewLifecycleOwner, CarNumberObserver(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.my_car,
            R.id.car_edit -> {
                // The car entries need no login. The latest carModel value decides the screen: a
                // car with an id opens the editor with that id as "carId", and no car or a null id
                // opens the add-car screen.
                val ctx = context ?: return
                val car = carViewModel.carModel.value
                val carId = car?.id
                if (carId != null) {
                    val intent = Intent(ctx, EditCarActivity::class.java)
                    intent.putExtra("carId", carId)
                    ctx.startActivity(intent)
                } else {
                    ctx.startActivity(
                        Intent(ctx, AddCarActivity::class.java)
                    )
                }
                Analytics.onEventValue(context, "100_mine", "添加/编辑车辆")
            }
            R.id.avatar_image,
            R.id.nick_name -> {
                // A logged-in user goes to the profile screen and the early return skips
                // openLogin.
                if (isLoggedIn()) {
                    context?.let {
                        it.startActivity(Intent(it, ProfileActivity::class.java))
                    }
                    Analytics.onEventValue(context, "100_mine", "修改资料")
                    return
                }
                openLogin()
            }
            R.id.my_wallet,
            R.id.withdraw_tv -> {
                val ctx = context ?: return
                if (isLoggedIn()) {
                    ctx.startActivity(Intent(ctx, UserWalletActivity::class.java))
                    Analytics.onEventValue(context, "100_mine", "钱包")
                } else {
                    openLogin()
                }
            }
            R.id.order_base -> {
                val ctx = context ?: return
                if (isLoggedIn()) {
                    val orderListIntent = Intent(ctx, OrderListActivity::class.java)
                    // Puts the key with a null value rather than leaving it out.
                    orderListIntent.putExtra("defaultTabOrderStatusCode", null as String?)
                    ctx.startActivity(orderListIntent)
                    Analytics.onEventValue(context, "100_mine", "订单")
                } else {
                    openLogin()
                }
            }
            R.id.setting_base -> {
                val ctx = context ?: return
                ctx.startActivity(Intent(ctx, SettingActivity::class.java))
                Analytics.onEventValue(context, "100_mine", "设置")
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A value of 1 reloads user info through the view model, but only when logged in. A value of 3
     * redraws the header from LoginChecker. Any other value is ignored.
     */
    @Subscribe
    fun onLoginEvent(intHolder: IntHolder) {
        val isLogin = isLoggedIn()
        when (intHolder.value) {
            1 -> if (isLogin) userViewModel.loadUserInfo()
            3 -> refreshUserInfo()
        }
    }

    /**
     * A null or blank URL shows the bundled default avatar; anything else is passed to the view as
     * a URI.
     */
    fun loadAvatar(avatar: String?) {
        if (avatar.isNullOrBlank()) {
            avatarIv.setActualImageResource(R.mipmap.profile_icon_defalut_avatar)
        } else {
            avatarIv.setImageURI(avatar)
        }
    }


    private fun refreshUserInfo() {
        if (isLoggedIn()) {
            val innerUrl = LoginChecker.getAvatarUrl(context)
            // An empty or null stored URL becomes null, which loadAvatar turns into the default
            // avatar. A value that does not start with "http" is used as is.
            val url2 = if (innerUrl.isNullOrEmpty()) {
                null
            } else {
                if (innerUrl.startsWith("http") || innerUrl.startsWith("https")) {
                    if (AppUtils.supportsThumbnail(innerUrl)) {
                        // gif 头像换成 jpg，再拼上缩略图后缀
                        val thumb = innerUrl.run {
                            if (lowercase(Locale.getDefault()).endsWith(".gif"))
                                innerUrl.substring(0, innerUrl.length - 4) + ".jpg"
                            else this
                        }.let {
                            StringBuilder(it)
                        }.append(ThumbSuffixes.suffixes[3]).toString()

                        thumb
                    } else {
                        innerUrl
                    }
                } else innerUrl
            }

            loadAvatar(url2)
            nickNameTv.text = LoginChecker.getNickName(context)
        } else {
            // Logged out: the header shows the default avatar and the login/register prompt, and
            // the wallet shows "--" in place of a balance.
            avatarIv.setActualImageResource(R.mipmap.profile_icon_defalut_avatar)
            nickNameTv.text = "登录/注册"
            walletTv.text = "--"
        }
    }

    /**
     * Runs on every return to the foreground. It redraws the header from stored login state and
     * restarts car observation. It asks the view model for fresh user info only when logged in,
     * which matches the guard in onLoginEvent.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        carViewModel.observeCarModel()
        if (isLoggedIn()) {
            userViewModel.loadUserInfo()
        }
    }
}
