/*
 * Runs after resizeScroll. It scrolls so the anchor view's bottom clears the keyboard's top, then
 * reports the keyboard height to the scroll view's listener.
 */
package app.keyboard;

import android.widget.PopupWindow;

import com.baidu.wallet.base.widget.SafeScrollView;

public class ScrollTask implements Runnable {
    public final SafeKeyboardHelper owner;

    public ScrollTask(SafeKeyboardHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        owner.anchorView.getLocationOnScreen(location);
        int editBottom = location[1] + owner.anchorView.getHeight();
        // The offset is how far the anchor's bottom sits below the keyboard's top, plus the
        // field's gap. For example, anchor bottom 1500, keyboard top 1320 and gap 20 give 200.
        // Zero or less means no scroll is needed.
        owner.scrollOffset = editBottom - (owner.screenBottom - owner.keyboardHeight);

        // 偏移量微调
        owner.scrollOffset += owner.editText.getGap();
        if (owner.scrollOffset > 0) {
            owner.scrollView.smoothScrollBy(0, owner.scrollOffset);
        }
        // 回调键盘高度
        SafeScrollView scrollView = owner.scrollView;
        if (scrollView.keyboardListener != null) {
            PopupWindow popup = scrollView.keyboardHelper.keyboard;
            if (popup != null) {
                popup.getHeight();
            }
            // The listener is told the keyboard is shown, along with the height measured in
            // resizeScroll.
            scrollView.keyboardListener.onKeyboardChange(true, owner.keyboardHeight);
        }
    }
}
