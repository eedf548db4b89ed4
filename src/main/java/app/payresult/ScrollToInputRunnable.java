/*
 * Lays out the bind-card screen and sets up its input fields when run. It measures the expiry
 * group when CVV2 or expiry is required, or the card number group otherwise. From that it derives
 * a bottom margin for bindCardBottom and the host's bottomOffset, then posts a
 * ScrollOffsetRunnable 50 ms later with the target margin and scroll position. Next it attaches
 * custom keyboards and focus listeners to each required field and focuses the first one, in the
 * order CVV2, expiry, name, ID, phone. Last, the host's prefer flags can override that focus.
 */
package app.payresult;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import pay.util.ResourceUtil;

public class ScrollToInputRunnable implements Runnable {

    public final boolean hasCvv2;
    public final boolean hasExpiry;
    public final boolean hasName;
    public final boolean hasIdNo;
    public final boolean hasPhone;
    public final BindCardActivity host;

    public ScrollToInputRunnable(BindCardActivity host, boolean hasCvv2, boolean hasExpiry
            ,boolean hasName, boolean hasIdNo, boolean hasPhone){
        this.host = host;
        this.hasCvv2 = hasCvv2;
        this.hasExpiry = hasExpiry;
        this.hasName = hasName;
        this.hasIdNo = hasIdNo;
        this.hasPhone = hasPhone;
    }

