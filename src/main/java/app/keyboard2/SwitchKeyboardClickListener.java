/*
 * Click handler for the activity's switch button. It relabels the button, points its listener at
 * numberModeListener, and shows numberKeyboard as NUMBER_WITH_CHANGE_KEYBOARD_TYPE, which
 * KeyboardActionListener's mode-change key later undoes.
 */
package app.keyboard2;

import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

import common.base.res.util.CryptoUtils;

/**
 * 切换到数字软键盘的点击监听器。
 *
 * 本功能涉及一组相互协作的软键盘界面组件：
 *   KeyboardType - 定义键盘各种布局类型的枚举
 *   KeyboardClickListener - 隐藏软键盘的点击事件
 *   KeyboardFocusListener - 获得焦点时弹出键盘
 *   KeyboardActionListener - 按键动作的callback
 *   KeyboardTouchListener - 按下时弹出键盘
 *   SwitchKeyboardClickListener - 切换到数字键盘
 */
public class SwitchKeyboardClickListener implements View.OnClickListener {
    public final PBKeyboardActivity activity;

    public SwitchKeyboardClickListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Without a switch button nothing happens, not even the keyboard switch.
        if (activity.switchButton != null) {
            // 设置切换按键的文字
            try {
                // A failed lookup only keeps the old label; the listener and keyboard are still
                // switched.
                int resId = CryptoUtils.getResourceId(activity.context, "string", "");
                String strShowFormular = activity.getResources().getString(resId);
                activity.switchButton.setText(strShowFormular);
            } catch (Exception e){}

            activity.switchButton.setOnClickListener(activity.numberModeListener);

            // 切换到数字键盘。
            activity.keyboardView.setKeyboard(activity.numberKeyboard);
            activity.keyboardType = KeyboardType.NUMBER_WITH_CHANGE_KEYBOARD_TYPE;
        }
    }
}
