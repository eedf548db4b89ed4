/*
 * Holds a web link and a phone number, each with its display label, as Gson fills them from JSON.
 * The labels arrive under the keys name and phone_name, while link and phone match their field
 * names. The accessors read and write the fields with no checks.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("name")
    private String linkText;
    private String link;
    @SerializedName("phone_name")
    private String phoneText;
    private String phone;

    public String getLink() {
        return link;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneText() {
        return phoneText;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }
}
