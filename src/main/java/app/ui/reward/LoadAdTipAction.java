/*
 * Kotlin no-argument action that reports an ad reward as earned by requesting the stored model's
 * success URL. The reply is handed to AdTipLoadCallback with the dialog's tip container.
 */
package app.ui.reward;

import android.view.View;
import android.widget.FrameLayout;

import com.dratetia.rentaria.R;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.rentaria.model.ad.AdBehaviorRewardModel;

import app.converter.ServiceLocator;
import app.rentaria.api.DynamicUrlService;

public final class LoadAdTipAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final AdDialogFragment fragment;
    public final View tipView;

    @Override
    public kotlin.Unit invoke() {
        AdBehaviorRewardModel rewardModel = this.fragment.rewardModel;
        if (rewardModel != null) {
            String successURL = rewardModel.getSuccURL();
            if (successURL != null) {
                AdDialogFragment fragment = this.fragment;
                View view = tipView;
                // A null or blank URL sends nothing. Once a reply arrives, AdTipLoadCallback sets
                // the URL to null, so later calls skip the request.
                if (!kotlin.text.StringsKt.isBlank(successURL)) {
                    FrameLayout adTipLayout = (FrameLayout) view.findViewById(R.id.fl_ad_tip);
                    // The full success URL is passed to the service per call rather than built
                    // from a fixed base.
                    retrofit2.Call<JsonBaseResult> fetchDynamicUrl = ServiceLocator.create(DynamicUrlService.class).fetchDynamicUrl(successURL);
                    fetchDynamicUrl.enqueue(new AdTipLoadCallback(fragment, adTipLayout));
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public LoadAdTipAction(AdDialogFragment adDialogFragment, View view) {
        // Lambda arity 0 matches Function0.
        super(0);
        this.fragment = adDialogFragment;
        this.tipView = view;
    }
}
