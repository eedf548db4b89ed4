/*
 * Opens the wallet screen in its refund-application mode when a view is clicked. It keeps no
 * per-item data, so the one shared INSTANCE can be attached to any number of views.
 */
package app.wallet.refund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.setting.WalletContainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RefundClickListener implements View.OnClickListener {

    public static final RefundClickListener INSTANCE = new RefundClickListener();

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WalletContainActivity.class);
        // This extra selects the refund flow. WithdrawClickListener sends a different value under
        // the same key.
        intent.putExtra("enter_type_key", "enter_type_apply_refund");
        context.startActivity(intent);
    }
}
