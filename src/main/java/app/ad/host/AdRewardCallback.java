/*
 * Handles the network reply to a reward request. When the hosting fragment is available and the
 * body carries a reward model, it records the model's success URL on the manager, serializes the
 * model with Gson and sends it to the JavaScript callback under "json". A null body, null data, an
 * unavailable fragment or a network failure ends without any dispatch, so in those cases the
 * callback gets no answer from this class.
 */
package app.ad.host;

import app.web.bridge.JsCallbackResult;
import app.support.base.update.AppUtils;
import com.dratetia.rentaria.model.JsonGlobalResult;
import com.dratetia.rentaria.model.ad.AdBehaviorRewardModel;
import com.google.gson.Gson;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public final class AdRewardCallback implements Callback<JsonGlobalResult<AdBehaviorRewardModel>> {
    public final FragmentAdManager manager;
    public final JsCallbackResult params;

    public AdRewardCallback(FragmentAdManager fragmentAdManager, JsCallbackResult jsCallbackResult) {
        this.manager = fragmentAdManager;
        this.params = jsCallbackResult;
    }

    @Override
    public void onResponse(@NotNull Call<JsonGlobalResult<AdBehaviorRewardModel>> call, @NotNull Response<JsonGlobalResult<AdBehaviorRewardModel>> response) {
        // Skips all work when AppUtils reports the fragment unavailable, so no UI or callback is
        // touched.
        if (!AppUtils.isUnavailable(this.manager.fragment)) {
            JsonGlobalResult jsonGlobalResult = (JsonGlobalResult) response.body();
            if (jsonGlobalResult != null) {
                AdBehaviorRewardModel adBehaviorRewardModel = (AdBehaviorRewardModel) jsonGlobalResult.data;
                if (adBehaviorRewardModel != null) {
                    // currentAdId is set to the success URL; ToastCallback sets it back to null
                    // when its own response arrives.
                    this.manager.currentAdId = adBehaviorRewardModel.getSuccURL();
                    String json = new Gson().toJson(adBehaviorRewardModel);
                    // Escape the quotes so the JSON can be handed over inside a quoted string
                    String escaped = StringsKt.replace(json, "\"", "\\\"", false);
                    // Each double quote gains a backslash, so {"a":1} is stored as {\"a\":1}.
                    this.params.data.put("json", escaped);
                    this.manager.dispatchCallback(this.params);
                }
            }
        }
    }

    /**
     * Network errors are not passed on to the page.
     */
    @Override
    public void onFailure(@NotNull Call<JsonGlobalResult<AdBehaviorRewardModel>> call, @NotNull Throwable th) {
    }
}
