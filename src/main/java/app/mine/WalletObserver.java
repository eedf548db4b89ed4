/*
 * Observes asset data and shows the wallet balance prefixed with the fullwidth yen sign. It shows
 * "--" when the model is null or its wallet string is blank.
 */
package app.mine;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.user.MineAssetsModel;

import kotlin.text.StringsKt;

/**
 * 更新钱包视图
 *
 * @see Observer#onChanged(Object)
 */
public final class WalletObserver implements Observer<MineAssetsModel> {

    public final MineFragment fragment;

    public WalletObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(MineAssetsModel t) {
        String wallet = t == null ? null : t.getWallet();
        if (wallet == null || StringsKt.isBlank(wallet)) {
            fragment.walletTv.setText("--");
        } else {
            // The wallet is read from the model again here; for a wallet of "12.50" the view shows
            // the fullwidth yen sign followed by 12.50.
            fragment.walletTv.setText(new StringBuilder().append('\uffe5').append(t == null ? null : t.getWallet()).toString());
        }
    }

}
