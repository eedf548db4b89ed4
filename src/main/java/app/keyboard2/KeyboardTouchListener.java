package app.keyboard2;

import android.view.MotionEvent;
import android.view.View;

import cmb.pb.ui.PBKeyboardActivity;

/**
 * 按下时弹出软键盘
 * <p/>
 * 本功能涉及一组相互协作的软键盘界面组件：
 * KeyboardType - 定义键盘各种布局类型的枚举
 * KeyboardClickListener - 隐藏软键盘的点击事件
 * KeyboardFocusListener - 获得焦点时弹出键盘
 * KeyboardActionListener - 按键动作的callback
 * KeyboardTouchListener - 按下时弹出键盘
 * SwitchKeyboardClickListener - 切换到数字键盘
 * <p/>
 * 触摸事件全部被消费掉
 */
public class KeyboardTouchListener implements View.OnTouchListener {
    public final PBKeyboardActivity activity;

    public KeyboardTouchListener(PBKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PBKeyboardActivity.showKeyboard(activity, view);
        }

        return true;
    }

}
