/*
 * Carries the data for a service contact action: a user id, phone, email, car number and
 * ServiceType tag, plus a statistics type, key and event. The constructor stores each argument
 * through its setter. The setters are public, so any field can change after construction.
 */
package app.model;

import app.carservice.share.ServiceType;
public class ServiceParams {
    public static final int PHONE_CLICK_STATISTICS = 1;//电话按钮点击统计
    public static final int KEFU_CLICK_STATISTICS = 2;//客服按钮点击统计
    private String uid;
    private String phone;
    private String email;
    private String carNo;
    private ServiceType serviceTag;
    // 统计类型 1:电话 2:客服
    private int statisticsType;
    // 统计key
    private String statisticsKey;
    // 统计标签
    private String statisticsEvent;

    /**
     * Argument order differs from field order: the sixth argument, event, becomes statisticsEvent
     * and the seventh becomes statisticsKey. Both are Strings, so a swapped pair still compiles.
     * The last argument is the statistics type, for example 2 for KEFU_CLICK_STATISTICS, and
     * nothing rejects other values.
     */
    public ServiceParams(String uid, String phone, String email, String carNo, ServiceType serviceTag, String event, String statisticsKey, int statisticsType) {

        setUid(uid);
        setPhone(phone);
        setEmail(email);
        setCarNo(carNo);
        setServiceTag(serviceTag);

        setStatisticsEvent(event);
        setStatisticsKey(statisticsKey);
        setStatisticsType(statisticsType);
    }

    public String getCarNo() {
        return carNo;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public ServiceType getServiceTag() {
        return serviceTag;
    }

    public String getStatisticsEvent() {
        return statisticsEvent;
    }

    public String getStatisticsKey() {
        return statisticsKey;
    }

    public int getStatisticsType() {
        return statisticsType;
    }

    public String getUid() {
        return uid;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setServiceTag(ServiceType serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setStatisticsEvent(String statisticsEvent) {
        this.statisticsEvent = statisticsEvent;
    }

    public void setStatisticsKey(String statisticsKey) {
        this.statisticsKey = statisticsKey;
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