    @Override
    public void run() {
        // Either card-security field makes the expiry group the scroll target.
        boolean showFive = this.hasCvv2 || this.hasExpiry;
        boolean tooltipHasText = !TextUtils.isEmpty(this.host.payRequest.getBalanceTip());
        boolean isSupported = this.host.payRequest.isSupported();

        int[] targetViewPositions = new int[2];
        View targetView = showFive ? this.host.expiryGroup : this.host.cardNoGroup;
        targetView.getLocationInWindow(targetViewPositions);

        // The taller "onecents" head height is chosen in two cases: the expiry group is the target
        // and a balance tip exists, or the card number group is the target and the request is
        // supported. Otherwise the normal head height is used.
        int defaultScrollH = (int) ResourceUtil.getDimension(this.host,
                showFive && tooltipHasText || !showFive && isSupported ? "ebpay_bind_card_scroll_head_height_onecents"
                : "ebpay_bind_card_scroll_head_height");


        int targetViewAbsoluteY = targetViewPositions[1]; //目标视图绝对Y位置
        // This scroll position puts the target right under the header. For example, a target at
        // window y 800 with a 200 px head gives 600.
        int fixedHeaderHeight = targetViewPositions[1] - defaultScrollH;
        this.host.rootView.onWindowFocusChanged(true);


        int[] locations = new int[2];
        this.host.bindCardBottom.getLocationOnScreen(locations);
        int winHeight = this.host.rootView.getHeight();
        int targetViewToBottomMargin, targetViewBottomMargin;

        // First the space above the footer, then that space minus the submit button. For example,
        // a root of 1600, a footer of 200 and a button of 100 give 1400, then 1300.
        targetViewBottomMargin = winHeight - this.host.footerView.getHeight();
        targetViewToBottomMargin = targetViewBottomMargin - this.host.submitButton.getHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.host.bindCardBottom.getLayoutParams();
        int bindHeight = this.host.bindCardBottom.getHeight();
        // The margin and bottomOffset use the same formula. For example, 600 + 1300 - screen y
        // 1500 - height 100 = 300. The result goes negative when the bottom view already sits low
        // enough.
        layoutParams.bottomMargin = fixedHeaderHeight + targetViewToBottomMargin - locations[1] - bindHeight;
        this.host.bottomOffset = fixedHeaderHeight + targetViewToBottomMargin - locations[1] - bindHeight;

        this.host.bindCardBottom.setLayoutParams(layoutParams);
        this.host.bindCardBottom.getHeight();


        int needMarginBottom = targetViewToBottomMargin;
        int needScrollYPosition = fixedHeaderHeight;
       // The delay lets the new layout params apply before ScrollOffsetRunnable scrolls. Handler()
       // binds to the calling thread's looper.
       new Handler().postDelayed(new ScrollOffsetRunnable(this.host, needMarginBottom, needScrollYPosition), 50);


        boolean hasCvv2 = this.hasCvv2;
        boolean hasExpiry = this.hasExpiry;
        boolean hasName = this.hasName;
        boolean hasIdNo = this.hasIdNo;
        boolean hasPhone = this.hasPhone;
        // The card number view always gets the custom keyboard, with itself as its watcher,
        // whatever else is required.
        host.cardNoGroup.getCardNoView().attachKeyboard(this.host.rootView, this.host.keyboardContainer,
                this.host.cardNoGroup.getCardNoView(), false);
        // Each field passes its own index to buildFieldWatcher, along with the full set of
        // required flags. The indexes are 0 here, 1 for expiry, 3 for ID and 4 for phone.
        if (hasCvv2) {
            host.expiryGroup.getCvv2InputView().setOnMyFocusChangeListener(this.host);
            host.expiryGroup.getCvv2InputView().attachKeyboard(this.host.rootView, this.host.keyboardContainer,
                    this.host.buildFieldWatcher(0, hasCvv2, hasExpiry, hasName, hasIdNo, hasPhone),
                    false);
            host.expiryGroup.getCvv2InputView().requestFocus();
        }

        if (hasExpiry) {
            host.expiryGroup.getDateInputView().setOnMyFocusChangeListener(this.host);
            host.expiryGroup.getDateInputView().attachKeyboard(this.host.rootView, this.host.keyboardContainer,
                    this.host.buildFieldWatcher(1, hasCvv2, hasExpiry, hasName, hasIdNo, hasPhone),
                    false);
            // A later field requests focus only when every earlier required field is absent, so
            // the first required field ends up focused.
            if (!hasCvv2) host.expiryGroup.getDateInputView().requestFocus();
        }

        if (hasName) {
            // Unlike the other fields, the name field gets the standard focus listener and no
            // custom keyboard.
            host.personalInfoGroup.getTrueNameText().setOnFocusChangeListener(this.host);

            if ((!hasCvv2) && (!hasExpiry)) {
                host.personalInfoGroup.getTrueNameText().requestFocus();
                // When name is the first required field, FocusNameRunnable is also posted 150 ms
                // later.
                new Handler().postDelayed(new FocusNameRunnable(this.host), 150);
            }
        }
        if (hasIdNo) {
            host.personalInfoGroup.getIdEditText().setOnMyFocusChangeListener(this.host);
            host.personalInfoGroup.getIdEditText().attachKeyboard(this.host.rootView, this.host.keyboardContainer,
                    this.host.buildFieldWatcher(3, hasCvv2, hasExpiry, hasName, hasIdNo, hasPhone),
                    false);
            if ((!hasName) && (!hasExpiry) && (!hasCvv2)) host.personalInfoGroup.getIdEditText().requestFocus();
        }
        if (hasPhone) {
            host.personalInfoGroup.getMobileEditText().setOnMyFocusChangeListener(this.host);
            host.personalInfoGroup.getMobileEditText().attachKeyboard(this.host.rootView, this.host.keyboardContainer,
                    this.host.buildFieldWatcher(4, hasCvv2, hasExpiry, hasName, hasIdNo, hasPhone),
                    false);
            if ((!hasName) && (!hasExpiry) && (!hasCvv2) && (!hasIdNo)) host.personalInfoGroup.getMobileEditText().requestFocus();
        }
        // At most one preferred field takes focus last, overriding the default. CVV2 beats date,
        // and date beats mobile.
        if (this.host.preferCvv2) {
            host.expiryGroup.getCvv2InputView().requestFocus();
        } else if ((this.host.preferDate) && (!this.host.preferCvv2)) {
            host.expiryGroup.getDateInputView().requestFocus();
        } else if ((this.host.preferMobile) && (!this.host.preferDate) && (!this.host.preferCvv2)) {
            host.personalInfoGroup.getMobileEditText().requestFocus();
        }
    }
}
