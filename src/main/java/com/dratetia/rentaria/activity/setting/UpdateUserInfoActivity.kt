/*
 * Edits one text value, such as a nickname, passed in through intent extras. The extras set the
 * initial text, the hint and the original length. Type 1 switches to nickname mode, with its own
 * title, a length note and a visible clear button; any other type shows a generic edit title. A
 * toolbar "submit" item, the text watcher and the two view-model observers are separate listener
 * classes that receive this activity.
 */
package com.dratetia.rentaria.activity.setting

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseToolbarActivity
import app.livedata.ChangeObserver
import app.setting.ui.ClearTextClickListener
import app.setting.ui.SaveNickAction
import app.setting.ui.SubmitMenuItemListener
import app.setting.ui.UpdateUserInfoStateHandler
import app.setting.ui.UpdateUserInfoTextWatcher
import account.deactivate.ViewModel2
import ui.tips.dialog.TipsDialog
import app.ui.badge.TextActionProvider
import app.ui.badge.ToolbarItemClickListener
import com.dratetia.rentaria.R

class UpdateUserInfoActivity : BaseToolbarActivity() {

    lateinit var updateText: AppCompatEditText
    lateinit var clearBtn: ImageView
    lateinit var updateDesc: TextView
    lateinit var tipsDialog: TipsDialog
    @JvmField var type = 0
    @JvmField var contentLength = 0
    lateinit var viewModel: ViewModel2
    @JvmField var info = ""
    @JvmField var content = ""


    override fun getLayoutId() = R.layout.activity_setting_update_userinfo

    override fun init() {
        tipsDialog = TipsDialog(this)
        updateText = findViewById(R.id.update_text)
        clearBtn = findViewById(R.id.update_clear_btn)
        updateDesc = findViewById(R.id.update_desc)
        clearBtn.setOnClickListener(ClearTextClickListener(this))
        toolbar?.run {
            val submitItem = menu.add(0, 0, 0, "提交")
            submitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            val submitProvider = TextActionProvider(context)
            MenuItemCompat.setActionProvider(submitItem, submitProvider)
            val view = submitItem.actionView
            // The item uses a custom action view, which does not route taps to the menu-item
            // listener by itself. This listener forwards clicks on the view so that
            // SubmitMenuItemListener still fires.
            view.setOnClickListener(ToolbarItemClickListener(this, submitItem))
            submitItem.setOnMenuItemClickListener(SubmitMenuItemListener(this@UpdateUserInfoActivity))
        }
        // When an extra is missing, type defaults to -1 and info and content default to empty.
        // With no intent at all, the field defaults stay: type 0 and empty strings.
        intent?.let {
            type = it.getIntExtra("type", -1)
            val userId = it.getStringExtra("userid")
            info = it.getStringExtra("info") ?: ""
            content = it.getStringExtra("content") ?: ""
            // This is the length of the text the screen opened with, not the current length of
            // what the user has typed.
            contentLength = content.length
        }
        updateText.setText(content)
        updateText.hint = info
        updateText.requestFocus()
        // Only type 1 reveals the clear button; for any other type it keeps its layout visibility.
        if (type == 1) {
            toolbar?.setTitle("编辑昵称")
            updateDesc.text = "最多可输入10个字"
            clearBtn.visibility = View.VISIBLE
        } else {
            toolbar?.setTitle("编辑")
        }
        updateText.addTextChangedListener(UpdateUserInfoTextWatcher(this))
        viewModel =
            ViewModelProvider(this)[ViewModel2::class.java]
        // The result and state LiveData are each wrapped in ChangeObserver, with the actual
        // handling done by the wrapped action.
        viewModel.infoResult.observe(this, ChangeObserver(SaveNickAction(this)))
        viewModel.infoState.observe(this, ChangeObserver(UpdateUserInfoStateHandler(this)))
    }
}
