package app.pay.request;

import android.content.Context;

import e.e.wallet.request.CashdeskPayRequest;

/** Pays from the wallet balance: the cashdesk pay with the password, answered under id 14. */
public class BalancePayRequest extends CashdeskPayRequest {
    public BalancePayRequest(Context context) {
        super(context);
    }

    @Override
    public int getRequestCode() {
        return 14;
    }
}
