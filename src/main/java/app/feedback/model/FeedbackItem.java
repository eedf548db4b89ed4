/*
 * Flat, Parcelable row model with the same entry fields as FeedbackDetail, plus a type int, an fid
 * value and an isExpanded flag. TYPE_FEEDBACK and TYPE_REPLAY give the two values defined for
 * type. All eighteen fields pass through the Parcel in one fixed order, and the Parcel constructor
 * reads them back in exactly that order. Because of this, a field added in one place but not the
 * other shifts every later read.
 */
package app.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedbackItem implements Parcelable {

    /**
     * Value 1 for the type field; TYPE_REPLAY below is 2, and the class does not check type
     * against either.
     */
    public static final int TYPE_FEEDBACK = 1;
    public static final int TYPE_REPLAY = 2;

    /**
     * Stays 0 until setType or the Parcel sets it, so a fresh item matches neither constant.
     */
    private int type;
    private int id;
    private String uid;
    private String userName;
    private String phone;
    private String carNumber;
    private String category;
    private String subCategory;
    private String subCategory3;
    private String categoryDesc;
    private String subCategoryDesc;
    private String subCategory3Desc;
    private String content;
    private List<String> imageUrl;
    private String openUDID;
    private long cTime;

    /**
     * These two fields exist only here and not in FeedbackDetail, so they are the last ones
     * written to and read from the Parcel.
     */
    private int fid;
    private boolean isExpanded;

    public FeedbackItem() {
    }

    /**
     * Reads in the same order as writeToParcel: type, id, the eleven strings from uid to
     * subCategory3Desc and content, then imageUrl, openUDID, cTime, fid and isExpanded.
     */
    public FeedbackItem(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        uid = in.readString();
        userName = in.readString();
        phone = in.readString();
        carNumber = in.readString();
        category = in.readString();
        subCategory = in.readString();
        subCategory3 = in.readString();
        categoryDesc = in.readString();
        subCategoryDesc = in.readString();
        subCategory3Desc = in.readString();
        content = in.readString();
        imageUrl = in.createStringArrayList();
        openUDID = in.readString();
        cTime = in.readLong();
        fid = in.readInt();
        // A Parcel byte becomes a boolean here: any nonzero value reads as true, matching the 1 or
        // 0 that writeToParcel stores.
        isExpanded = in.readByte() != 0;
    }

    /**
     * Android's Parcel code finds this field by its exact name to rebuild items and item arrays.
     */
    public static final Creator<FeedbackItem> CREATOR = new Creator<FeedbackItem>() {
        @Override
        public FeedbackItem createFromParcel(Parcel in) {
            return new FeedbackItem(in);
        }

        @Override
        public FeedbackItem[] newArray(int size) {
            return new FeedbackItem[size];
        }
    };

    /**
     * Zero declares that no file descriptors are in the parcelled form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getContent() {
        return content;
    }

    public int getFid() {
        return fid;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubCategory3() {
        return subCategory3;
    }

    public String getSubCategory3Desc() {
        return subCategory3Desc;
    }

    public String getSubCategoryDesc() {
        return subCategoryDesc;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public long getcTime() {
        return cTime;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unlike the plain data fields, this flag has no counterpart in the server models and is set
     * only through this setter or the Parcel.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOpenUDID(String openUDID) {
        this.openUDID = openUDID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubCategory3(String subCategory3) {
        this.subCategory3 = subCategory3;
    }

    public void setSubCategory3Desc(String subCategory3Desc) {
        this.subCategory3Desc = subCategory3Desc;
    }

    public void setSubCategoryDesc(String subCategoryDesc) {
        this.subCategoryDesc = subCategoryDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    /**
     * Writes all eighteen fields in the order the Parcel constructor reads them, and both must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(uid);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(carNumber);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(subCategory3);
        dest.writeString(categoryDesc);
        dest.writeString(subCategoryDesc);
        dest.writeString(subCategory3Desc);
        dest.writeString(content);
        dest.writeStringList(imageUrl);
        dest.writeString(openUDID);
        dest.writeLong(cTime);
        dest.writeInt(fid);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

}
