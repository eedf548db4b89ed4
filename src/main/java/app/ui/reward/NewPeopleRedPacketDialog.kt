/*
 * Presents a full-screen, non-cancelable red packet whose amount comes from the money argument.
 * Tapping the closed cover flips it away to reveal the content. The close or withdraw button then
 * shrinks the revealed packet toward a fixed point near the top-left of the screen. The finished
 * animation goes to DismissAfterAnimationListener with a flag naming the button. Each display,
 * open, close and withdraw is reported to Analytics under one event id with a different value.
 */
package app.ui.reward

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.analytics2.Analytics
import app.braribex.ui.FlipAnimation
import app.support.base.update.AppUtils.dpToPx
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CenterDrawableText

/**
 * 新人红包弹窗
 *
 */

class NewPeopleRedPacketDialog : DialogFragment(R.layout.dialog_new_people_red_packet) {

    /**
     * Assigned in onViewCreated, and animateOpenPacket reads its size and screen position, so it
     * cannot be used before the view exists.
     */
    lateinit var openPacketBase: ConstraintLayout

    /**
     * Invoked when the cover is tapped, before either flip animation starts; null means nothing
     * runs.
     */
    var onOpenCallback: (() -> Unit)? = null

    var onCloseCallback: (() -> Unit)? = null

    /**
     * 红包缩小并移动到目标位置的动画 callback为true表示由提现按钮触发
     */
    private fun animateOpenPacket(callback: Boolean) {
        // Returns without animating when the fragment is detached.
        val context = context ?: return
        //动画目标位置
        val targetX = dpToPx(context, 16f) + dpToPx(context, 22f)
        val targetY = dpToPx(context, 36f) + dpToPx(context, 24f)

        //计算缩放比，将背景动画缩放到和目标大小一致
        val width = if (openPacketBase.width == 0) {
            288
        } else {
            openPacketBase.width
        }
        val height = if (openPacketBase.height == 0) {
            203
        } else {
            openPacketBase.height
        }
        // These factors make the final drawn size 43 by 46 pixels whatever the measured size; with
        // the fallback width 288, scaleX is 43/288 ≈ 0.149.
        val scaleX = 43f / width
        val scaleY = 46f / height
        //获取背景在屏幕中央的位置(x,y)
        val location = IntArray(2)
        openPacketBase.getLocationOnScreen(location)
        // Because scaling pivots on the view's center by default, the translations alone move this
        // screen center onto (targetX, targetY); a center at x 540 with targetX 114 gives
        // translationX -426.
        val centerX = (location[0] + width / 2).toFloat()
        val centerY = (location[1] + height / 2).toFloat()
        val animatorTranslationX = ObjectAnimator
            .ofFloat(openPacketBase, "translationX", 0f, targetX - centerX)
        val animatorTranslationY = ObjectAnimator
            .ofFloat(openPacketBase, "translationY", 0f, targetY - centerY)
        val animatorScaleX = ObjectAnimator.ofFloat(openPacketBase, "scaleX", 1f, scaleX)
        val animatorScaleY = ObjectAnimator.ofFloat(openPacketBase, "scaleY", 1f, scaleY)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            animatorTranslationX,
            animatorTranslationY,
            animatorScaleX,
            animatorScaleY
        )
        animatorSet.duration = 200

        // callback is passed on as runCallback: true for the withdraw button, false for the close
        // button.
        animatorSet.addListener(DismissAfterAnimationListener(this, callback))
        animatorSet.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not dismiss the dialog.
        setCancelable(false)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val layoutParams = dialog?.window?.attributes
        // Makes the window fill the screen in both directions.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.CENTER
        dialog?.window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //关闭按钮
        val closeImage = view.findViewById<ImageView>(R.id.close)
        val firstPacket = view.findViewById<ImageView>(R.id.first_packet)
        val withdrawButton = view.findViewById<CenterDrawableText>(R.id.withdraw_button)
        openPacketBase = view.findViewById<ConstraintLayout>(R.id.open_packet_base)
        val moneyNum = view.findViewById<TextView>(R.id.money_num)
        val moneyUnit = view.findViewById<TextView>(R.id.money_unit)
        val itemView = view.findViewById<ConstraintLayout>(R.id.item_view)
        closeImage.setOnClickListener {
            animateOpenPacket(false)
            Analytics.onEventValue(context, "100_xinren_hongbao", "新人红包关闭")
        }

        withdrawButton.setOnClickListener {
            animateOpenPacket(true)
            Analytics.onEventValue(context, "100_xinren_hongbao", "新人红包提现")
        }

        //新人红包金额
        arguments?.getString("money")?.let {
            if (!it.isNullOrBlank()) {
                moneyNum.text = it.replace("元", "")
                moneyUnit.text = "元"
            }
        }

        firstPacket.setOnClickListener {//拆开红包
            onOpenCallback?.invoke()
            //红包内容从-180度翻转到0度
            val animation2 = FlipAnimation(context, -180f, 0f, 1)
            animation2.duration = 400
            animation2.fillAfter = true
            animation2.interpolator = LinearInterpolator()
            animation2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {

                }
            })
            //红包封面从0度翻转到90度
            val animation1 = FlipAnimation(context, 0f, 90f, 1)
            animation1.duration = 200
            animation1.fillAfter = true
            animation1.interpolator = LinearInterpolator()
            animation1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                //隐藏图片，完全显示红包内容
                override fun onAnimationEnd(animation: Animation?) {
                    // The cover is removed from itemView once it reaches 90 degrees, leaving the
                    // content uncovered; only then does the close button appear.
                    itemView.removeView(firstPacket)
                    closeImage.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            // Both flips start on the same click: the cover turns from 0 to 90 degrees in 200 ms
            // while the content turns from -180 to 0 in 400 ms, and fillAfter holds each end
            // state.
            firstPacket.startAnimation(animation1)
            openPacketBase.startAnimation(animation2)
            Analytics.onEventValue(context, "100_xinren_hongbao", "新人红包打开")
        }
        // Logged on every view creation, including after recreation.
        Analytics.onEventValue(context, "100_xinren_hongbao", "弹出")
    }

}
