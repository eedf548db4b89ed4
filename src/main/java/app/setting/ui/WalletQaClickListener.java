/*
 * Opens the wallet Q&A page in CommonBrowserActivity using the qaUrl of the model captured when
 * the listener was built.
 */
package app.setting.ui;

import android.view.View;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.model.WalletMainServiceModel;

public final class WalletQaClickListener implements View.OnClickListener {
    public final WalletMainServiceModel model;

    public WalletQaClickListener(WalletMainServiceModel walletMainServiceModel) {
        this.model = walletMainServiceModel;
    }

    @Override
    public final void onClick(View view) {
        WalletMainServiceModel walletMainServiceModel = this.model;
        // A null model or a null qaUrl makes the click do nothing; otherwise the browser starts
        // from the clicked view's context.
        if (walletMainServiceModel != null) {
            String qaUrl = walletMainServiceModel.getQaUrl();
            if (qaUrl != null) {
                CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
                companion.start(view.getContext(), qaUrl, null, null);
            }
        }
    }
}
