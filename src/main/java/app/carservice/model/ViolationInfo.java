/*
 * Holds one violation parsed from JSON: ticket, money and time fields, car and owner details,
 * upload and urgent-service options, and a discount text. Gson fills it through field names or
 * @SerializedName keys. Money arrives in mixed forms: violationMoney is a string, while
 * serviceMoney and overdueMoney are boxed Floats.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class ViolationInfo {
    @SerializedName("upload_open")
    private UploadTicketInfo uploadTicketInfo;

    @SerializedName("urgent_info")
    private UrgentInfo urgentInfo;

    private String ticketNumber;

    private String violationMoney;

    /**
     * Primitive long, so an absent key gives 0; no time unit is fixed here.
     */
    private long violationTime;

    public String finish_text;
    public DiscountInfo serviceMoneyDiscount;//折扣信息

    @SerializedName("carno")
    public String carNumber;//车牌号

    @SerializedName("cartype_str")
    public String carType;

    public String owner;// 车主

    /**
     * A Java name cannot start with a digit, so the key 122_registered is mapped only through this
     * annotation; the int is 0 when the key is absent.
     */
    @SerializedName("122_registered")
    public int is122Enabled;

    /**
     * Boxed Float, null when the key is absent, and unboxing a null into a float throws
     * NullPointerException; overdueMoney below behaves the same way.
     */
    private Float serviceMoney;

    private Float overdueMoney;

    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public Float getOverdueMoney() {
        return overdueMoney;
    }

    public Float getServiceMoney() {
        return serviceMoney;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public UploadTicketInfo getUploadTicketInfo() {
        return uploadTicketInfo;
    }

    public UrgentInfo getUrgentInfo() {
        return urgentInfo;
    }

    public String getViolationMoney() {
        return violationMoney;
    }

    public long getViolationTime() {
        return violationTime;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setOverdueMoney(Float overdueMoney) {
        this.overdueMoney = overdueMoney;
    }

    public void setServiceMoney(Float serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setUploadTicketInfo(UploadTicketInfo uploadTicketInfo) {
        this.uploadTicketInfo = uploadTicketInfo;
    }

    public void setUrgentInfo(UrgentInfo urgentInfo) {
        this.urgentInfo = urgentInfo;
    }

    public void setViolationMoney(String violationMoney) {
        this.violationMoney = violationMoney;
    }

    public void setViolationTime(long violationTime) {
        this.violationTime = violationTime;
    }

    /**
     * Filled from the key upload_open. open and check are int flags that default to 0.
     */
    public static class UploadTicketInfo {
        private int open;
        private String text;
        private int check;

        public int getCheck() {
            return check;
        }

        public int getOpen() {
            return open;
        }

        public String getText() {
            return text;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Inner class, so creating one in code needs an enclosing ViolationInfo; Gson fills it from
     * the key serviceMoneyDiscount.
     */
    public class DiscountInfo {
        public String originalMoney;//原价
        public String couponText;
    }

}
