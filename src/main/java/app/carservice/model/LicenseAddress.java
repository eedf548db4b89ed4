/*
 * Holds four public strings for the license sides and the current and detailed address, unchecked.
 */
package app.carservice.model;

public class LicenseAddress {
    /** 行驶证正面 */
    public String licenseFront;
    /** 行驶证背面 */
    public String licenseBack;
    /** 当前地址 */
    public String address;
    /** 当前详细地址 */
    public String addressDetail;

}
