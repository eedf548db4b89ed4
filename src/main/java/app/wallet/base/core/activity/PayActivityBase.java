package app.wallet.base.core.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.wallet.base.widget.BdActionBar;

import app.keyboard.ConfirmDialog;
import app.pay.core.net.base.PayRequestBase;
import app.payresult.HostActivity;
import pay.util.ResourceUtil;
import wallet.util.ActivityUtil;

/**
 * Base of the cashier's paying pages. Dialog 0 is the progress dialog (its message comes with
 * ActivityUtil.showDialog), every other id a ConfirmDialog that the page fills in onPrepareDialog.
 * A wallet request's answer comes back as startPayQuery (success) or onPayFailure.
 */
public abstract class PayActivityBase extends HostActivity implements PayRequestBase.ResponseCallback {
    public int pageType;
    public String dialogMessage = "";
    public String errorMessage = "";

    @Override
    public Dialog onCreateDialog(int id) {
        if (id == 0) {
            return new ProgressDialog(this);
        }
        return new ConfirmDialog(this);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (args != null && args.getString("message") != null && !args.getString("message").isEmpty()) {
            dialogMessage = args.getString("message");
        }
        super.onPrepareDialog(id, dialog, args);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 0) {
            ((ProgressDialog) dialog).setMessage(dialogMessage);
        } else if (dialog instanceof ConfirmDialog) {
            ((ConfirmDialog) dialog).setMessage(errorMessage);
        }
    }

    @Override
    public void onPaySuccess(int requestId, Object result, String message) {
        startPayQuery(requestId, result, message);
    }

    /** A request answered: the page that sent it handles its id. */
    public void startPayQuery(int requestId, Object result, String message) {
    }

    /** A request failed: shows its message. */
    @Override
    public void onPayFailure(int requestId, int code, String message) {
        ActivityUtil.dismissDialog(this, 0);
        ActivityUtil.showToast(this, message);
    }

    public void openPage(Bundle extras, Class<?> page) {
        startActivity(new Intent(this, page).putExtras(extras));
    }

    /** titleName names a string resource; a layout without the action bar keeps none. */
    public void initActionBar(String titleName) {
        BdActionBar actionBar = (BdActionBar) findViewById(ResourceUtil.getResourceId(this, "id", "bdactionbar"));
        if (actionBar != null) {
            actionBar.setTitle(ResourceUtil.getResourceId(this, "string", titleName));
        }
    }
}
