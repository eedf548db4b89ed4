/*
 * Loads the bill and flow data for the top-up activity. After the loading dialog is dismissed, a
 * code-0 reply with data appends the bill and flow entries to the activity's list and copies the
 * switches and tip texts into its fields. Only then is the pager adapter built and attached, so
 * the adapter is created after those fields are set. Other replies leave the pager without a new
 * adapter.
 */
package app.telephone.topup;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity;

import app.net.model.ApiResponse;
import app.carservice.model.BillFlowInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpDataCallback implements Callback<ApiResponse<BillFlowInfo>> {

    public final TelephoneTopUpActivity activity;

    public TopUpDataCallback(TelephoneTopUpActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<ApiResponse<BillFlowInfo>> call,
                                     Response<ApiResponse<BillFlowInfo>> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // The dialog is dismissed allowing state loss, so a reply that lands after the activity
        // has saved its state does not throw.
        activity.loadingDialog.dismissAllowingStateLoss();
        ApiResponse<BillFlowInfo> topUpInfo = response.body();
        if (topUpInfo != null) {
            if (topUpInfo.getCode() == 0) {
                BillFlowInfo billFlowInfo = topUpInfo.getData();
                if (billFlowInfo != null) {
                    // Bill is added before flow, so with an initially empty list they sit at
                    // indices 0 and 1. The list is appended to, never cleared here, so a second
                    // reply adds two more entries.
                    activity.topUpInfoLists.add(billFlowInfo.getBill());
                    activity.topUpInfoLists.add(billFlowInfo.getFlow());
                    activity.expenseType = billFlowInfo.getIsRechargeOn();
                    activity.creditType = billFlowInfo.getIsFlowOn();
                    activity.explainTextMap = billFlowInfo.getBillTips();
                    activity.explainTexts = billFlowInfo.getFlowTips();
                    if (billFlowInfo.getOtherTips() != null) {
                        // Only the entry under key 56 of the other-tips map is read and cast to a
                        // list. If the map is null, backFishTexts keeps its previous value.
                        activity.backFishTexts =
                                (ArrayList) billFlowInfo.getOtherTips().get(56);
                    }
                    // The adapter is an inner class of the activity, created on this activity
                    // instance with its support fragment manager.
                    activity.pagerAdapter = activity.new TopUpPagerAdapter(
                            activity.getSupportFragmentManager());
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                }
            }
        }
    }

    /**
     * A failure only closes the dialog; no adapter is set and no message is shown.
     */
    @Override public void onFailure(Call<ApiResponse<BillFlowInfo>> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.loadingDialog.dismissAllowingStateLoss();
    }
}
