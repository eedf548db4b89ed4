/*
 * Carries a promotion's texts, colours, price, button name and link, and can be passed between
 * Android components as a Parcelable. writeToParcel writes nine strings in a fixed order and the
 * Parcel constructor reads them back in that same order; CREATOR is how Android rebuilds instances
 * from a parcel. Any field added or moved must change both methods together, or every later field
 * will be read into the wrong place.
 */
package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionParcel implements Parcelable{

    private String backgroundColor;

    private String title;

    /**
     * Empty constructor for building an instance and filling it through setters.
     */
    public PromotionParcel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them: backgroundColor, title,
     * titleColor, subTitle, subTitleColor, content, price, buttonName, url.
     */
    public PromotionParcel(Parcel in) {
        backgroundColor = in.readString();
        title = in.readString();
        titleColor = in.readString();
        subTitle = in.readString();
        subTitleColor = in.readString();
        content = in.readString();
        price = in.readString();
        buttonName = in.readString();
        url = in.readString();
    }

    public static final Creator<PromotionParcel> CREATOR = new Creator<PromotionParcel>() {
        @Override
        public PromotionParcel createFromParcel(Parcel in) {
            return new PromotionParcel(in);
        }

        @Override
        public PromotionParcel[] newArray(int size) {
            return new PromotionParcel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backgroundColor);
        dest.writeString(title);
        dest.writeString(titleColor);
        dest.writeString(subTitle);
        dest.writeString(subTitleColor);
        dest.writeString(content);
        dest.writeString(price);
        dest.writeString(buttonName);
        dest.writeString(url);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getUrl() {
        return url;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The remaining seven fields are declared after the methods, but they are still written and
     * read through the parcel in the order the two parcel methods list.
     */
    private String titleColor;
    private String subTitle;
    private String subTitleColor;
    private String content;
    private String price;
    private String buttonName;
    private String url;



}
