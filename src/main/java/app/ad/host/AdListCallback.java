/*
 * Reports to a JavaScript callback the ids of loaded ads that can be shown, and stores each such
 * ad in the manager's pending map. On a successful load it filters the items, joins their ids with
 * commas into the "ids" entry of the shared result object and dispatches it through the manager.
 * On failure or an empty load it dispatches the same result with an empty "ids" string. The
 * result's data map is changed in place, so anything it already holds is sent along.
 */
package app.ad.host;

import ad.load.AdLoadListener;
import ad.model.AdData;
import ad.model.AdItem;
import ad.model.LoadState;
import app.web.bridge.JsCallbackResult;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdListCallback implements AdLoadListener {
    public final FragmentAdManager manager;
    public final JsCallbackResult params;

    public AdListCallback(FragmentAdManager fragmentAdManager, JsCallbackResult jsCallbackResult) {
        this.manager = fragmentAdManager;
        this.params = jsCallbackResult;
    }

    @Override
    public void onFailure(@NotNull String[] ids, @Nullable String str, @Nullable Throwable th) {
        // The failure reason, the throwable and the requested ids are ignored, so the page sees
        // only an empty id string, exactly as in onNothingLoaded.
        this.params.data.put("ids", "");
        this.manager.dispatchCallback(this.params);
    }

    @Override
    public void onLoaded(@NotNull List<? extends AdData> list) {
        List<String> idList = new ArrayList<>();
        // Keep only idle or ready items that carry a non-blank value
        for (AdData next : list) {
            if (next instanceof AdItem && (Intrinsics.areEqual(next.getActionType(), LoadState.Idle.INSTANCE)
                    || Intrinsics.areEqual(next.getActionType(), LoadState.Ready.INSTANCE))) {
                String nickname = next.getNickname();
                if (nickname != null && !StringsKt.isBlank(nickname)) {
                    idList.add(next.getId());
                    // Each accepted item is cached by id so a later request can look it up in
                    // pendingAds; a repeated id replaces the earlier map entry but still appears
                    // twice in idList.
                    this.manager.pendingAds.put(next.getId(), (AdItem) next);
                }
            }
        }
        JsCallbackResult jsCallbackResult = this.params;
        // Joins with commas, with no prefix or suffix, and limit -1 means no truncation. For kept
        // ids a and b this stores "a,b"; with nothing kept it stores an empty string.
        jsCallbackResult.data.put("ids", CollectionsKt.joinToString(idList, ",", "", "", -1, "...", null));
        this.manager.dispatchCallback(this.params);
    }

    @Override
    public void onNothingLoaded() {
        this.params.data.put("ids", "");
        this.manager.dispatchCallback(this.params);
    }
}
