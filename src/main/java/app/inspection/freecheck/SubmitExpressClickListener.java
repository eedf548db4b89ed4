/*
 * Validates and submits the courier details entered in PostPapersFragment. A company must be
 * chosen and the number field must be non-empty; otherwise a short toast is shown and nothing is
 * sent. When both checks pass, it shows the loading dialog and enqueues modifyOrderExpress with
 * the order id, the company id and the typed number. PostPapersCallback handles the reply.
 */
package app.inspection.freecheck;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.carservice.model.ExpressCompany;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;

public final class SubmitExpressClickListener implements View.OnClickListener {
    public final PostPapersFragment fragment;

    @Override
    public final void onClick(View view) {
        PostPapersFragment postPapersFragment = this.fragment;
        ExpressCompany expressCompany = postPapersFragment.selectedCompany;
        // z records whether both checks passed. TextUtils.isEmpty does not trim, so a number made
        // only of spaces counts as entered.
        boolean z = true;
        // The company is checked first, so if both are missing only the company toast shows.
        if (expressCompany == null) {
            Context context = postPapersFragment.getContext();
            Toast.makeText(context, "请选择快递公司", Toast.LENGTH_SHORT).show();
            z = false;
        } else if (TextUtils.isEmpty(postPapersFragment.expressNumberInput.getText().toString())) {
            Context context2 = postPapersFragment.getContext();
            Toast.makeText(context2, "请输入快递单号", Toast.LENGTH_SHORT).show();
            z = false;
        }
        if (z) {
            postPapersFragment.loadingDialog.showProgress(postPapersFragment.getFragmentManager());
            // expressCompany is non-null on this path because z is true. The number is read from
            // the input again, so what is sent is the text present at the moment of submitting.
            ServiceLocator.create(ChezhuApi.class).modifyOrderExpress(postPapersFragment.orderDetail.orderId, expressCompany.id, postPapersFragment.expressNumberInput.getText().toString()).enqueue(new PostPapersCallback(postPapersFragment));
        }
    }

    public SubmitExpressClickListener(PostPapersFragment postPapersFragment) {
        this.fragment = postPapersFragment;
    }
}
