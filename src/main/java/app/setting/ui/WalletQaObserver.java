/*
 * Rebinds the wallet Q&A text view each time a WalletMainServiceModel arrives, replacing its click
 * listener with one that captures that model.
 */
package app.setting.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.setting.UserWalletActivity;
import com.dratetia.rentaria.model.WalletMainServiceModel;

public final class WalletQaObserver implements Observer {
    public final UserWalletActivity activity;

    public WalletQaObserver(UserWalletActivity userWalletActivity) {
        this.activity = userWalletActivity;
    }

    @Override
    public void onChanged(Object obj) {
        WalletMainServiceModel walletMainServiceModel2 = (WalletMainServiceModel) obj;
        // qaTextView must be assigned before the first emission, otherwise
        // UninitializedPropertyAccessException is thrown; a null model still installs a listener,
        // which then does nothing on click.
        TextView qaTextView = this.activity.qaTextView;
        if (qaTextView != null) {
            qaTextView.setOnClickListener(new WalletQaClickListener(walletMainServiceModel2));
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("textQa");
            throw null;
        }
    }
}
