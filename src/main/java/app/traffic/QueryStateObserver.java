/*
 * Reacts to the car type query state. Loading shows the loading view and the Idle.EMPTY constant
 * hides it. Any other state, null included, shows the empty text, hides the rule list and empties
 * the detail list.
 */
package app.traffic;

import android.view.View;
import androidx.lifecycle.Observer;

import app.result.PayResult;
import app.traffic.adapter.RuleContentAdapter;

import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QueryStateObserver implements Observer<PayResult> {
    public final TrafficQueryActivity activity;

    @Override
    public void onChanged(PayResult t) {
        PayResult state = (PayResult) t;
        if (state instanceof PayResult.Loading) {
            this.activity.loadingView.alertView.showLoading();
        } else if (Intrinsics.areEqual(state, PayResult.Idle.EMPTY)) {
            this.activity.loadingView.hide();
        } else {
            this.activity.loadingView.showEmpty("暂无内容");
            this.activity.ruleRecyclerView.setVisibility(View.GONE);
            // Clearing the detail adapter keeps earlier rows from staying on screen under the
            // empty text.
            RuleContentAdapter detailAdapter = this.activity.getDetailAdapter();
            detailAdapter.items.clear();
            detailAdapter.notifyDataSetChanged();
        }
    }


    public QueryStateObserver(TrafficQueryActivity activity) {
        this.activity = activity;
    }

}
