package app.keyboard2;

import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

/**
 * 输入框获取焦点时，呼出软键盘的监听器。
 *
 * 本功能涉及一组相互协作的软键盘界面组件：
 *   KeyboardType - 定义键盘各种布局类型的枚举
 *   KeyboardClickListener - 隐藏软键盘的点击事件
 *   KeyboardFocusListener - 获得焦点时弹出键盘
 *   KeyboardActionListener - 按键动作的callback
 *   KeyboardTouchListener - 按下时弹出键盘
 *   SwitchKeyboardClickListener - 切换到数字键盘
 */
public class KeyboardFocusListener implements View.OnFocusChangeListener {
    public final PBKeyboardActivity activity;

    public KeyboardFocusListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // 不处理
            return;
        }

        PBKeyboardActivity.showKeyboard(activity, view);
    }

}
