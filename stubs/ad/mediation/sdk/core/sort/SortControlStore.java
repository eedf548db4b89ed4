// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's ad/settings/ConfigManager is that SDK's settings manager: the per-slot sort controls, request types and ad expiry times it records.
package ad.mediation.sdk.core.sort;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SortControlStore {
    private static final SortControlStore INSTANCE = new SortControlStore();

    public final Map<String, Integer> preLoadSortControls = new ConcurrentHashMap<>();
    public final Map<String, Integer> preShowSortControls = new ConcurrentHashMap<>();
    public final Map<String, Integer> reqTypes = new ConcurrentHashMap<>();
    public final Map<String, Integer> adExpiredTimes = new ConcurrentHashMap<>();

    public static SortControlStore getInstance() {
        return INSTANCE;
    }
}
