/*
 * Maps PayResult values from three LiveData sources onto CLGarageCarListActivity's loading view,
 * adapter and load-more footer. Variant 0 only drives the loading view and shows errors as a
 * toast; variant 1 also replaces the list with an error row or an empty placeholder; variant 2
 * drives the footer alone. A Message result shows the loading indicator in variants 0 and 1, an
 * Error carries its text, and the CANCELLED and EMPTY singletons are recognised by equality. Any
 * other variant throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.dratetia.module.garage.ui.CLGarageCarListActivity;
import e.a.d.ui.ToolbarMenuUtils;
import app.ui.multitype.ItemList;
import app.ui.multitype.loadmore.placeholder.EmptyItem;
import app.result.PayResult;
import app.garage.carlist.error.CarListErrorModel;
import kotlin.jvm.internal.Intrinsics;

public final class GarageCarListObserver<T> implements Observer<PayResult> {
    // Selects which of the activity's observers this instance acts as.
    public final int variant;
    public final Object target;

    public GarageCarListObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(PayResult payResult) {
        PayResult result = payResult;
        switch (this.variant) {
            case 0:
                // Message results are matched by type, not equality, so any instance triggers the
                // loading indicator.
                if (result instanceof PayResult.Message) {
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).alertView.showLoading();
                    return;
                } else if (result instanceof PayResult.Error) {
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).hide();
                    CLGarageCarListActivity cLGarageCarListActivity = (CLGarageCarListActivity) this.target;
                    String str = ((PayResult.Error) result).message;
                    // When the message is blank, a fixed network-error text is shown in
                    // its place.
                    ToolbarMenuUtils.showShortToast(cLGarageCarListActivity, kotlin.text.StringsKt.isBlank(str) ? "网络异常, 请稍后重试" : str);
                    return;
                } else {
                    // Any other result, including null and the two singletons, just hides the
                    // loading view.
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).hide();
                    return;
                }
            case 1:
                if (result instanceof PayResult.Message) {
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).alertView.showLoading();
                    return;
                } else if (result instanceof PayResult.Error) {
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).hide();
                    // A fresh ItemList holding only the error model replaces every item the
                    // adapter had, so a failed load shows a single error row.
                    ItemList itemList = new ItemList();
                    String str2 = ((PayResult.Error) result).message;
                    itemList.add(new CarListErrorModel(kotlin.text.StringsKt.isBlank(str2) ? "网络异常, 请稍后重试" : str2));
                    CLGarageCarListActivity.getAdapter((CLGarageCarListActivity) this.target).setItems(itemList);
                    return;
                } else if (Intrinsics.areEqual(result, PayResult.Cancelled.CANCELLED)) {
                    // CANCELLED fills the list with a single EmptyItem before the loading view is
                    // hidden.
                    ItemList itemList2 = new ItemList();
                    itemList2.add(new EmptyItem());
                    CLGarageCarListActivity.getAdapter((CLGarageCarListActivity) this.target).setItems(itemList2);
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).hide();
                    return;
                } else if (Intrinsics.areEqual(result, PayResult.Idle.EMPTY)) {
                    // EMPTY hides the loading view and leaves the adapter's current items in
                    // place.
                    CLGarageCarListActivity.getLoadingView((CLGarageCarListActivity) this.target).hide();
                    return;
                } else {
                    return;
                }
            case 2:
                if (result instanceof PayResult.Error) {
                    // The error footer is shown with flag true, while the footer for EMPTY below
                    // passes false.
                    CLGarageCarListActivity.getFootView((CLGarageCarListActivity) this.target).showFooter("网络异常, 请点击重试", true);
                    return;
                } else if (Intrinsics.areEqual(result, PayResult.Cancelled.CANCELLED)) {
                    // Here CANCELLED puts the footer into its loading state, unlike variant 1,
                    // where it shows the empty placeholder.
                    CLGarageCarListActivity.getFootView((CLGarageCarListActivity) this.target).showLoading();
                    return;
                } else if (Intrinsics.areEqual(result, PayResult.Idle.EMPTY)) {
                    CLGarageCarListActivity.getFootView((CLGarageCarListActivity) this.target).showFooter("查看更多", false);
                    return;
                } else {
                    // Message results and null leave the footer unchanged.
                    return;
                }
            default:
                throw null;
        }
    }
}
