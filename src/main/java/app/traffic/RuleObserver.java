/*
 * Fills the query screen from each ViolationRuleInfo. The rule summary goes into the head adapter
 * shown in ruleRecyclerView, and the detail rule list goes into the detail adapter. A null
 * emission changes nothing.
 */
package app.traffic;

import android.view.View;
import androidx.lifecycle.Observer;

import app.traffic.adapter.RuleContentAdapter;
import app.traffic.adapter.RuleHeadAdapter;

import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;

import java.util.Collection;

import app.traffic.model.ViolationRuleInfo;

public final class RuleObserver implements Observer<ViolationRuleInfo> {
    public final TrafficQueryActivity activity;


    @Override
    public void onChanged(ViolationRuleInfo t) {
        ViolationRuleInfo info = (ViolationRuleInfo) t;
        if (info != null) {
            Collection rules = info.getRuleInfo();
            boolean empty = false;
            // A null or empty rule collection hides the head list but leaves its old items in the
            // adapter.
            if (rules == null || rules.isEmpty()) {
                empty = true;
            }

            if (empty) {
                this.activity.ruleRecyclerView.setVisibility(View.GONE);
            } else {
                this.activity.ruleRecyclerView.setVisibility(View.VISIBLE);
                RuleHeadAdapter headAdapter = this.activity.getRuleAdapter();
                headAdapter.items.clear();
                if (rules != null) {
                    headAdapter.items.addAll(rules);
                }
                headAdapter.notifyDataSetChanged();
            }

            // On every update the detail list is refilled with the day's rules; the empty text
            // shows only when there are none, whatever the head holds.
            RuleContentAdapter detailAdapter = this.activity.getDetailAdapter();
            detailAdapter.items.clear();
            // Either level of the detail data may be null; the detail list then stays empty and
            // the empty text is shown.
            if (info.getDetailInfo() != null && info.getDetailInfo().getRuleList() != null) {
                detailAdapter.items.addAll(info.getDetailInfo().getRuleList());
            }
            if (detailAdapter.items.isEmpty()) {
                this.activity.loadingView.showEmpty("暂无内容");
            }
            detailAdapter.notifyDataSetChanged();
            // When numTipsEnabled is false, the detail list jumps back to the top so the new rules
            // are seen from their start; otherwise the scroll position is kept.
            if (!this.activity.numTipsEnabled) {
                this.activity.detailRecyclerView.scrollToPosition(0);
            }
        }
    }

    public RuleObserver(TrafficQueryActivity activity) {
        this.activity = activity;
    }

}
