/*
 * Shows a non-cancelable, centered dialog built from a CarStationTipModel passed in the arguments
 * under "key_model". The dialog holds optional top and content images, HTML text, a column of
 * styled buttons, underlined link texts, a banner ad view taken from an AdBannerController, and a
 * reward tip fetched by zone id. The caller must set adBannerController and the arguments before
 * the view is created. The largest button enableTime goes into a shared IntRef, which delays the
 * link texts and is handed to the click handlers. The main-thread handler, the reward animator and
 * the banner controller are released in onDestroy and onDestroyView.
 */
package app.ui.reward

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.converter.ServiceLocator
import app.rentaria.api.AdApi
import app.support.base.update.AppUtils
import app.violation.car2.AdBannerController
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.CarStationTipModel
import com.dratetia.rentaria.model.ad.AdBehaviorRewardModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.jvm.internal.Ref
import unnamed.AspectRatioListener
import unnamed.StationTipButtonView
import unnamed.StationTipClickListener
import unnamed.StationTipImageListener

class AdDialogFragment : DialogFragment() {
    
    @JvmField var rewardModel: AdBehaviorRewardModel? = null
    /**
     * Runs on the main thread; it posts the delayed link-text reveals, and onDestroy clears
     * everything pending on it.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Cancelled in onDestroy so an animation cannot outlive the fragment.
     */
    @JvmField var rewardAnimator: ObjectAnimator? = null
    /**
     * Must be assigned before onViewCreated, which otherwise returns early and leaves the inflated
     * layout unfilled. Its view is destroyed in onDestroyView.
     */
    var adBannerController: AdBannerController? = null
    @JvmField var clickCallback: ((String) -> Unit)? = null
    
