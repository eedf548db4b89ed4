package app.keyboard2;

import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

/**
 * 关闭/隐藏软键盘的点击监听器。
 *
 * 本功能涉及一组相互协作的软键盘界面组件：
 *   KeyboardType - 定义键盘各种布局类型的枚举
 *   KeyboardClickListener - 隐藏软键盘的点击事件
 *   KeyboardFocusListener - 获得焦点时弹出键盘
 *   KeyboardActionListener - 按键动作的callback
 *   KeyboardTouchListener - 按下时弹出键盘
 *   SwitchKeyboardClickListener - 切换到数字键盘
 *
 * 功能说明：简单地调用 {@link PBKeyboardActivity#hideKeyboard(PBKeyboardActivity)} 隐藏软键盘。
 */
public class KeyboardClickListener implements View.OnClickListener {
    public final PBKeyboardActivity activity;

    public KeyboardClickListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PBKeyboardActivity.hideKeyboard(activity);
    }

}
