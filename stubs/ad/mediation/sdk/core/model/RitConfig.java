// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's ad/settings/ConfigManager is that SDK's settings manager: one mediation slot's waterfall, its timeouts and its ad networks grouped by load sort.
package ad.mediation.sdk.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class RitConfig {
    private String ritId;
    private String version;
    private long waterFallId;
    private int ritType;
    private int lookType;
    private int lookTime;
    private long timeMin;
    private long layerTimeOut;
    private long totalTimeOut;
    private long cacheTimeOut;
    private int preLoadSortControl;
    private int preShowSortControl;
    private int reqType;
    private String waterfallAbTest;
    private boolean hasBidding;
    private int biddingType;
    private double maxSlotCpm;
    private List<AdnRitConfig> adnRitConfigs = new ArrayList<>();
    private int groupCount;
    private int adnCount;
    private final Map<Integer, List<AdnRitConfig>> sortedGroups = new TreeMap<>();
    private final List<Integer> groupKeys = new ArrayList<>();

    public String getRitId() { return ritId; }
    public void setRitId(String ritId) { this.ritId = ritId; }
    public void setVersion(String version) { this.version = version; }
    public void setWaterFallId(long waterFallId) { this.waterFallId = waterFallId; }
    public int getRitType() { return ritType; }
    public void setRitType(int ritType) { this.ritType = ritType; }
    public void setLookType(int lookType) { this.lookType = lookType; }
    public void setLookTime(int lookTime) { this.lookTime = lookTime; }
    public void setTimeMin(long timeMin) { this.timeMin = timeMin; }
    public void setLayerTimeOut(long layerTimeOut) { this.layerTimeOut = layerTimeOut; }
    public void setTotalTimeOut(long totalTimeOut) { this.totalTimeOut = totalTimeOut; }
    public void setCacheTimeOut(long cacheTimeOut) { this.cacheTimeOut = cacheTimeOut; }
    public int getPreLoadSortControl() { return preLoadSortControl; }
    public void setPreLoadSortControl(int preLoadSortControl) { this.preLoadSortControl = preLoadSortControl; }
    public int getPreShowSortControl() { return preShowSortControl; }
    public void setPreShowSortControl(int preShowSortControl) { this.preShowSortControl = preShowSortControl; }
    public int getReqType() { return reqType; }
    public void setReqType(int reqType) { this.reqType = reqType; }
    public String getWaterfallAbTest() { return waterfallAbTest; }
    public void setWaterfallAbTest(String waterfallAbTest) { this.waterfallAbTest = waterfallAbTest; }
    public void setHasBidding(boolean hasBidding) { this.hasBidding = hasBidding; }
    public void setBiddingType(int biddingType) { this.biddingType = biddingType; }
    public double getMaxSlotCpm() { return maxSlotCpm; }
    public void setMaxSlotCpm(double maxSlotCpm) { this.maxSlotCpm = maxSlotCpm; }
    public List<AdnRitConfig> getAdnRitConfigs() { return adnRitConfigs; }
    public void setAdnRitConfigs(List<AdnRitConfig> adnRitConfigs) { this.adnRitConfigs = adnRitConfigs; }
    public int getGroupCount() { return groupCount; }
    public void setGroupCount(int groupCount) { this.groupCount = groupCount; }
    public void setAdnCount(int adnCount) { this.adnCount = adnCount; }
    public Map<Integer, List<AdnRitConfig>> getSortedGroups() { return sortedGroups; }
    public List<Integer> getGroupKeys() { return groupKeys; }
}
