package app.carservice.ui;

import app.carservice.share.ServiceType;

/**
 * Who asks the customer service and about what: the user, the order text, the service tag, the
 * event (linkText, linkUrl) logged on a click when type is 1.
 */
public class UdeskUserInfo {
    public String customerId;
    public String customerToken;
    public String customerPhone;
    public String description;
    public ServiceType tagInfo;
    public String linkText;
    public String linkUrl;
    public int type;

    public UdeskUserInfo(String customerId, String customerToken, String customerPhone, String description,
                         ServiceType tagInfo, String linkText, String linkUrl, int type) {
        this.customerId = customerId;
        this.customerToken = customerToken;
        this.customerPhone = customerPhone;
        this.description = description;
        this.tagInfo = tagInfo;
        this.linkText = linkText;
        this.linkUrl = linkUrl;
        this.type = type;
    }
}