    /**
     * Turning cancelable off means back presses and outside touches do not dismiss the dialog;
     * only code paths such as the click callbacks can close it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false
    }
    
    /**
     * Keeps one instance per tag: any other fragment registered under the canonical class name is
     * removed in the same transaction. This instance is then shown if already added, or added
     * otherwise. Committing with state loss allowed lets this run after the host saved its state,
     * at the risk of the change not being restored.
     */
    fun show(manager: FragmentManager) {
        val transaction = manager.beginTransaction()
        val fragment = manager.findFragmentByTag(AdDialogFragment::class.java.canonicalName)
        if (fragment != null && fragment !== this) {
            transaction.remove(fragment)
        }
        if (isAdded) {
            transaction.show(this)
        } else {
            transaction.add(this, AdDialogFragment::class.java.canonicalName)
        }
        transaction.commitAllowingStateLoss()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in the view callbacks.
        setStyle(STYLE_NO_TITLE, R.style.custom_dialog_style)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.widget_car_oil_station_tip_dialog, container, false)
    }
    
    /**
     * The window only exists once the dialog is built, so width and gravity are set here and
     * skipped if either the dialog or its window is null. Example: a 1080 px wide screen gives a
     * dialog 864 px wide.
     */
    override fun onStart() {
        super.onStart()
        val windowManager = dialog ?: return
        val displayMetrics = resources.displayMetrics
        val dialogWindow = windowManager.window ?: return
        val lp = dialogWindow.attributes
        lp.width = (displayMetrics.widthPixels * 0.8f).toInt()
        lp.gravity = Gravity.CENTER
        dialogWindow.attributes = lp
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val carStationTipModel = arguments?.getParcelable<CarStationTipModel>("key_model") ?: return
        val controller = adBannerController ?: return
        
        val content = view.findViewById<TextView>(R.id.car_guardian_dialog_content)
        val topImage = view.findViewById<SimpleDraweeView>(R.id.car_guardian_dialog_top_image)
        val buttonContent = view.findViewById<SimpleDraweeView>(R.id.sdv_img)
        val buttonView = view.findViewById<LinearLayout>(R.id.car_guardian_dialog_button)
        val adBannerContainer = view.findViewById<FrameLayout>(R.id.car_guardian_dialog_ad_container)
        val adGroup = view.findViewById<Group>(R.id.car_guardian_dialog_ad_group)
        
        // A View can have only one parent, so the banner is detached from any earlier container
        // before being added here; otherwise addView would throw IllegalStateException.
        controller.adView?.let {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            it.parent?.let { view ->
                val parent = view as ViewGroup
                parent.removeView(it)
            }
            adBannerContainer.addView(it,params)
        }
        // Safe call because findViewById returns null when the layout lacks this id.
        adGroup?.isVisible = true
        // LoadAdTipAction gets this fragment and the root view, so it can work on the dialog's
        // views once the controller reports a load.
        controller.onAdLoaded = LoadAdTipAction(this,view)
        if (carStationTipModel.topImageUrl.isNullOrBlank()) {
            topImage.visibility = View.GONE
        } else {
            topImage.visibility = View.VISIBLE
            // Reusing the previous controller as oldController lets Fresco recycle it; the
            // listener receives the image view so it can react to the loaded image.
            topImage.controller = Fresco.newDraweeControllerBuilder()
                .apply {
                    oldController = topImage.controller 
                    controllerListener = HeaderAspectRatioListener(topImage)
                }
                .setUri(carStationTipModel.topImageUrl)
                .build()
        }
        
        if (carStationTipModel.contentImageUrl.isNullOrBlank()) {
            buttonContent.visibility = View.GONE
        } else {
            buttonContent.visibility = View.VISIBLE
            buttonContent.controller = Fresco.newDraweeControllerBuilder()
                .apply {
                    oldController = buttonContent.controller
                    controllerListener = ContentAspectRatioListener(buttonContent)
                }
                .setUri(carStationTipModel.contentImageUrl)
                .build()
        }
        
        content.text = Html.fromHtml(carStationTipModel.content)
        // Empties the container so it holds only the buttons and links built below.
        buttonView.removeAllViews()
        // longest enable countdown of the buttons, shared with the click handlers
        val duration = Ref.IntRef()
        duration.element = -1
        
        //显示提示按钮
        carStationTipModel.button?.forEach {
            try {
                // enableTime is a string; a value that toInt cannot parse throws, is swallowed,
                // and simply does not count. Example: buttons with "3", "5" and null leave
                // duration at 5; with no parseable values it stays -1.
                if (it.enableTime != null && it.enableTime.toInt() > duration.element) {
                    duration.element = it.enableTime.toInt()
                }
            } catch (e: Exception) {
            }
            val tipButtonView = StationTipButtonView(context)
            tipButtonView.tipButton = it
            // Any exception in this block, such as Color.parseColor on a malformed color, stops
            // the remaining styling for this button. The button is still added below, because
            // addView sits outside the try.
            try {
                if (!it.iconUrl.isNullOrBlank()) {
                    tipButtonView.icon.visibility = View.VISIBLE
                    tipButtonView.icon.controller = Fresco.newDraweeControllerBuilder()
                        .apply {
                            oldController = tipButtonView.icon.controller
                            controllerListener = StationTipImageListener(tipButtonView)
                        }
                        .setUri(it.iconUrl)
                        .build()
                } else {
                    tipButtonView.icon.visibility = View.GONE
                }
                when {
                    // imageUrl takes priority over badgeText: when both are set, only the image is
                    // loaded and tipText keeps its layout visibility.
                    !it.imageUrl.isNullOrBlank() -> {
                        tipButtonView.iconImage.controller = Fresco.newDraweeControllerBuilder()
                            .apply {
                                oldController = tipButtonView.iconImage.controller
                                controllerListener = AspectRatioListener(tipButtonView)
                            }
                            .setUri(it.imageUrl)
                            .build()
                    }
                    !it.badgeText.isNullOrBlank() -> {
                        tipButtonView.iconImage.visibility = View.GONE
                        tipButtonView.tipText.visibility = View.VISIBLE
                        tipButtonView.tipText.text = Html.fromHtml(it.badgeText)
                        // The badge becomes a pill: a rectangle with 46 dp corners, filled only
                        // when badgeBgColor is given.
                        val drawable = GradientDrawable()
                        if (!it.badgeBgColor.isNullOrBlank()) {
                            drawable.setColor(Color.parseColor(it.badgeBgColor))
                        }
                        drawable.shape = GradientDrawable.RECTANGLE
                        drawable.cornerRadius = AppUtils.dpToPxSystem(46f).toFloat()
                        tipButtonView.tipText.background = drawable
                    }
                    else -> {
                        tipButtonView.iconImage.visibility = View.GONE
                        tipButtonView.tipText.visibility = View.GONE
                    }
                }
                tipButtonView.buttonText.text = it.title
                if (!it.titleColor.isNullOrBlank()) {
                    tipButtonView.buttonText.setTextColor(Color.parseColor(it.titleColor))
                }
                // One drawable per state: pressed uses highlightedColor, not-enabled uses the
                // enable* colors, and every other state uses the border and bg colors.
                val stateListDrawable = StateListDrawable()
                val defaultBackground = GradientDrawable()
                defaultBackground.shape = GradientDrawable.RECTANGLE
                defaultBackground.cornerRadius = AppUtils.dpToPxSystem(46f).toFloat()
                if (!it.borderColor.isNullOrBlank()) {
                    defaultBackground.setStroke(AppUtils.dpToPxSystemInt(1f), Color.parseColor(it.borderColor))
                }
                if (!it.bgColor.isNullOrBlank()) {
                    defaultBackground.setColor(Color.parseColor(it.bgColor))
                }
                val disableDrawable = GradientDrawable()
                disableDrawable.shape = GradientDrawable.RECTANGLE
                disableDrawable.cornerRadius = AppUtils.dpToPxSystem(46f).toFloat()
                if (!it.enableBorderColor.isNullOrBlank()) {
                    disableDrawable.setStroke(
                        AppUtils.dpToPxSystemInt(1f),
                        Color.parseColor(it.enableBorderColor)
                    )
                }
                if (!it.enableBgColor.isNullOrBlank()) {
                    disableDrawable.setColor(Color.parseColor(it.enableBgColor))
                }
                val downDrawable = GradientDrawable()
                downDrawable.shape = GradientDrawable.RECTANGLE
                downDrawable.cornerRadius = AppUtils.dpToPxSystem(46f).toFloat()
                if (!it.highlightedColor.isNullOrBlank()) {
                    downDrawable.setColor(Color.parseColor(it.highlightedColor))
                }
                // StateListDrawable picks the first entry that matches, so the empty catch-all
                // state must be added last. If it came first, it would match every state and hide
                // the pressed and disabled looks.
                stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), downDrawable)
                stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disableDrawable)
                stateListDrawable.addState(IntArray(0), defaultBackground)
                
                tipButtonView.container.background = stateListDrawable
                // TipDismissCallback shares the same duration ref and button container with the
                // click listener.
                tipButtonView.container.setOnClickListener(
                    StationTipClickListener(it, TipDismissCallback(this, duration, buttonView))
                )
                
                if (it.enableTime.isNullOrBlank()) {
                    tipButtonView.container.isEnabled = true
                    if (!it.titleColor.isNullOrBlank()) {
                        tipButtonView.buttonText.setTextColor(Color.parseColor(it.titleColor))
                    }
                } else {
                    // A button with an enableTime starts disabled, shows its countdown seconds and
                    // uses enableTitleColor. refreshButton is what redraws it from that state.
                    tipButtonView.container.isEnabled = false
                    it.enableTime?.let { enableTime ->
                        tipButtonView.countdown = enableTime.toInt()
                    }
                    if (!it.enableTitleColor.isNullOrBlank()) {
                        tipButtonView.buttonText.setTextColor(Color.parseColor(it.enableTitleColor))
                    }
                    tipButtonView.refreshButton()
                }
                if (it.btnHeight != null) {
                    val layoutParams = tipButtonView.container.layoutParams
                    // Heights are given in dp; the existing layout params object is changed in
                    // place.
                    layoutParams.height = AppUtils.dpToPxSystemInt(it.btnHeight.toFloat())
                }
                
                if (it.btnFont != null) {
                    // TextView.setTextSize(float) treats the value as sp.
                    tipButtonView.buttonText.textSize = it.btnFont.toFloat()
                }
                
            } catch (e: Exception) {
            }
            
            buttonView.addView(tipButtonView)
        }
        
        //显示链接文字
        carStationTipModel.linkText?.forEach {
            // Here the whole block, addView included, is inside the try, so a link with a bad
            // color or font size is left out entirely rather than added half-styled.
            try {
                val textView = TextView(buttonView.context)
                textView.text = it.title
                if (!it.btnFont.isNullOrBlank()) {
                    it.btnFont?.let {
                        textView.textSize = it.toFloat()
                    }
                }
                textView.setTextColor(Color.parseColor(it.titleColor))
                // Assigning flags replaces all paint flags, anti-aliasing included, which is why
                // the next line turns it back on.
                textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                textView.paint.isAntiAlias = true
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, AppUtils.dpToPxSystemInt(16f), 0, 0)
                textView.layoutParams = layoutParams
                // This is the StationTipClickListener in this package, a different class from the
                // imported unnamed one. It takes the link, the fragment, the container and the
                // duration ref.
                textView.setOnClickListener(app.ui.reward.StationTipClickListener(it, this, buttonView, duration))
                buttonView.addView(textView)
                // Links are handled after every button, so duration already holds the largest
                // countdown. Example: duration 5 keeps each link invisible (still taking space)
                // until the runnable posted 5000 ms later.
                if (duration.element > 0) {
                    handler.postDelayed(ShowViewRunnable(textView), (duration.element * 1000).toLong())
                    textView.visibility = View.INVISIBLE
                } else {
                    textView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }
        }
        
        val zoneId = carStationTipModel.zoneId
        val adTip = view.findViewById<FrameLayout>(R.id.fl_ad_tip)
        val adIcon = view.findViewById<SimpleDraweeView>(R.id.sdv_ad_tip)
        val adText = view.findViewById<TextView>(R.id.tv_ad_tip)

        // Reward data is requested for the model's zone; AdRewardCallback gets this fragment and
        // the ad tip frame, text and icon to fill in.
        val call = ServiceLocator.get(AdApi::class.java).fetchAdBehaviorRewards(zoneId)
        call.enqueue(AdRewardCallback(this,adTip,adText,adIcon))
    }
    
    override fun onDestroy() {
        super.onDestroy()
        rewardAnimator?.cancel()
        // A null token removes every pending callback and message, so no link reveal runs after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The banner was attached into this view tree in onViewCreated, so the controller is torn
        // down together with the view.
        adBannerController?.destroy()
    }
}
