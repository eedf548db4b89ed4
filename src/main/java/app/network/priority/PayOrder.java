/*
 * Payment details for an order: the amount to pay, a nested PayInfo with a serial number and
 * channel names, a detail URL, a token and an unpaid flag. Gson maps the annotated fields from the
 * snake_case keys shown, and the others from their own field names.
 */
package app.network.priority;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayOrder {

  /**
   * Integer flag that stays 0 when the key is absent.
   */
  @SerializedName("enabled_unpaid")
  private int enabledUnpaid;
  private PayInfo payInfo;
  /**
   * The amount is a String, not a number, so parse it before comparing or adding.
   */
  private String payMoney;
  @SerializedName("ac_token")
  private String acToken;
  private String orderDetailUrl;

  public String getAcToken() {
    return acToken;
  }

  public int getEnabledUnpaid() {
    return enabledUnpaid;
  }

  public String getOrderDetailUrl() {
    return orderDetailUrl;
  }

  public PayInfo getPayInfo() {
    return payInfo;
  }

  public String getPayMoney() {
    return payMoney;
  }

  public void setAcToken(String acToken) {
    this.acToken = acToken;
  }

  public void setEnabledUnpaid(int enabledUnpaid) {
    this.enabledUnpaid = enabledUnpaid;
  }

  public void setOrderDetailUrl(String orderDetailUrl) {
    this.orderDetailUrl = orderDetailUrl;
  }

  public void setPayInfo(PayInfo payInfo) {
    this.payInfo = payInfo;
  }

  public void setPayMoney(String payMoney) {
    this.payMoney = payMoney;
  }

  public static class PayInfo {

    @SerializedName("serial_number")
    private String serialNumber;
    /**
     * Null when the key is missing from the JSON, so check it before iterating.
     */
    private List<String> channels;

    public List<String> getChannels() {
      return channels;
    }

    public String getSerialNumber() {
      return serialNumber;
    }

    public void setChannels(List<String> channels) {
      this.channels = channels;
    }

    public void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
    }
  }
}
