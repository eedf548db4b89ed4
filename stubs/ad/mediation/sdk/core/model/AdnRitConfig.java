// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's ad/settings/ConfigManager is that SDK's settings manager: one ad network's slot within a mediation slot, ordered by load sort.
package ad.mediation.sdk.core.model;

public final class AdnRitConfig implements Comparable<AdnRitConfig> {
    private String adnName;
    private String waterfallAbTest;
    private String adnSlotId;
    private int reqBiddingType;
    private double slotCpm;
    private String exchangeRate;
    private int loadSort;
    private int showSort;
    private int adExpiredTime;
    private int ritType;
    private String adnLabel;

    public String getAdnName() { return adnName; }
    public void setAdnName(String adnName) { this.adnName = adnName; }
    public void setWaterfallAbTest(String waterfallAbTest) { this.waterfallAbTest = waterfallAbTest; }
    public String getAdnSlotId() { return adnSlotId; }
    public void setAdnSlotId(String adnSlotId) { this.adnSlotId = adnSlotId; }
    public int getReqBiddingType() { return reqBiddingType; }
    public void setReqBiddingType(int reqBiddingType) { this.reqBiddingType = reqBiddingType; }
    public double getSlotCpm() { return slotCpm; }

    /** An unreadable price counts as 0. */
    public void setSlotCpm(String slotCpm) {
        try {
            this.slotCpm = Double.parseDouble(slotCpm);
        } catch (RuntimeException e) {
            this.slotCpm = 0;
        }
    }

    public void setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; }
    public int getLoadSort() { return loadSort; }
    public void setLoadSort(int loadSort) { this.loadSort = loadSort; }
    public void setShowSort(int showSort) { this.showSort = showSort; }
    public int getAdExpiredTime() { return adExpiredTime; }
    public void setAdExpiredTime(int adExpiredTime) { this.adExpiredTime = adExpiredTime; }
    public void setRitType(int ritType) { this.ritType = ritType; }
    public void setAdnLabel(String adnLabel) { this.adnLabel = adnLabel; }

    /** Lower load sort first, then lower show sort. */
    @Override
    public int compareTo(AdnRitConfig other) {
        int byLoad = Integer.compare(loadSort, other.loadSort);
        return byLoad != 0 ? byLoad : Integer.compare(showSort, other.showSort);
    }
}
