package com.dratetia.libraries.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.BaseToolbarActivity
import ui.tips.dialog.TipsDialog

/**
 * Base of the login screens: the shared tips dialog for loading and error states, a main-thread
 * handler for delayed tips, whether the screen is already gone, and the click listener the
 * screens register for their views.
 */
abstract class LoginBaseActivity : BaseToolbarActivity(), View.OnClickListener {

    lateinit var loadingDialog: TipsDialog

    val handler = Handler(Looper.getMainLooper())

    val isActivityGone: Boolean
        get() = isFinishing || isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made before super.onCreate, which runs init() of the screens.
        loadingDialog = TipsDialog(this)
        super.onCreate(savedInstanceState)
    }

    /** Screens that register themselves as the click listener of their views override this. */
    override fun onClick(v: View) {
    }

    /** Focuses the field and opens the soft keyboard for it. */
    fun showKeyBoard(view: View) {
        view.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDestroy()
    }
}
