/*
 * Totals for violation fines and service fees, held as strings, plus optional urgent-handling
 * details. Gson maps urgent_info and is_bus; the other fields use their own names as keys.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class FineSummary {
    /**
     * Kept as text, so callers must parse it before doing any arithmetic.
     */
    private String serviceMoneyTotal;
    @SerializedName("urgent_info")
    private UrgentInfo urgentInfo;

    private String violationMoneyTotal;

    public String getServiceMoneyTotal() {
        return serviceMoneyTotal;
    }

    public UrgentInfo getUrgentInfo() {
        return urgentInfo;
    }

    public String getViolationMoneyTotal() {
        return violationMoneyTotal;
    }

    public void setServiceMoneyTotal(String serviceMoneyTotal) {
        this.serviceMoneyTotal = serviceMoneyTotal;
    }

    public void setUrgentInfo(UrgentInfo urgentInfo) {
        this.urgentInfo = urgentInfo;
    }

    public void setViolationMoneyTotal(String violationMoneyTotal) {
        this.violationMoneyTotal = violationMoneyTotal;
    }

    @SerializedName("is_bus")
    public int isBus;

    /** 违章罚款中滞纳金总计 */
    public String overdueMoneyTotal;
}
