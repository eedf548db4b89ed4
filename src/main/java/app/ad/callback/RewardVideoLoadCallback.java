/*
 * Load callback receiving rewarded videos as one map keyed by string.
 */
package app.ad.callback;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardVideoLoadCallback extends AdLoadCallback<TTRewardVideoAd> {
}
