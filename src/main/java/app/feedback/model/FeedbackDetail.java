/*
 * Plain data model for one feedback entry and its replies, read and written only through getters
 * and setters. The entry itself has no Parcel code, while the nested FeedbackReply implements
 * Parcelable, so a reply can travel through a Bundle or Intent on its own. Reply fields go through
 * the Parcel in one fixed order: fid, content, imageUrl, cTime, userName. The Parcel constructor
 * and writeToParcel must keep that order in step, or every later field is read from the wrong
 * bytes.
 */
package app.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedbackDetail {

    private String carNumber;
    private String category;
    private String categoryDesc;
    private String content;
    private int id;
    private List<String> imageUrl;
    private String openUDID;
    private String phone;
    /**
     * Replies attached to this entry, each of which can be parcelled separately from the entry.
     */
    private List<FeedbackReply> replyList;
    private String subCategory;
    private String subCategory3;
    private String subCategory3Desc;
    private String subCategoryDesc;
    private String uid;
    private String userName;
    /**
     * Time value held as a long; this class does not fix its unit.
     */
    private long cTime;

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

    public List<FeedbackReply> getReplyList() {
        return replyList;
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

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public long getcTime() {
        return cTime;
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

    public void setReplyList(List<FeedbackReply> replyList) {
        this.replyList = replyList;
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
     * Each reply carries its own content, image list, time and author name, plus an int fid that
     * the outer class does not hold.
     */
    public static class FeedbackReply implements Parcelable {

        private String content;
        private int fid;
        private List<String> imageUrl;
        private long cTime;
        private String userName;

        /**
         * No-arg constructor for code that builds a reply through its setters, since the only
         * other constructor reads from a Parcel.
         */
        public FeedbackReply() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; createStringArrayList pairs
         * with writeStringList and gives back null when a null list was written.
         */
        public FeedbackReply(Parcel in) {
            fid = in.readInt();
            content = in.readString();
            imageUrl = in.createStringArrayList();
            cTime = in.readLong();
            userName = in.readString();
        }

        /**
         * Android's Parcel code looks up a public static field with exactly this name to rebuild
         * single replies and arrays of them.
         */
        public static final Creator<FeedbackReply> CREATOR = new Creator<FeedbackReply>() {
            @Override
            public FeedbackReply createFromParcel(Parcel in) {
                return new FeedbackReply(in);
            }

            @Override
            public FeedbackReply[] newArray(int size) {
                // Returns an array of nulls of the requested size, and the caller fills its slots.
                return new FeedbackReply[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero declares that the parcelled reply holds no file descriptors.
            return 0;
        }

        public String getContent() {
            return content;
        }

        public int getFid() {
            return fid;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public long getcTime() {
            return cTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setcTime(long cTime) {
            this.cTime = cTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the read order of the Parcel constructor, so an added field has
            // to go into both at the same position.
            dest.writeInt(fid);
            dest.writeString(content);
            dest.writeStringList(imageUrl);
            dest.writeLong(cTime);
            dest.writeString(userName);
        }

    }

}
