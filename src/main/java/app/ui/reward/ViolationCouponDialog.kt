/*
 * Shows a non-cancelable, full-screen coupon dialog filled from a TaskCashModel passed under
 * "task", plus a "has_new" flag that picks the head image. onCreate sets the style, onStart
 * stretches the window, and onViewCreated binds the texts and wires the button. A button click
 * plays a 200 ms animation that shrinks the card (itemView) and moves it toward a fixed point near
 * the top-left corner. It then hands the dialog to WithdrawAnimationEndListener, and Analytics
 * events record both the appearance and the click.
 */
package app.ui.reward

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.analytics2.Analytics
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.TaskCashModel

class ViolationCouponDialog : DialogFragment(R.layout.dialog_violation_coupon) {

    /**
     * Set in onViewCreated and read only by the click handler, so it is always assigned before any
     * click can happen.
     */
    private lateinit var itemView : View
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and outside touches do not dismiss the dialog; only code can
        // close it.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        dialog?.let { localDialog ->
            val dialogWindow = localDialog.window
            val layoutParams = dialogWindow?.attributes
            layoutParams?.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
            // The window's attributes are changed on a copy reference, so writing them back is
            // what applies the full width, full height and centered gravity.
            localDialog.window?.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemView = view.findViewById(R.id.item_view)

        val titleTv = view.findViewById<TextView>(R.id.title)
        val contentTv = view.findViewById<TextView>(R.id.content)
        val withdrawBtn = view.findViewById<TextView>(R.id.withdraw_btn)
        val headIv = view.findViewById<ImageView>(R.id.iv_head)

        // If the arguments or "task" are missing, the three texts keep their layout values;
        // otherwise null fields become an empty title and content and a two-space button label.
        val data = arguments?.getParcelable<TaskCashModel>("task")
        data?.run {
            titleTv.text = title ?: ""
            contentTv.text = reap ?: ""
            withdrawBtn.text = button?.txt ?: "  "
            button?.link
        }

        val hasNewFlag = arguments?.getBoolean("has_new", false)
        // hasNewFlag is null when there are no arguments, so the image is swapped only when
        // arguments exist and "has_new" is false or absent.
        if (hasNewFlag == false) {
            headIv.setBackgroundResource(R.drawable.fl_violation_coupon_head_nonew)
        }

        withdrawBtn.setOnClickListener {
            context?.let {
                // Shrink the card towards the target spot near the top-left corner
                val targetX = AppUtils.dpToPx(it, 16f) + AppUtils.dpToPx(it, 22f)
                // targetX is 16 + 22 = 38 dp and targetY is 36 + 24 = 60 dp, both converted to
                // pixels; they are where the card's center should land.
                val targetY = AppUtils.dpToPx(it, 36f) + AppUtils.dpToPx(it, 24f)
                // A view not yet laid out reports 0, so 288 x 203 stands in to keep the scale
                // division below finite.
                val itemViewWidth = if (itemView.width == 0) {
                    288
                } else {
                    itemView.width
                }
                val itemViewHeight = if (itemView.height == 0) {
                    203
                } else {
                    itemView.height
                }
                // Scales the card down to about 43 x 46 pixels, e.g. 43 / 288 ≈ 0.149 and 46 / 203
                // ≈ 0.227 with the fallback size.
                val targetScaleX = 43f / itemViewWidth
                val targetScaleY = 46f / itemViewHeight
                val temp = IntArray(2)
                itemView.getLocationOnScreen(temp)
                // The screen location is the card's top-left corner, and adding half its size
                // gives its center. For example, left 36 and width 288 give a center of 180, so a
                // target of 100 px means a translationX of -80.
                val currentLeft = temp[0] + itemViewWidth / 2
                val currentTop = temp[1] + itemViewHeight / 2
                val animX = ObjectAnimator.ofFloat(itemView, "translationX", 0f, targetX - currentLeft)
                val animY = ObjectAnimator.ofFloat(itemView, "translationY", 0f, targetY - currentTop)
                val animScaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, targetScaleX)
                val animScaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, targetScaleY)
                val amSet = AnimatorSet()
                // All four animators run together, so the move and the shrink finish at the same
                // moment.
                amSet.playTogether(animX, animY, animScaleX, animScaleY)
                amSet.duration = 200
                // Receives this dialog and true; whatever follows the animation is driven from
                // that listener.
                amSet.addListener(WithdrawAnimationEndListener(this, true))
                amSet.start()
            }

            // Logged on every click, even when context is null and no animation runs.
            Analytics.onEventValue(context, "100_xinren_tixianquan", "去提现")
        }
        // Recorded each time the view is created, i.e. each time the dialog appears.
        Analytics.onEventValue(context, "100_xinren_tixianquan", "提现券出现")
    }
}
