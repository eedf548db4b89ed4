package app.payresult;

import android.view.View;
import android.view.ViewTreeObserver;

import pay.util.ResourceUtil;

/** Once laid out, the divider over the confirm button shows only when the page content scrolls under it. */
public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SelectPayWayActivity activity;

    public ScrollLayoutListener(SelectPayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View content = activity.findViewById(ResourceUtil.getResId(activity, "id", "ebpay_scrollview_root_child"));
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View scroll = (View) content.getParent();
        if (activity.confirmDivider != null) {
            activity.confirmDivider.setVisibility(content.getHeight() > scroll.getHeight() ? View.VISIBLE : View.GONE);
        }
    }
}
